// Stand-in for outside library code.
package unnamed;

public enum AdPipelineStage {
    SIGNALS,
    RENDERER
}
