package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;

public interface ExtractorsProvider {
    /**
     * Single factory method that returns an array of extractors.
     */
    Extractor[] createExtractors();
}
