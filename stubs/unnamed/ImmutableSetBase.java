// Stand-in (Guava internals): base of an immutable set view.
package unnamed;

import java.util.AbstractSet;

public abstract class ImmutableSetBase extends AbstractSet {
}
