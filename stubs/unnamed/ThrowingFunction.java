// Stand-in for outside library code.
package unnamed;

public interface ThrowingFunction {
    Object accept(Object value) throws Exception;
}
