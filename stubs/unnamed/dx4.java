// Stand-in for outside library code.
package unnamed;

public interface dx4 extends kk6 {
    cn2 a();
}
