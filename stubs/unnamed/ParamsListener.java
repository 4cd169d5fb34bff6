// Stand-in for outside library code.
package unnamed;

import java.util.Map;

public interface ParamsListener {
    void onParamsReceived(Map params);
}
