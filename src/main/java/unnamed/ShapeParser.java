/*
 * Reads a trim-path object from a Lottie JSON reader into a ShapeTrimPath. Keys are matched
 * against KEY_NAMES_BASE, and each animatable value is passed to ValueParser.parseFloat. The
 * caller must have opened the object; the loop only consumes name/value pairs until hasNext is
 * false and leaves closing the object to the caller.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {

  /**
   * selectName returns the index of the matched name, so this order must match the switch cases
   * below: index 0 is "s" and index 5 is "hd".
   */
  public static JsonReader.Options KEY_NAMES_BASE = JsonReader.Options.of(
    "s", // from
    "e", // to
    "o", // offset
    "nm", // name
    "m", // type
    "hd" // hidden
  );

  public static ShapeTrimPath parseShape(JsonReader reader, LottieComposition composition)
    throws IOException {

    String name = null;

    ShapeTrimPath.Type type = null;

    AnimatableFloatValue start = null;

    AnimatableFloatValue end = null;

    AnimatableFloatValue offset = null;

    boolean hidden = false;

    // Keys that never appear leave their value null, and hidden stays false.
    while (reader.hasNext()) {

      switch (reader.selectName(KEY_NAMES_BASE)) {
        case 0:
          start = ValueParser.parseFloat(
            reader,
            composition,
            false
          );
          break;
        case 1:
          end = ValueParser.parseFloat(
            reader,
            composition,
            false
          );
          break;
        case 2:
          offset = ValueParser.parseFloat(
            reader,
            composition,
            false
          );
          break;
        case 3:
          name = reader.nextString();
          break;
        case 4:
          type = ShapeTrimPath.Type.forId(reader.nextInt());
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          // Unknown keys and their values are skipped rather than failing the parse.
          reader.skipValue();
      }
    }

    return
      new ShapeTrimPath(name, type, start, end, offset, hidden);
  }
}
