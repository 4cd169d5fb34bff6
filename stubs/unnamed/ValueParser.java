// Stand-in (Lottie AnimatableValueParser, whose parsers other than parseFloat a caller outside Lottie cannot reach):
// handed on to KeyframeParsers.
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public final class ValueParser {
    /** Values are multiplied by the display dp scale. */
    public static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition) throws IOException {
        return parseFloat(reader, composition, true);
    }

    public static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        return KeyframeParsers.parseFloatKeyframes(reader, composition, isDp);
    }

    public static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableIntegerValue(KeyframeParsers.parseIntegerKeyframes(reader, composition).keyframes);
    }

    public static AnimatableColorValue parseColor(JsonReader reader, LottieComposition composition) throws IOException {
        return KeyframeParsers.parseColorKeyframes(reader, composition);
    }
}
