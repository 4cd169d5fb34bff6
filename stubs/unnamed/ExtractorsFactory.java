// Stand-in (ExoPlayer): makes new extractors.
package unnamed;

import android.net.Uri;
import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] getExtractors(Uri uri, Map responseHeaders);

    Extractor[] createExtractors();
}
