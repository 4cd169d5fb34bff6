// Stand-in for outside library code.
package unnamed;

public interface wj6 extends kk6 {
}
