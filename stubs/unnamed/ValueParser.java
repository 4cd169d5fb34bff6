// Stand-in (Lottie animatable value parser), under the name ShapeParser uses: handed on to KeyframeParsers.
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public final class ValueParser {
    public static AnimatableValue parseFloatKeyframes(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        return KeyframeParsers.parseFloatKeyframes(reader, composition, isDp);
    }
}
