// Stand-in (Guava internals): a node of the waiting-thread stack.
package unnamed;

public final class ListenerNode {
    public volatile Thread thread;
    public volatile ListenerNode next;
}
