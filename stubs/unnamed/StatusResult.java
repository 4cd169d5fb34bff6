// Stand-in for outside library code.
package unnamed;

public class StatusResult {
    public final int code;

    public StatusResult(int code) {
        this.code = code;
    }
}
