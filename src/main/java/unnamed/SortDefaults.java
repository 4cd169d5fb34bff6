package unnamed;

/** Defaults of the stored sort settings: by date, newest first. */
public class SortDefaults {
    public static int sortingMode = SortMode.DATE.getValue();
    public static int sortingOrder = SortOrder.DESCENDING.getValue();
}
