// Stand-in for outside library code.
package unnamed;

public class AdapterEntry {
    public final String adapterName;

    public AdapterEntry(String adapterName) {
        this.adapterName = adapterName;
    }
}
