/*
 * A shared factory offering one sniffing extractor. getExtractors passes this factory, the uri and
 * the map on to ExtractorsFactoryDefaults, and createExtractors returns a new one-element array on
 * each call.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

    @Override // unnamed.ExtractorsFactory
    public final Extractor[] getExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.getExtractors(this, uri, map);
    }

    @Override // unnamed.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return new Extractor[]{new BitstreamSniffExtractor()};
    }
}
