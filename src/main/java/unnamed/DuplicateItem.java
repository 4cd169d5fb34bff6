/*
 * Plain holder with getters and setters only, for one image in a group of similar images: its path
 * and size, a checked flag, a position, the id and name of its group and a text of image details.
 * Each field is set on its own, with nothing here checking one against another.
 */
package unnamed;

/** One image of a group of similar images. */
public class DuplicateItem {
    private String path;
    private boolean checked;
    private int position;
    private int groupId;
    private long size;
    private String groupName;
    private String imageInfo;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getImageInfo() { return imageInfo; }
    public void setImageInfo(String imageInfo) { this.imageInfo = imageInfo; }
}
