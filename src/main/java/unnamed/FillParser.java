/*
 * Reads one Lottie fill object from JSON into a FillModel. Keys are matched by their index in
 * FILL_NAMES and unknown ones are skipped; fields the JSON lacks keep their defaults, such as fill
 * type 1 and not hidden.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FillParser {
  /**
   * selectName returns an index into this list, so the switch cases 0 to 5 must keep the same
   * order.
   */
  public static final JsonReader.Options FILL_NAMES = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

  public static FillModel parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    AnimatableColorValue color = null;
    IntKeyframeAnimator opacity = null;
    int fillTypeInt = 1;
    boolean fillEnabled = false;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.selectName(FILL_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = KeyframeParsers.parseShapeColorKeyframes(reader, composition);
          break;
        case 2:
          opacity = KeyframeParsers.parseIntegerKeyframes(reader, composition);
          break;
        case 3:
          fillEnabled = reader.nextBoolean();
          break;
        case 4:
          fillTypeInt = reader.nextInt();
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          // Both the unknown name and its value are consumed so the next hasNext sees the
          // following key.
          reader.skipName();
          reader.skipValue();
      }
    }
    // Only 1 gives WINDING; any other value, such as 2, gives EVEN_ODD.
    Path.FillType fillType = fillTypeInt == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
    return new FillModel(name, fillEnabled, fillType, color, opacity, hidden);
  }
}
