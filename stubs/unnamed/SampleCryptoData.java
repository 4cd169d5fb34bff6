// Stand-in (ExoPlayer): the encryption data of one sample.
package unnamed;

public class SampleCryptoData {
    public int subSampleCount;
    public int[] clearByteCounts;
    public int[] encryptedByteCounts;
    public byte[] key;
    public byte[] iv;
    public int mode;
    public int encryptBlocks;
    public int skipBlocks;
}
