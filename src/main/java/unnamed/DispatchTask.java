/*
 * Holds a pipeline, request, response and callback so that run can later pass pipeline.d and the
 * other three to ew4.d on whatever thread executes it.
 */
package unnamed;

public final class DispatchTask implements Runnable {
    public final cw4 pipeline;
    public final af5 request;
    public final oe5 response;
    public final mr4 callback;

    public DispatchTask(cw4 pipeline, af5 request, oe5 response, mr4 callback) {
        this.pipeline = pipeline;
        this.request = request;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ew4.d(pipeline.d, request, response, callback);
    }
}
