// Stand-in for outside library code.
package unnamed;

public class WrappedResult {
    public final ResultRecord record;

    public WrappedResult(ResultRecord record) {
        this.record = record;
    }
}
