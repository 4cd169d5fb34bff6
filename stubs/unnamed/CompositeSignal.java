// Stand-in for outside library code.
package unnamed;

public class CompositeSignal {
    public final SignalSource signals;
    public final AdConfig config;

    public CompositeSignal(SignalSource signals, AdConfig config) {
        this.signals = signals;
        this.config = config;
    }
}
