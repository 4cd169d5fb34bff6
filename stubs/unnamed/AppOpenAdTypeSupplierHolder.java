// Stand-in for outside library code.
package unnamed;

public final class AppOpenAdTypeSupplierHolder {
    private static final AppOpenAdTypeSupplier INSTANCE = new AppOpenAdTypeSupplier();

    public static AppOpenAdTypeSupplier instance() {
        return INSTANCE;
    }
}
