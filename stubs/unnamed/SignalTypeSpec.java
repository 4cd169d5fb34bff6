// Stand-in for outside library code.
package unnamed;

public class SignalTypeSpec {
    public final String type;
    public final AdPipelineStage from;
    public final AdPipelineStage to;

    public SignalTypeSpec(String type, AdPipelineStage from, AdPipelineStage to) {
        this.type = type;
        this.from = from;
        this.to = to;
    }
}
