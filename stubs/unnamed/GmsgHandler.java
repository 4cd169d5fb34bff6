// Stand-in for outside library code.
package unnamed;

import java.util.Map;

public interface GmsgHandler {
    void handle(Object owner, Map params);
}
