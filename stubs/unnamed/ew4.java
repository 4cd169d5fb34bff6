// Stand-in for outside library code.
package unnamed;

public class ew4 {
    /** Stand-in: the pipeline step itself is not rebuilt. */
    public static void d(ew4 owner, af5 request, oe5 response, mr4 callback) {
    }
}
