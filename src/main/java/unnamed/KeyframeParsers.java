/*
 * Entry points that turn a JSON keyframe array from the reader into animatable values for a
 * composition. Each typed method picks a value parser and a scale factor, then forwards to
 * parseKeyframes. That method delegates to KeyframeListParser, and the caller wraps the resulting
 * list in the matching animatable type. Colour, scale, gradient and IntKeyframeAnimator values use
 * scale 1. Text and shape keyframes, and float keyframes when isDp is true, use Utils.dpScale().
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.List;

public class KeyframeParsers {
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, float scale, LottieComposition composition, KeyframeValueParser<T> valueParser) throws IOException {
        // KeyframeListParser takes composition before scale, the reverse of this method's
        // parameter order.
        return KeyframeListParser.parse(reader, composition, scale, valueParser);
    }

    /**
     * A scale of 1 leaves parsed values unchanged.
     */
    public static <T> List<Keyframe<T>> parseDefaultKeyframes(JsonReader reader, LottieComposition composition, KeyframeValueParser<T> valueParser) throws IOException {
        return parseKeyframes(reader, 1.0f, composition, valueParser);
    }

    public static AnimatableColorValue parseShapeColorKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableColorValue(parseDefaultKeyframes(reader, composition, ShapeColorParser.INSTANCE));
    }

    public static AnimatableScaleValue parseScaleKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableScaleValue(parseDefaultKeyframes(reader, composition, ScaleValueParser.INSTANCE));
    }

    public static AnimatableFloatValue parseFloatKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        // Passes isDp true, so values are multiplied by the display dp scale.
        return parseFloatKeyframes(reader, composition, true);
    }

    public static AnimatableFloatValue parseFloatKeyframes(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        // With isDp false, values are used as read, so a width of 4 stays 4; with isDp true and a
        // dp scale of 2, it becomes 8.
        return new AnimatableFloatValue(parseKeyframes(reader, isDp ? Utils.dpScale() : 1.0f, composition, FloatValueReader.INSTANCE));
    }

    public static AnimatableGradientColorValue parseGradientKeyframes(JsonReader reader, LottieComposition composition, int points) throws IOException {
        // The number of colour points is handed to IntValueParser for every keyframe.
        return new AnimatableGradientColorValue(parseDefaultKeyframes(reader, composition, new IntValueParser(points)));
    }

    public static IntKeyframeAnimator parseIntegerKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        return new IntKeyframeAnimator(parseDefaultKeyframes(reader, composition, VectorValueParser.INSTANCE));
    }

    public static TextKeyframes parseTextKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        // Text and shape keyframes are always scaled to dp, with no flag to turn this off.
        return new TextKeyframes(parseKeyframes(reader, Utils.dpScale(), composition, TextValueParser.INSTANCE));
    }

    public static AnimatableColorValue parseColorKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableColorValue(parseDefaultKeyframes(reader, composition, ColorValueParser.INSTANCE));
    }

    public static ShapeKeyframes parseShapeKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        return new ShapeKeyframes(parseKeyframes(reader, Utils.dpScale(), composition, ShapeValueParser.INSTANCE));
    }
}
