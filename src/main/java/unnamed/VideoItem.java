package unnamed;

import android.net.Uri;

import java.io.File;

/** One video of the player's playlist: its file path or URI string, and its title. */
public class VideoItem {
    public String path;
    public String title;

    /** A plain file path becomes a file:// URI; a path that already has a scheme is kept. */
    public String getUri() {
        return path.contains("://") ? path : Uri.fromFile(new File(path)).toString();
    }

    public String getDisplayName() {
        return title != null ? title : new File(path).getName();
    }
}
