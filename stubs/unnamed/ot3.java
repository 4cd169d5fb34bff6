// Stand-in for outside library code.
package unnamed;

public interface ot3 extends kk6 {
    oe5 a();
}
