// Stand-in for outside library code.
package unnamed;

public class AdapterRunnableSource implements AdapterHolder {
    public AdapterLoader loader;
    public AdRequestSnapshot request;
    public AdResponseSnapshot response;
    public AdapterEntry adapterEntry;
}
