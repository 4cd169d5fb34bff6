/*
 * Receives a single result as a context paired with its payload.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ResultContext context, ResultPayload payload);
}
