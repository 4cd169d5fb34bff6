// Stand-in for outside library code.
package unnamed;

public class AdapterRequest {
    public final String signalsJson;

    public AdapterRequest(String signalsJson) {
        this.signalsJson = signalsJson;
    }
}
