// Stand-in (ExoPlayer): the default of ExtractorsFactory.getExtractors, which ignores the uri and headers.
package unnamed;

import android.net.Uri;
import java.util.Map;

public final class ExtractorsFactoryDefaults {
    public static Extractor[] getExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
