// Stand-in for outside library code.
package unnamed;

public interface BrowserRenderer {
    void setRenderInBrowser(boolean renderInBrowser);
}
