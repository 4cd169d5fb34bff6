// Stand-in (androidx.work): which work waits for which.
package unnamed;

import java.util.List;

public interface DependencyDao {
    List<String> getDependentWorkIds(String id);
}
