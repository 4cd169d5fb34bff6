// Stand-in for outside library code.
package unnamed;

import java.util.Map;

public interface GmsgDispatcher {
    void dispatchEvent(String name, Map params);
}
