/*
 * Supplies the constant ad-type string "app_open_ad"; create hands back the instance held by the
 * holder class.
 */
package unnamed;

public final class AppOpenAdTypeSupplier implements ProviderSupplier {
    public static AppOpenAdTypeSupplier create() {
        return AppOpenAdTypeSupplierHolder.instance();
    }

    @Override
    public final Object get() {
        return "app_open_ad";
    }
}
