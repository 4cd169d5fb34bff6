/*
 * Exposes an HttpURLConnection's body as a stream: the normal input stream, or the error stream
 * when getInputStream throws.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpConnectionInputStream extends FilterInputStream {

    public final HttpURLConnection connection;

    public HttpConnectionInputStream(HttpURLConnection connection) throws IOException {
        super(HttpConnectionInputStream.getInputOrErrorStream(connection));
        this.connection = connection;
    }

    private static InputStream getInputOrErrorStream(HttpURLConnection connection) throws IOException {
        InputStream stream;
        try {
            stream = connection.getInputStream();
        } catch (IOException e) {
            stream = connection.getErrorStream();
        }

        return stream;
    }

    @Override
    public final void close() throws IOException {
        // getErrorStream can return null, leaving in null, so the stream is only closed when
        // present; the connection is always disconnected.
        if (in != null) super.close();
        connection.disconnect();
    }
}
