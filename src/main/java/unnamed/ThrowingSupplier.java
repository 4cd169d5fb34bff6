package unnamed;

public interface ThrowingSupplier {
    /**
     * Supplier that may throw any checked exception.
     */
    fz5 get() throws Exception;
}
