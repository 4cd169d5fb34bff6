// Stand-in (Lottie animatable value parser, obfuscated name): handed on to KeyframeParsers.
package unnamed;

import java.io.IOException;

public final class xv {
    public static eu c(gx reader, ur composition) throws IOException {
        return new eu(KeyframeParsers.parseColorKeyframes(reader, composition).keyframes);
    }

    public static fu e(gx reader, ur composition) throws IOException {
        return new fu(KeyframeParsers.parseFloatKeyframes(reader, composition, true).keyframes);
    }

    public static hu h(gx reader, ur composition) throws IOException {
        return new hu(KeyframeParsers.parseVectorKeyframes(reader, composition).keyframes);
    }
}
