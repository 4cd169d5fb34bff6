/*
 * Graph whose getOutgoing and getIncoming return an empty set for every node. The config argument
 * is ignored, and null goes to the superclass.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetNodeProvider extends GraphBase {

    public EmptySetNodeProvider(GraphConfig config, GraphNodeSource source) {
        super(source, null);
    }

    @Override
    public final Set getOutgoing(GraphNode referent) {
        return Collections.emptySet();
    }

    @Override
    public final Set getIncoming(GraphNode referent) {
        return Collections.emptySet();
    }

}
