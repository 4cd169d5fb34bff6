// Stand-in for outside library code.
package unnamed;

public final class SignalTypeSupplierHolder {
    private static final SignalTypeSupplier INSTANCE = new SignalTypeSupplier();

    public static SignalTypeSupplier instance() {
        return INSTANCE;
    }
}
