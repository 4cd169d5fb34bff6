/*
 * Reads AVC video tag bodies. parseHeader checks the codec and stores the frame type that the next
 * parsePayload call uses to mark keyframes. parsePayload takes the decoder configuration record
 * once to publish the track format and the NAL length size, then turns each data packet's
 * length-prefixed NAL units into start-code-prefixed ones written as one sample.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.video.AvcConfig;

public final class AvcVideoTrackReader extends TagPayloadReader {

    /**
     * Start code copied before each NAL unit; its position is reset to 0 before every write.
     */
    public final ParsableByteArray nalStartCode = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
    public final ParsableByteArray nalLength = new ParsableByteArray(4);

    public int frameType;
    public int nalLengthSize;
    public boolean configured;
    public boolean sampleWritten;

    public AvcVideoTrackReader(TrackOutput output) {
        super(output);
    }

    @Override
    public final boolean parseHeader(ParsableByteArray data) throws BaseStringException {
        // The high nibble is the frame type and the low nibble the codec id, so 0x17 gives frame
        // type 1 and codec 7, which passes. Frame type 5 makes this return false.
        int header = data.readUnsignedByte();
        int frameType = (header >> 4) & 0x0F;
        int videoCodec = header & 0x0F;
        if (videoCodec != 7) {
            throw new BaseStringException("Video format not supported: " + videoCodec);
        }
        this.frameType = frameType;
        return frameType != 5;
    }

    @Override
    public final boolean parsePayload(ParsableByteArray data, long timeUs) throws ParserException {
        int packetType = data.readUnsignedByte();
        int compositionTimeMs = data.readInt24();
        // The signed 24-bit composition time in ms is added as microseconds: timeUs 1,000,000 with
        // 40 gives 1,040,000.
        long ptsUs = timeUs + (compositionTimeMs * 1000L);
        // Only the first type-0 packet is parsed; later ones, and data packets that come before
        // it, fall through and return false.
        if (packetType == 0 && !configured) {
            ParsableByteArray decoderConfigurationRecord = new ParsableByteArray(new byte[data.bytesLeft()]);
            data.readBytes(decoderConfigurationRecord.getData(), 0, data.bytesLeft());
            AvcConfig avcConfig = AvcConfig.parse(decoderConfigurationRecord);
            nalLengthSize = avcConfig.nalUnitLengthFieldLength;

            Format.Builder format = new Format.Builder();
            format.setSampleMimeType(MimeTypes.VIDEO_H264);
            format.setCodecs(avcConfig.codecs);
            format.setWidth(avcConfig.width);
            format.setHeight(avcConfig.height);
            format.setPixelWidthHeightRatio(avcConfig.pixelWidthHeightRatio);
            format.setInitializationData(avcConfig.initializationData);

            output.format(format.build());

            configured = true;
            return false;
        } else if (packetType == 1 && configured) {
            int bytesWritten = 0;

            int keyframe = frameType == 1 ? C.BUFFER_FLAG_KEY_FRAME : 0;
            // Data packets are dropped until a keyframe arrives, so the first sample written is a
            // key frame.
            if (sampleWritten || keyframe != 0) {
                // the length field is right-aligned in a 4-byte buffer whose leading bytes stay zero
                byte[] nalLengthData = nalLength.getData();
                nalLengthData[0] = 0;
                nalLengthData[1] = 0;
                nalLengthData[2] = 0;
                // With a 2-byte length field the offset is 2, so the two bytes land at indexes 2
                // and 3.
                int nalUnitLengthFieldLengthDiff = 4 - nalLengthSize;

                while (data.bytesLeft() > 0) {
                    data.readBytes(nalLength.getData(), nalUnitLengthFieldLengthDiff, nalLengthSize);
                    nalLength.setPosition(0);
                    int bytesToWrite = nalLength.readUnsignedIntToInt();

                    nalStartCode.setPosition(0);
                    output.sampleData(nalStartCode, 4);
                    bytesWritten += 4;

                    output.sampleData(data, bytesToWrite);
                    bytesWritten += bytesToWrite;
                }
                // The sample size counts 4 start-code bytes plus each unit's body: units of 10 and
                // 20 bytes give 38.
                output.sampleMetadata(ptsUs, keyframe, bytesWritten, 0, null);
                sampleWritten = true;

                return true;
            }
        }
        return false;
    }
}
