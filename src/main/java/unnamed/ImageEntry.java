/*
 * A plain mutable bean for one scanned image: its path, hash parts, group name and info text.
 * Every field stays null until its setter is called.
 */
package unnamed;

import java.util.List;

/** A scanned image with its hash. */
public class ImageEntry {
    /**
     * A list of 64-bit parts; ImageHasher produces a list with exactly one part.
     */
    private List<HashPart> hash;
    private String path;
    private String groupName;
    private String imageInfo;

    public List<HashPart> getHash() { return hash; }
    public void setHash(List<HashPart> hash) { this.hash = hash; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getImageInfo() { return imageInfo; }
    public void setImageInfo(String imageInfo) { this.imageInfo = imageInfo; }
}
