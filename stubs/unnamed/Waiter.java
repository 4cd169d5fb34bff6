// Stand-in (Guava internals): a node of the listener stack.
package unnamed;

public class Waiter {
}
