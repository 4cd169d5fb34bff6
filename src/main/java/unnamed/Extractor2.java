package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

/**
 * seek takes both a byte position and a time in microseconds. getDurationUs also reports
 * microseconds.
 */
public interface Extractor2 {
    void init(DataSource2 dataSource, Uri uri, Map headers, long position, long length, ExtractorSink output) throws IOException;

    long getDurationUs();

    int read(ExtractorInput2 input) throws IOException;

    void release();

    void seek(long position, long timeUs);

    void sniff();
}
