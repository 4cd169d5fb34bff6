// Stand-in (Lottie value parser): turns one JSON value (Double, List or Map) into a keyframe value.
package unnamed;

public interface KeyframeValueParser<T> {
    T parse(Object json, float scale);
}
