// Stand-in for outside library code.
package unnamed;

public final class InstanceChecks {
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("A provider gave null");
        }
        return value;
    }
}
