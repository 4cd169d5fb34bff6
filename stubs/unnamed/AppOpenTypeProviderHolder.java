// Stand-in for outside library code.
package unnamed;

public final class AppOpenTypeProviderHolder {
    private static final AppOpenTypeProvider INSTANCE = new AppOpenTypeProvider();

    public static AppOpenTypeProvider instance() {
        return INSTANCE;
    }
}
