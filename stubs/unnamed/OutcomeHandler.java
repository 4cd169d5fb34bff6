// Stand-in for outside library code.
package unnamed;

public interface OutcomeHandler {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
