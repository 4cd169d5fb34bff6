// Stand-in (Guava internals): the access marker that AtomicHelper's constructor takes.
package unnamed;

public final class ax5$a {
}
