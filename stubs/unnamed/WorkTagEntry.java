// Stand-in (androidx.work WorkTag): a tag of one work spec.
package unnamed;

public class WorkTagEntry {
    public final String tag;
    public final String workSpecId;

    public WorkTagEntry(String tag, String workSpecId) {
        this.tag = tag;
        this.workSpecId = workSpecId;
    }
}
