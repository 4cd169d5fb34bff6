// Stand-in (androidx.work WorkTagDao).
package unnamed;

import java.util.List;

public interface WorkTagQueries {
    void insertTag(WorkTagEntry workTag);

    List<String> getTagsForWorkSpec(String workSpecId);
}
