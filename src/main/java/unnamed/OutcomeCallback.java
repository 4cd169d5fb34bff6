/*
 * Reports a request outcome for key: either way it asks the owner's event factory for an event
 * built from the owner's source and request, false, the key, a value and the request's id, and
 * hands it to the owner's sink.
 */
package unnamed;

public final class OutcomeCallback implements OutcomeHandler {
    public final String key;
    public final RequestTracker owner;

    public OutcomeCallback(RequestTracker owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a String or the cast throws; on failure the value is null and the
        // error itself is not passed on.
        RequestTracker.getSink(this.owner).accept(RequestTracker.getEventFactory(this.owner).create(RequestTracker.getSource(this.owner), RequestTracker.getRequest(this.owner), false, this.key, (String)result, RequestTracker.getRequest(this.owner).requestId));
    }

    @Override
    public final void onFailure(Throwable error) {
        RequestTracker.getSink(this.owner).accept(RequestTracker.getEventFactory(this.owner).create(RequestTracker.getSource(this.owner), RequestTracker.getRequest(this.owner), false, this.key, null, RequestTracker.getRequest(this.owner).requestId));
    }
}
