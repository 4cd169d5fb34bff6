package unnamed;

import java.util.ArrayList;

/** Told by the grid adapters about taps and selection; each screen overrides what it uses. */
public interface MediaSelectionCallback {
    /** A tap outside selection mode: open the viewer at this index of the list. */
    default void onItemClick(int index, ArrayList<MediaItem> list) {}
    default void onSelectionUpdate(int count, ArrayList<MediaItem> selected) {}
    default boolean isSelectionMode() { return false; }
    default void clearSelectionState() {}
    default void clearSelection() { clearSelectionState(); }
}
