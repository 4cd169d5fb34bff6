// Stand-in for outside library code.
package unnamed;

public interface SuccessContinuation {
    Task apply(Object value);
}
