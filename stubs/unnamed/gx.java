// Stand-in (Lottie's JSON reader, obfuscated names): handed on to JsonStreamReader.
package unnamed;

import java.io.IOException;
import java.io.Reader;

public class gx extends JsonStreamReader {
    public gx(Reader in) {
        super(in);
    }

    public boolean g0() throws IOException { return hasNext(); }
    public int y0(a options) throws IOException { return selectName(options); }
    public String u0() throws IOException { return nextString(); }
    public int s0() throws IOException { return nextInt(); }
    public double n0() throws IOException { return nextDouble(); }
    public boolean l0() throws IOException { return nextBoolean(); }
    public void o() throws IOException { beginArray(); }
    public void I() throws IOException { endArray(); }
    public void E() throws IOException { beginObject(); }
    public void V() throws IOException { endObject(); }
    public void z0() throws IOException { skipName(); }
    public void A0() throws IOException { skipValue(); }

    public static class a extends JsonReaderOptions {
        a(String[] names) {
            super(names);
        }

        public static a a(String... names) {
            return new a(names);
        }
    }
}
