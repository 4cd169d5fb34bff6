// Stand-in (Lottie's JSON reader), under the name FillParser uses.
package unnamed;

import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;

public class JsonStreamReader extends JsonReader {
    public JsonStreamReader(Reader in) {
        super(in);
    }

    /** Skips a name that selectName has not read already. */
    public void skipName() throws IOException {
        if (peek() == JsonToken.NAME) nextName();
    }

    public static class NameOptions extends JsonReaderOptions {
        NameOptions(String[] names) {
            super(names);
        }

        public static NameOptions of(String... names) {
            return new NameOptions(names);
        }
    }
}
