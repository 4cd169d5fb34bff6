/*
 * Stateless class whose single shared instance is created when the class is initialized.
 */
package unnamed;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
