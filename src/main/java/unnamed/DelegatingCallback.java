/*
 * Passes results to cz4.g3 while holding the owner's monitor. a() also calls b() on cz4.f3's
 * result inside the same lock, and zza clears the result with null.
 */
package unnamed;

public final class DelegatingCallback implements jz4 {
  public  final cz4 owner;
    public DelegatingCallback(final cz4 owner) {
        this.owner = owner;
    }
    @Override
    public final void a(Object obj) {
        // Throws ClassCastException for a non-null argument that is not an m54.
        m54 result = (m54) obj;
        synchronized (this.owner) {
            cz4.g3(this.owner, result);
            cz4.f3(this.owner).b();
        }
    }
    @Override
    public final void zza() {
        synchronized (this.owner) {
            cz4.g3(this.owner, null);
        }
    }
}
