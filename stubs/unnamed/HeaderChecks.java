// Stand-in (ExoPlayer): handed on to ExoPlayer's VorbisUtil.
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class HeaderChecks {
    public static boolean verifyHeader(int headerType, ParsableByteArray header, boolean quiet) throws ParserException {
        return VorbisUtil.verifyVorbisHeaderCapturePattern(headerType, header, quiet);
    }
}
