// Stand-in (ExoPlayer SampleQueue's shared sample metadata): type only.
package unnamed;

public interface SharedSampleMetadata {
}
