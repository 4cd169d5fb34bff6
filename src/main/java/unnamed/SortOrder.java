/*
 * Sort direction with the stored codes 0 and 1. Both fromValue overloads turn any input into one
 * of the two, and every int other than 0 reads as DESCENDING.
 */
package unnamed;

public enum SortOrder {
    ASCENDING(0), DESCENDING(1);

    private final int value;

    SortOrder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isAscending() {
        return this == ASCENDING;
    }

    /** The "ascending" menu check. */
    public static SortOrder fromValue(boolean ascending) {
        return ascending ? ASCENDING : DESCENDING;
    }

    public static SortOrder fromValue(int value) {
        return value == 0 ? ASCENDING : DESCENDING;
    }
}
