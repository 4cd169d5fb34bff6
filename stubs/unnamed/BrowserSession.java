// Stand-in for outside library code.
package unnamed;

public interface BrowserSession {
    void update(Object state);
}
