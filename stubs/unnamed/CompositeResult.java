// Stand-in for outside library code.
package unnamed;

public class CompositeResult {
    public final String text;
    public final InjectedValue value;
    public final InjectedSource source;

    public CompositeResult(String text, InjectedValue value, InjectedSource source) {
        this.text = text;
        this.value = value;
        this.source = source;
    }
}
