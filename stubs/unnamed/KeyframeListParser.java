// Stand-in (Lottie keyframes parser): reads an animatable property {"k": value or [{"t","s","e"}...]}.
package unnamed;

import android.view.animation.LinearInterpolator;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KeyframeListParser {
    public static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition,
            float scale, KeyframeValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            if (!reader.nextName().equals("k")) {
                reader.skipValue();
                continue;
            }
            Object k = read(reader);
            if (k instanceof List && !((List) k).isEmpty() && ((List) k).get(0) instanceof Map) {
                for (Object o : (List) k) {
                    Map m = (Map) o;
                    T start = m.containsKey("s") ? valueParser.parse(m.get("s"), scale) : null;
                    T end = m.containsKey("e") ? valueParser.parse(m.get("e"), scale) : null;
                    float time = m.containsKey("t") ? ((Double) m.get("t")).floatValue() : 0f;
                    boolean hold = Double.valueOf(1).equals(m.get("h"));
                    // Unless it holds, a keyframe eases linearly to its end value.
                    keyframes.add(new Keyframe<>(null, start, hold ? start : end, hold ? null : new LinearInterpolator(), time, null));
                }
            } else {
                // A static value holds over the whole animation.
                keyframes.add(new Keyframe<>(valueParser.parse(k, scale)));
            }
        }
        reader.endObject();
        // Each keyframe ends where the next starts; a missing end value is the next start value.
        for (int i = 0; i + 1 < keyframes.size(); i++) {
            Keyframe<T> k = keyframes.get(i), next = keyframes.get(i + 1);
            k.endFrame = next.startFrame;
            if (k.endValue == null && k.interpolator != null) k.endValue = next.startValue;
        }
        return keyframes;
    }

    /** Reads any JSON value as Double, String, Boolean, List, Map or null. */
    static Object read(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.peek();
        if (token == JsonReader.Token.BEGIN_ARRAY) {
            List<Object> list = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) list.add(read(reader));
            reader.endArray();
            return list;
        } else if (token == JsonReader.Token.BEGIN_OBJECT) {
            Map<String, Object> map = new LinkedHashMap<>();
            reader.beginObject();
            while (reader.hasNext()) map.put(reader.nextName(), read(reader));
            reader.endObject();
            return map;
        } else if (token == JsonReader.Token.NUMBER) {
            return reader.nextDouble();
        } else if (token == JsonReader.Token.BOOLEAN) {
            return reader.nextBoolean();
        } else if (token == JsonReader.Token.NULL) {
            reader.skipValue();
            return null;
        }
        return reader.nextString();
    }

    /** The i-th number of a JSON number or number array. */
    static float number(Object json, int i) {
        return ((Number) (json instanceof List ? ((List) json).get(i) : json)).floatValue();
    }
}
