/*
 * Serializable model shared by lists, grids and viewer pages. It holds a file's path, names, type,
 * size, date and folder data, plus album data such as count, bucket id and child items. Many
 * setters are aliases that write the same field, so whichever was called last wins. Getters fall
 * back when a field is unset: the name to the path's file name, the MIME type to a guess from the
 * path, the section label to the date string. Equality and hashing use the path alone, and
 * selection is a plain flag that MediaAdapter toggles.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * One photo/video, or one album (its newest file plus bucket data), or one date header row.
 * Several screens set the same value under different names; those setters share one field.
 */
public class MediaItem implements Serializable {
    public boolean header;
    public boolean hidden;
    public boolean selected;
    public String path;
    public String sectionLabel;
    /**
     * A String, separate from the long date returned by getDateModified; setting one does not
     * change the other.
     */
    public String dateModified;
    private int id;
    private int count;
    private long size;
    private long date;
    private String name;
    private String displayName;
    private String mimeType;
    private String folderName;
    private String folderPath;
    private String filePath;
    private String bucketId;
    private String dateString;
    private String sizeText;
    private String uri;
    private String title;
    private String extension;
    /**
     * Both lists must hold serializable elements for the item to serialize; MediaItem and String
     * both are.
     */
    private ArrayList<MediaItem> children;
    private ArrayList<String> paths;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getItemId() { return id; }
    public void setItemId(int id) { this.id = id; }
    /**
     * setRandomId and setRefreshKey overwrite the same id that getId and getItemId return.
     */
    public void setRandomId(int id) { this.id = id; }
    public void setRefreshKey(int id) { this.id = id; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public void setAbsolutePath(String path) { this.path = path; }
    public String getContentPath() { return path; }
    public String getFavoriteKey() { return path; }
    /**
     * Returns the path when it is set, otherwise the uri string, which may also be null.
     */
    public Object getSource() { return path != null ? path : uri; }
    public void setUri(String uri) { this.uri = uri; }
    /**
     * new File throws NullPointerException when path is null.
     */
    public File getFile() { return new File(path); }
    /**
     * Falls back to path, so getThumbnail returns the path unless setFilePath was called.
     */
    public String getFilePath() { return filePath != null ? filePath : path; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getThumbnail() { return getFilePath(); }

    /**
     * Tries the explicit name, then the display name, then the last segment of the path. For
     * example, with only the path /a/b/IMG_1.jpg it returns "IMG_1.jpg".
     */
    public String getName() { return name != null ? name : displayName != null ? displayName : path == null ? null : new File(path).getName(); }
    public void setName(String name) { this.name = name; }
    public void setFileName(String name) { this.name = name; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setTitle(String title) { this.title = title; }
    public void setExtension(String extension) { this.extension = extension; }

    /**
     * guessContentTypeFromName looks at the name's extension, so "x.png" gives "image/png"; an
     * unknown extension gives null.
     */
    public String getMimeType() { return mimeType != null ? mimeType : path == null ? null : URLConnection.guessContentTypeFromName(path.toLowerCase()); }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public void setType(String type) { this.mimeType = type; }
    public void setFileType(String type) { this.mimeType = type; }
    private boolean typeIs(String t, String ext) {
        String m = getMimeType();
        // The extension test runs only when no MIME type was set or guessed, and it checks just
        // the one extension passed in.
        return m != null ? m.toLowerCase().startsWith(t) : path != null && path.toLowerCase().endsWith(ext);
    }
    public boolean isGif() { return typeIs("image/gif", ".gif"); }
    public boolean isVideo() { return typeIs("video", ".mp4"); }
    /**
     * A gif's type also starts with "image", so it is excluded here to keep isImage and isGif from
     * both being true.
     */
    public boolean isImage() { return typeIs("image", ".jpg") && !isGif(); }
    public boolean showsIcon() { return isVideo() || isGif(); }
    public boolean hasIcon() { return showsIcon(); }

    public String getFolderName() { return folderName; }
    public void setFolderName(String folderName) { this.folderName = folderName; }
    public void setBucketName(String folderName) { this.folderName = folderName; }
    public void setAlbumName(String folderName) { this.folderName = folderName; }
    public void setFolder(String folderName) { this.folderName = folderName; }
    public String getAlbumName() { return folderName; }
    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public void setAlbumPath(String folderPath) { this.folderPath = folderPath; }
    public void setParentPath(String folderPath) { this.folderPath = folderPath; }
    public String getBucketId() { return bucketId; }
    public void setBucketId(String bucketId) { this.bucketId = bucketId; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public void updateCount() { count++; }

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    /**
     * This String overload stores only the text form and leaves the numeric size untouched.
     */
    public void setSize(String sizeText) { this.sizeText = sizeText; }
    public void setSizeText(String sizeText) { this.sizeText = sizeText; }
    public void setFormattedSize(String sizeText) { this.sizeText = sizeText; }
    public String getSizeText() { return sizeText; }

    /**
     * Returns whichever of the four long-date setters ran last.
     */
    public long getDateModified() { return date; }
    public void setDateModified(long date) { this.date = date; }
    public void setLastModified(long date) { this.date = date; }
    public void setDateAdded(long date) { this.date = date; }
    public void setTimestamp(long date) { this.date = date; }
    public String getDateString() { return dateString; }
    public void setDateString(String dateString) { this.dateString = dateString; }
    public void setDateText(String dateString) { this.dateString = dateString; }
    public String getSectionLabel() { return sectionLabel != null ? sectionLabel : dateString; }

    /** A place group (Places screen) is named by its address. */
    public String getAddress() { return folderName; }
    /**
     * Writes folderName, so a place group's address and a folder name overwrite each other.
     */
    public void setAddress(String address) { this.folderName = address; }
    public ArrayList<MediaItem> getChildren() { return children; }
    public ArrayList getMediaList() { return children; }
    public void setChildren(ArrayList<MediaItem> children) { this.children = children; }
    /**
     * Creates the list on first call, so callers can add to it without a null check;
     * setPaths(null) brings that back.
     */
    public ArrayList<String> getPaths() { if (paths == null) paths = new ArrayList<>(); return paths; }
    public void setPaths(ArrayList<String> paths) { this.paths = paths; }

    public boolean isSelected() { return selected; }
    /** Returns true when the state changed. */
    public boolean setSelected(boolean selected) { boolean changed = this.selected != selected; this.selected = selected; return changed; }
    public void setChecked(boolean checked) { selected = checked; }
    /**
     * Assigns the flipped flag and returns it, so true means the item is now selected.
     */
    public boolean toggleSelection() { return selected = !selected; }
    public boolean toggleSelected() { return toggleSelection(); }

    @Override
    public boolean equals(Object o) {
        // An item without a path equals only itself. Two items with the same path are equal
        // whatever their other fields hold.
        return o == this || o instanceof MediaItem && path != null && path.equals(((MediaItem) o).path);
    }

    /**
     * Matches equals: equal paths give equal hashes, and every item without a path hashes to 0.
     */
    @Override
    public int hashCode() { return path == null ? 0 : path.hashCode(); }

    /** Orders by the number in the file name, then by name. */
    public static class ItemComparator implements Comparator<MediaItem> {
        /**
         * Joins every digit run of the name, so "IMG_2019_05.jpg" gives 201905. At most 18 digits
         * are kept so the value fits a long, and a name without digits gives 0.
         */
        private static long num(MediaItem m) {
            String d = String.valueOf(m.getName()).replaceAll("\\D+", "");
            try { return d.isEmpty() ? 0 : Long.parseLong(d.length() > 18 ? d.substring(0, 18) : d); } catch (NumberFormatException e) { return 0; }
        }
        @Override
        public int compare(MediaItem a, MediaItem b) {
            int c = Long.compare(num(a), num(b));
            // Equal numbers fall back to a case-sensitive name comparison, unlike the
            // case-insensitive NAME sort.
            return c != 0 ? c : String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
        }
    }
}
