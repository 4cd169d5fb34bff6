// Stand-in for outside library code.
package unnamed;

public class ax4 {
    public final qj5 a;
    public final gz5 b;
    public final cn2 c;
    public final jx4 d;
    public final Object e;

    public ax4(qj5 a, gz5 b, cn2 c, jx4 d, Object e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
