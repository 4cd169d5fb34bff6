// Stand-in (ExoPlayer): compare-and-set on an AtomicReference.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicRefs {
    public static boolean compareAndSet(AtomicReference ref, Object expect, Object update) {
        return ref.compareAndSet(expect, update);
    }
}
