// Stand-in for outside library code.
package unnamed;

public class qx1 extends Exception {
    public qx1() {
    }

    public qx1(Throwable cause) {
        super(cause);
    }
}
