// Stand-in (androidx.work): work specs by name, tag and state.
package unnamed;

import java.util.List;

public interface WorkSpecDao {
    List<String> getUnfinishedWorkWithName(String name);

    List<String> getUnfinishedWorkWithTag(String tag);

    WorkState getState(String id);

    void setState(WorkState state, String id);
}
