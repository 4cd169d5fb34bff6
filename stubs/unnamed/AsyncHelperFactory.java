// Stand-in (Guava internals).
package unnamed;

public class AsyncHelperFactory {
}
