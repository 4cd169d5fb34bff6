// Stand-in (androidx.work WorkTagDao, whose methods are named insert/getTagsForWorkSpecId).
package unnamed;

import androidx.work.impl.model.WorkTag;
import java.util.List;

public interface WorkTagQueries {
    void insertTag(WorkTag workTag);

    List<String> getTagsForWorkSpec(String workSpecId);
}
