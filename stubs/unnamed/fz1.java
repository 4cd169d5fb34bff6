// Stand-in for outside library code.
package unnamed;

public class fz1 {
    public String name;
    public String path;
    public String mimeType;
    public String source;
    public String hash;
    public long size;
    public int version;

    /** The message a new builder starts from; here a new empty one on each call. */
    public static fz1 getDefaultInstance() {
        return new fz1();
    }

    public static void setName(fz1 message, String value) {
        message.name = value;
    }

    public static void setPath(fz1 message, String value) {
        message.path = value;
    }

    public static void setMimeType(fz1 message, String value) {
        message.mimeType = value;
    }

    public static void setSource(fz1 message, String value) {
        message.source = value;
    }

    public static void setSize(fz1 message, long value) {
        message.size = value;
    }

    public static void setHash(fz1 message, String value) {
        message.hash = value;
    }

    public static void setVersion(fz1 message, int value) {
        message.version = value;
    }
}
