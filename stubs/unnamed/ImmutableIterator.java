// Stand-in (Guava): handed on to Guava's UnmodifiableIterator.
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

public abstract class ImmutableIterator extends UnmodifiableIterator {
}
