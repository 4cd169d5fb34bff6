// Stand-in for outside library code.
package unnamed;

public interface jz4 {
    void a(Object result);

    void zza();
}
