// Stand-in (ExoPlayer): type only.
package unnamed;

public interface ExtractorSink {
}
