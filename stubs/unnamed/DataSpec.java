// Stand-in (ExoPlayer): the extractor output, handed on to ExoPlayer's ExtractorOutput.
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;

public interface DataSpec extends ExtractorOutput {
}
