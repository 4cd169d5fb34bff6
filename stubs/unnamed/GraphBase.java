// Stand-in (Guava graph internals): the adjacent nodes of each node.
package unnamed;

import java.util.Set;

public abstract class GraphBase {
    public final GraphNodeSource source;

    public GraphBase(GraphNodeSource source, Object unused) {
        this.source = source;
    }

    public abstract Set getOutgoing(GraphNode node);

    public abstract Set getIncoming(GraphNode node);
}
