// Stand-in for outside library code.
package unnamed;

public class AdError {
}
