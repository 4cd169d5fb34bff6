// Stand-in (Guava internals): base of an immutable set view.
package unnamed;

import java.util.AbstractSet;

public abstract class uu5 extends AbstractSet {
}
