// Stand-in (Lottie's JSON reader): adds name selection by index.
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

public class JsonReader extends JsonTokenReader {
    public JsonReader(Reader in) {
        super(in);
    }

    /** Reads the next name and returns its index in the options, or -1 when it is not there. */
    public int selectName(JsonReaderOptions options) throws IOException {
        return options.names.indexOf(nextName());
    }

    public static class JsonReaderOptions {
        final List<String> names;

        JsonReaderOptions(String[] names) {
            this.names = Arrays.asList(names);
        }

        public static JsonReaderOptions of(String... names) {
            return new JsonReaderOptions(names);
        }
    }
}
