/*
 * Metadata directory named JpegComment with a single tag, id 0, labelled JPEG Comment; its values
 * are described by a JpegCommentTagDescriptor bound to this directory.
 */
package unnamed;

import com.drew.metadata.Directory;

import java.util.HashMap;

public class JpegCommentDirectory extends Directory {
    public static final HashMap<Integer, String> TAG_NAMES;

    static {
        TAG_NAMES = new HashMap<>();
        TAG_NAMES.put(0, "JPEG Comment");
    }

    public JpegCommentDirectory() {
        setDescriptor(new JpegCommentTagDescriptor(this));
    }

    @Override
    public String getName() {
        return "JpegComment";
    }

    @Override
    public HashMap<Integer, String> getTagNameMap() {
        return TAG_NAMES;
    }
}
