// Stand-in (Lottie animatable value parser, obfuscated name): handed on to KeyframeParsers.
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public final class xv {
    public static eu c(JsonReader reader, LottieComposition composition) throws IOException {
        return new eu(KeyframeParsers.parseColorKeyframes(reader, composition).keyframes);
    }

    public static fu e(JsonReader reader, LottieComposition composition) throws IOException {
        return new fu(KeyframeParsers.parseFloatKeyframes(reader, composition, true).keyframes);
    }

    public static hu h(JsonReader reader, LottieComposition composition) throws IOException {
        return new hu(KeyframeParsers.parseVectorKeyframes(reader, composition).keyframes);
    }
}
