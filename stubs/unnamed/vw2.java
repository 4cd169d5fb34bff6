// Stand-in for outside library code.
package unnamed;

public interface vw2 {
    void j(Object value, uw2 listener);
}
