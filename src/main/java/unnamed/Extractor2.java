/*
 * Contract for a media extractor: init takes a DataReader, URI, headers, start position, length
 * and ExtractorOutput, and read works with ExoPlayer's PositionHolder, alongside duration, seek,
 * sniff and release.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.upstream.DataReader;

import java.io.IOException;
import java.util.Map;

public interface Extractor2 {
    void init(DataReader dataReader, Uri uri, Map headers, long position, long length, ExtractorOutput output) throws IOException;

    long getDurationUs();

    int read(PositionHolder positionHolder) throws IOException;

    void release();

    void seek(long position, long timeUs);

    void sniff();
}
