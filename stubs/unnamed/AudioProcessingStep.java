// Stand-in (ExoPlayer): one processor of an audio processor chain.
package unnamed;

public interface AudioProcessingStep {
}
