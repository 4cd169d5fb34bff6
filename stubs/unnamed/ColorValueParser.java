// Stand-in (Lottie colour parser), under the name the colour keyframes use.
package unnamed;

public class ColorValueParser extends ShapeColorParser {
    public static final ColorValueParser INSTANCE = new ColorValueParser();
}
