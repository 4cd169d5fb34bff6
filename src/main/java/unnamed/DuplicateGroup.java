/*
 * Plain holder with no logic: a group id, the list of its DuplicateItem members and a checked
 * flag, each read and written through getters and setters.
 */
package unnamed;

import java.util.List;

/** Images found similar to each other. */
public class DuplicateGroup {
    private boolean checked;
    private int groupId;
    private List<DuplicateItem> items;

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public List<DuplicateItem> getItems() { return items; }
    public void setItems(List<DuplicateItem> items) { this.items = items; }
}
