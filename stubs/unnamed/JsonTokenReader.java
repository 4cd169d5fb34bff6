// Stand-in (Lottie's JSON reader): handed on to Gson's streaming reader.
package unnamed;

import java.io.Reader;

public class JsonTokenReader extends com.google.gson.stream.JsonReader {
    public JsonTokenReader(Reader in) {
        super(in);
    }
}
