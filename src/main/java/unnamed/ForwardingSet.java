/*
 * Set that delegates through ForwardingCollection with a predicate. Its final equals and hashCode
 * follow Set semantics via SetUtils.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Set;

import javax.annotation.CheckForNull;

public class ForwardingSet extends ForwardingCollection implements Set {
    public ForwardingSet(Set delegate, Predicate predicate) {
        super(delegate, predicate);
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        return SetUtils.equalsImpl(this, obj);
    }

    @Override
    public final int hashCode() {
        return SetUtils.hashCodeImpl(this);
    }
}
