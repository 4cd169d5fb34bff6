// Stand-in (Lottie trim path): the parsed trim of a shape.
package unnamed;

public class ShapeContent {
    public final String name;
    public final Type type;
    public final AnimatableValue start;
    public final AnimatableValue end;
    public final AnimatableValue offset;
    public final boolean hidden;

    public ShapeContent(String name, Type type, AnimatableValue start, AnimatableValue end, AnimatableValue offset,
            boolean hidden) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    /** How several trimmed paths are cut: 1 together, 2 one after another. */
    public enum Type {
        SIMULTANEOUSLY, INDIVIDUALLY;

        public static Type forId(int id) {
            if (id == 1) return SIMULTANEOUSLY;
            if (id == 2) return INDIVIDUALLY;
            throw new IllegalArgumentException("Unknown trim path type " + id);
        }
    }
}
