// Stand-in (Guava internals): the access marker that the constructors of AtomicHelper and its subclasses take.
package unnamed;

public final class AsyncHelperFactory {
}
