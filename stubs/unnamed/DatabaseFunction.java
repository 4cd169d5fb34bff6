// Stand-in for outside library code.
package unnamed;

public interface DatabaseFunction {
    Object apply(Object database) throws Exception;
}
