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

    /** A new empty message. */
    public static fz1 I() {
        return new fz1();
    }

    public static void O(fz1 message, String value) {
        message.name = value;
    }

    public static void M(fz1 message, String value) {
        message.path = value;
    }

    public static void N(fz1 message, String value) {
        message.mimeType = value;
    }

    public static void L(fz1 message, String value) {
        message.source = value;
    }

    public static void J(fz1 message, long value) {
        message.size = value;
    }

    public static void K(fz1 message, String value) {
        message.hash = value;
    }

    public static void P(fz1 message, int value) {
        message.version = value;
    }
}
