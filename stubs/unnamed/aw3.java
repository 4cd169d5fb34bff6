// Stand-in for outside library code.
package unnamed;

import android.content.Context;

public class aw3 {
    public final Context a;
    public final oe5 b;
    public final m23 c;
    public final Object d;

    public aw3(Context a, oe5 b, m23 c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
