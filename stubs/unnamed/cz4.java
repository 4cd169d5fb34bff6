// Stand-in for outside library code.
package unnamed;

public class cz4 {
    public interface a {
        void b();
    }

    public m54 result;
    public a listener;

    public static void g3(cz4 owner, m54 result) {
        owner.result = result;
    }

    public static a f3(cz4 owner) {
        return owner.listener;
    }
}
