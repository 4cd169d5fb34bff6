/*
 * Lets through regular files whose lower-cased name ends with a listed image extension, or with a
 * video extension when includeVideo is set. Folders and any other endings are refused.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/** Accepts image and gif files, and video files when includeVideo is set; never folders. */
public class MediaFileFilter implements FileFilter {
    static final String[] IMAGES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp", ".heic"};
    static final String[] VIDEOS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov"};
    final boolean includeVideo;

    public MediaFileFilter(boolean includeVideo) {
        this.includeVideo = includeVideo;
    }

    @Override
    public boolean accept(File file) {
        if (!file.isFile()) return false;
        // Locale.ROOT keeps lower-casing the same in every locale, so "IMG.GIF" becomes "img.gif"
        // even under a Turkish locale.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String ext : IMAGES) if (name.endsWith(ext)) return true;
        if (includeVideo) for (String ext : VIDEOS) if (name.endsWith(ext)) return true;
        return false;
    }
}
