// Stand-in (Guava internals): maps a failure to a fallback value.
package unnamed;

public interface ExceptionFunction {
    Object apply(Throwable cause) throws Exception;
}
