/*
 * Builds a ShapeStroke from a JSON object by reading its names in any order into locals, then
 * constructs the stroke once no names remain. Fields that are absent stay null, 0 or false. Color,
 * width and opacity go through ValueParser with the composition. The "d" array holds item objects
 * whose "n" gives the role and whose "v" gives an animatable float. The caller must already have
 * entered the object, because this method never calls beginObject or endObject on it.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads one element object key by key. Keys not in rootKeys are skipped with skipValue.
 */
public class ElementParser {
    /**
     * selectName returns positions in this order, so "nm" is case 0 and "d" is case 8; reordering
     * the names changes which case handles each key.
     */
    public  static
    JsonReader.Options rootKeys = JsonReader.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
    /**
     * "n" maps to case 0 and "v" to case 1 in the inner switch.
     */
    public static final JsonReader.Options itemKeys = JsonReader.Options.of("n", "v");
    public static ShapeStroke parseElement(JsonReader parser, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableFloatValue dashOffset = null;
        AnimatableColorValue color = null;
        AnimatableIntegerValue opacity = null;
        AnimatableFloatValue width = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        // Stays 0 when "ml" is absent.
        float miterLimit = 0f;
        boolean hidden = false;
        // Stays empty when "d" is absent or holds only "o" items.
        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();

        while (parser.hasNext()) {
            switch (parser.selectName(rootKeys)) {
                case 0:
                    name = parser.nextString();
                    break;
                case 1:
                    color = ValueParser.parseColor(parser, composition);
                    break;
                case 2:
                    width = ValueParser.parseFloat(parser, composition);
                    break;
                case 3:
                    opacity = ValueParser.parseInteger(parser, composition);
                    break;
                case 4:
                    // The input value is 1-based, so 1 selects the first LineCapType constant. A value of
                    // 0 or one past the end throws ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[parser.nextInt() - 1];
                    break;
                case 5:
                    // Uses the same 1-based mapping as the cap type, applied to LineJoinType.
                    joinType = ShapeStroke.LineJoinType.values()[parser.nextInt() - 1];
                    break;
                case 6:
                    // The double is narrowed to float.
                    miterLimit = (float) parser.nextDouble();
                    break;
                case 7:
                    hidden = parser.nextBoolean();
                    break;
                case 8:
                    parser.beginArray();
                    while (parser.hasNext()) {
                        String n = null;
                        AnimatableFloatValue v = null;

                        parser.beginObject();
                        while (parser.hasNext()) {
                            switch (parser.selectName(itemKeys)) {
                                case 0:
                                    n = parser.nextString();
                                    break;
                                case 1:
                                    v = ValueParser.parseFloat(parser, composition);
                                    break;
                                default:
                                    parser.skipName();
                                    parser.skipValue();
                                    break;
                            }
                        }
                        parser.endObject();

                        // If an item has no "n", n is null and equals throws NullPointerException.
                        // Items named anything other than "o", "d" or "g" are dropped.
                        if (n.equals("o")) {
                            // Each later "o" item replaces the earlier offset, so the last one
                            // wins.
                            dashOffset = v;
                        } else if (n.equals("d") || n.equals("g")) {
                            // Both "d" and "g" add to the pattern and flag the composition through
                            // setHasDashPattern(true).
                            composition.setHasDashPattern(true);
                            lineDashPattern.add(v);
                        }
                    }
                    parser.endArray();

                    // A single dash entry is paired with itself, so [d=5] becomes [5, 5], with the
                    // same object added twice.
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                    }

                    break;
                default:
                    parser.skipValue();
                    break;
            }
        }

        // Arguments follow the ShapeStroke constructor order, with the dash offset and pattern
        // before the color.
        return new ShapeStroke(
                name,
                dashOffset,
                lineDashPattern,
                color,
                opacity,
                width,
                capType,
                joinType,
                miterLimit,
                hidden
        );
    }
}
