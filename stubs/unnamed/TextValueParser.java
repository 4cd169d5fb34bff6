// Stand-in (Lottie text document parser): the text ("t") of a document object.
package unnamed;

import java.util.Map;

public class TextValueParser implements KeyframeValueParser<String> {
    public static final TextValueParser INSTANCE = new TextValueParser();

    @Override
    public String parse(Object json, float scale) {
        return String.valueOf(((Map) json).get("t"));
    }
}
