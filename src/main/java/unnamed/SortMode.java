/*
 * Sort modes with the int codes kept in settings; fromValue maps an unknown code to DATE.
 */
package unnamed;

public enum SortMode {
    NAME(0), DATE(1), SIZE(2), NUMERIC(3);

    private final int value;

    SortMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SortMode fromValue(int value) {
        for (SortMode mode : values()) {
            if (mode.value == value) return mode;
        }
        return DATE;
    }
}
