package unnamed;

import java.util.HashMap;

public class JpegCommentDirectory extends MetadataDirectory {
    /**
     * Tag id 0 is the only named tag; one map is shared by every instance.
     */
    public static final HashMap<Integer, String> TAG_NAMES;

    static {
        HashMap<Integer, String> hashMap = new HashMap<>();
        TAG_NAMES = hashMap;
        hashMap.put(0, "JPEG Comment");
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
