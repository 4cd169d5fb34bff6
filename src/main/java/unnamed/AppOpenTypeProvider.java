/*
 * Supplier whose get() always returns AdFormatType.APP_OPEN after a null check; the shared
 * instance comes from AppOpenTypeProviderHolder.
 */
package unnamed;

public final class AppOpenTypeProvider implements ProviderSupplier {
    public static AppOpenTypeProvider getInstance() {
        return AppOpenTypeProviderHolder.instance();
    }

    @Override
    public final Object get() {
        AdFormatType formatType = AdFormatType.APP_OPEN;
        InstanceChecks.checkNotNull(formatType);
        return formatType;
    }
}
