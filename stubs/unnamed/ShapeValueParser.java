// Stand-in (Lottie shape parser): the vertices ("v") of a shape, times the scale.
package unnamed;

import android.graphics.PointF;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShapeValueParser implements KeyframeValueParser<List<PointF>> {
    public static final ShapeValueParser INSTANCE = new ShapeValueParser();

    @Override
    public List<PointF> parse(Object json, float scale) {
        Object shape = json instanceof List ? ((List) json).get(0) : json;
        List<PointF> vertices = new ArrayList<>();
        // Reads only vertices; Lottie's shape parser also reads tangents and the closed flag.
        for (Object v : (List) ((Map) shape).get("v")) {
            vertices.add(new PointF(KeyframeListParser.number(v, 0) * scale, KeyframeListParser.number(v, 1) * scale));
        }
        return vertices;
    }
}
