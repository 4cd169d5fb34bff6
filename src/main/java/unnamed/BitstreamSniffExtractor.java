/*
 * Chooses an audio stream reader by peeking at the first page of the input, then delegates reading
 * and seeking to it. Detection runs either through sniff or lazily on the first read. After that,
 * read declares a single audio track once and hands each call to the chosen reader, which holds
 * all per-stream state.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
* Extractor that identifies the bitstream type of its input and hands reading to a matching reader.
*/
public final class BitstreamSniffExtractor implements Extractor {

  /** Shared extractors factory. */
  public static final ExtractorsFactory FACTORY = DefaultExtractorsFactory.INSTANCE;

  public ExtractorOutput output;
  public BitstreamReader streamReader;
  public boolean initialized;

  @Override
  public final boolean sniff(ExtractorInput input) throws IOException {
    try {
      return detectBitstream(input);
    } catch (ParserException e) {
      // Malformed data during sniffing means the input is not this format, so it is reported as no
      // match instead of an error.
      return false;
    }
  }

  @EnsuresNonNullIf(expression = "streamReader", result = true)
  public final boolean detectBitstream(ExtractorInput input) throws IOException {
    HeaderProbe pageHeader = new HeaderProbe();
    // Fails unless a page header can be read and bit 2 of its type flags is set.
    if (!pageHeader.populate(input, true) || (pageHeader.type & 2) != 2) {
      return false;
    }

    // At most 8 body bytes are peeked, so the read position is untouched. For a body of 3 bytes
    // only 3 are read, and the 5-byte signature test below cannot match.
    int headerSize = Math.min(pageHeader.bodySize, 8);
    ParsableByteArray scratch = new ParsableByteArray(headerSize);
    input.peekFully(scratch.getData(), 0, headerSize, false);
    scratch.setPosition(0);
    // Checks are tried in order: fixed 5-byte FLAC signature, Vorbis header, Opus header. The first
    // match picks the reader.
    if (scratch.bytesLeft() >= 5 && scratch.readUnsignedByte() == 127 && scratch.readUnsignedInt() == 0x464C4143L) {
      streamReader = new MagicHeaderReader();
    } else {
      // Each check consumed bytes from scratch, so the position is rewound before the next one.
      scratch.setPosition(0);
      // A parse failure here only means the Vorbis check did not match.
      boolean isVorbisHeader;
      try {
        isVorbisHeader = VorbisUtil.verifyVorbisHeaderCapturePattern(1, scratch, true);
      } catch (ParserException e) {
        isVorbisHeader = false;
      }
      if (isVorbisHeader) {
        streamReader = new FrameReader();
      } else {
        scratch.setPosition(0);
        if (AdtsStreamReader.verifyBitstreamType(scratch)) {
          streamReader = new AdtsStreamReader();
        } else {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public final void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public final int read(
      ExtractorInput input,  PositionHolder seekPosition) throws IOException {
    Assertions.checkStateNotNull(output);
    if (streamReader == null) {
      if (!detectBitstream(input)) {
        throw ParserException.createForMalformedContainer("Failed to determine bitstream type", null);
      }
      // Detection only peeked, so the peek position is rewound and the reader starts from the same
      // place.
      input.resetPeekPosition();
    }

    // The track is created and the reader initialized only once per extractor, after detection has
    // set streamReader and init has supplied output.
    if (!initialized) {
      TrackOutput trackOutput = output.track(0, C.TRACK_TYPE_AUDIO);
      output.endTracks();
      streamReader.init(output, trackOutput);
      initialized = true;
    }
    return streamReader.read(input, seekPosition);
  }

  @Override
  public final void seek(long position, long timeUs) {
    if (streamReader != null) {
      streamReader.seek(position, timeUs);
    }
  }
}
