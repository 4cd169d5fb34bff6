// Stand-in for outside library code.
package unnamed;

public class cw4 {
    public ew4 d;
}
