// Stand-in for outside library code.
package unnamed;

/** Carries one adapter's load to the loader's executor; adapters themselves are not rebuilt. */
public final class AdapterInitRunnable implements Runnable {
    public final AdapterRunnableSource source;
    public final AdRequestSnapshot request;
    public final AdResponseSnapshot response;
    public final AdapterEntry adapterEntry;

    public AdapterInitRunnable(AdapterRunnableSource source, AdRequestSnapshot request, AdResponseSnapshot response, AdapterEntry adapterEntry) {
        this.source = source;
        this.request = request;
        this.response = response;
        this.adapterEntry = adapterEntry;
    }

    @Override
    public void run() {
        Log2.logMessage("No adapter to load for " + adapterEntry.adapterName);
    }
}
