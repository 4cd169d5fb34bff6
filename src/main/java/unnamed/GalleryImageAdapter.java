/*
 * Shows media items in a RecyclerView: header rows bind a section title, other rows load the
 * item's path with Glide and show an icon and a selection overlay. Taps and long presses drive
 * selection, and each change is pushed into selectionSubject, either the changed item or an empty
 * MediaItem when many rows changed at once. items is what rows bind from; the add, insert, prepend
 * and remove methods also update itemsWithoutHeaders and notify the view, and the fast-scroll
 * bubble takes its text from getSectionName.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import norvilin.galleryalbum.gallery2019.Activity.ImageDisplay;
import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;
import norvilin.galleryalbum.gallery2019.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Adapter for a gallery grid with header rows (view type 1) and image rows (view type 2).
 * itemsWithoutHeaders keeps the non-header items, and the click listener receives positions in that
 * list. Selection mode is derived from selectedCount, so every change to an item's selected state
 * must also update the count.
 */
public class GalleryImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * View type for header rows; image rows use 2.
     */
    static final int TITLE_VIEW_TYPE = 1;
    public MediaopenActivity activity;
    public ArrayList<MediaItem> items = new ArrayList<>();
    public ArrayList<MediaItem> itemsWithoutHeaders = new ArrayList<>();
    public Resources resources = null;
    public final MediaSelectionCallback listener;
    public final PublishSubject<MediaItem> selectionSubject = PublishSubject.create();
    public SortOrder sortOrder;
    /**
     * insertCount counts addItem calls and is the position addItem reports as inserted; resetAll
     * sets both counts back to zero.
     */
    public int selectedCount = 0, insertCount = 0;
    /**
     * Gets every item passed to prependItem, including those whose insert then fails.
     */
    public ArrayList<MediaItem> addedItems = new ArrayList<>();
    public String sortKey;

    /**
     * The items list is stored as given, not copied, so later edits here change the caller's list.
     * Resources come from imageDisplay when it is non-null, else from context.
     */
    public GalleryImageAdapter(ImageDisplay imageDisplay, ArrayList<MediaItem> items, ArrayList<Object> foldersData, Context context, MediaSelectionCallback listener, int gridSize, String sortKey, SortOrder sortOrder) {
        this.listener = listener;
        this.items = items;
        // A null list leaves items null and itemsWithoutHeaders empty; getItemCount then reports
        // 0.
        if (items != null) {
            for (MediaItem item : items) {
                if (!item.header) {
                    itemsWithoutHeaders.add(item);
                }
            }
        }
        this.sortOrder = sortOrder;
        this.sortKey = sortKey;

        if (imageDisplay != null) {
            resources = imageDisplay.getResources();
        } else if (context != null) {
            resources = context.getResources();
        }

        resources.obtainTypedArray(R.array.myImages);
    }

    /**
     * Static accessors used by the anonymous click listener in onBindViewHolder.
     */
    public static void updateSelectedCount(GalleryImageAdapter adapter, boolean selected) {
        adapter.updateSelectedCount(selected);
    }

    public static PublishSubject<MediaItem> getSelectionSubject(GalleryImageAdapter adapter) {
        return adapter.selectionSubject;
    }

    public static MediaSelectionCallback getListener(GalleryImageAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Outside selection mode the pressed row is toggled, which makes it the first selection, and
     * is emitted itself; inside it, every row between the nearest selected row and the pressed one
     * is selected and an empty MediaItem signals a bulk change. Returning true consumes the long
     * press so the click listener does not also fire.
     */
    private boolean handleLongClick(int position, View v) {
        if (!isSelectionMode()) {
            updateSelectedCount(items.get(position).toggleSelected());
            notifyItemChanged(position);
            selectionSubject.onNext(items.get(position));
        } else {
            selectRange(items.get(position));
            selectionSubject.onNext(new MediaItem());
        }
        return true;
    }

    /**
     * Empties the current list, which is also the caller's list if it came from the constructor,
     * then swaps in a new one. itemsWithoutHeaders, both counts and the view are left as they are,
     * and any exception is swallowed.
     */
    public void clearItems() {
        try {


            if (null != items && items.size() > 0) {
                items.clear();
                items = new ArrayList<>();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String getSectionName(int position) {
        String section = "";

        try {
            section = items.get(position).getSectionLabel();
        } catch (Exception e) {
            e.printStackTrace();
            section = items.get(position).sectionLabel;
        }
        return section;
    }

    /**
     * Does nothing on a null or empty list. Unlike clearSelection it rebinds every row rather than
     * only the changed ones.
     */
    public void resetSelection() {
        if (null != items && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }

            notifyDataSetChanged();
            selectedCount = 0;
            selectionSubject.onNext(new MediaItem());
        }

    }

    /**
     * Only items is sorted, headers included; itemsWithoutHeaders keeps its old order.
     */
    public void sortItems() {
        Collections.sort(items, new MediaItem.ItemComparator());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (null != items && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).header ? TITLE_VIEW_TYPE : 2;
    }

    /**
     * The reported position is insertCount, which equals the appended index only when every item
     * arrived through addItem since the last resetAll.
     */
    public void addItem(MediaItem item) {
        items.add(item);
        if (!item.header) {
            itemsWithoutHeaders.add(item);
        }
        notifyItemInserted(insertCount);
        insertCount++;
    }

    /**
     * The item goes to position in items but to the front of itemsWithoutHeaders. Every row from
     * position on is rebound so its click listeners capture the new position; an out-of-range
     * position throws inside the try and is ignored, leaving both lists unchanged.
     */
    public void insertItemAt(MediaItem item, int position) {
        try {
            items.add(position, item);
            if (!item.header) {
                itemsWithoutHeaders.add(0, item);
            }

            notifyItemInserted(position);
            notifyItemRangeChanged(position, items.size());
        } catch (Exception e) {

        }
    }

    public void prependItem(MediaItem item) {
        try {

            addedItems.add(item);
            // Puts the item after the first row, or at 0 when the list is empty: size 0 gives 0,
            // any larger size gives 1.
            int position = Math.min(1, items.size());
            items.add(position, item);
            if (!item.header) {
                itemsWithoutHeaders.add(0, item);
            }

            notifyItemInserted(position);
            notifyItemRangeChanged(position, items.size());
        } catch (IndexOutOfBoundsException outOfBoundsException) {

        }
    }

    /**
     * Reverses items on every call, whether or not the order changed, so setting the same order
     * twice restores the first layout.
     */
    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        reverseItems();
        notifyDataSetChanged();
    }

    /**
     * Gives the adapter new, empty lists and leaves the old ones untouched. The insert and
     * selection counts start again from zero.
     */
    public void resetAll() {
        items = new ArrayList<>();
        itemsWithoutHeaders = new ArrayList<>();
        insertCount = 0;
        selectedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Runs on any list, rebinding only rows whose setSelected(false) returned true, then zeroes
     * the count and emits an empty MediaItem.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).setSelected(false)) {
                notifyItemChanged(i);
            }
        }
        selectedCount = 0;
        selectionSubject.onNext(new MediaItem());
    }

    public ArrayList<MediaItem> getSelectedItems() {
        // Uses streams on API 24 and later and a loop before that. Both keep list order, which
        // selectRange depends on. Header rows have no file and are left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new ArrayList<>(items.stream().filter(item -> item.isSelected() && !item.header).collect(Collectors.toList()));

        } else {
            // selectedCount only sizes the list; the result comes from the items' own flags.
            ArrayList<MediaItem> selectedItems = new ArrayList<>(selectedCount);
            for (MediaItem item : items) {
                if (item.isSelected() && !item.header) {
                    selectedItems.add(item);
                }
            }
            return selectedItems;
        }
    }

    /**
     * Same subject as selectionSubject, returned typed as Observable.
     */
    public Observable<MediaItem> observeSelection() {
        return selectionSubject;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // With sortKey "Name" a header shows its item's name, otherwise its section label; a
            // failing label lookup is printed and the text is left as it was.
            if (position != -1) {
                if (sortKey.equals("Name")) {
                    titleHolder.titleText.setText("" + items.get(position).getName());
                } else {
                    try {
                        titleHolder.titleText.setText(items.get(position).getSectionLabel());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // Glide caches both source and transformed images on disk, crops to fill the view and
            // shows the placeholder while loading.
            Glide.with(imageHolder.image.getContext()).load(items.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.divider_color).into(imageHolder.image);
            if (items.get(position).hasIcon()) {
                imageHolder.icon.setVisibility(View.VISIBLE);
            } else {
                imageHolder.icon.setVisibility(View.GONE);
            }
            // Both listeners capture position at bind time; the insert and remove methods rebind
            // later rows so the captured value follows the row.
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In selection mode a tap toggles the row; otherwise the listener gets the
                    // row's index in itemsWithoutHeaders together with that list, or -1 if the
                    // item is not in it.
                    if (isSelectionMode()) {
                        updateSelectedCount(GalleryImageAdapter.this, items.get(position).toggleSelected());
                        notifyItemChanged(position);
                        getSelectionSubject(GalleryImageAdapter.this).onNext(items.get(position));
                    } else {
                        int index = itemsWithoutHeaders.indexOf(items.get(position));
                        getListener(GalleryImageAdapter.this).onItemClick(index, itemsWithoutHeaders);
                    }
                }
            });

            imageHolder.itemView.setOnLongClickListener(view -> handleLongClick(position, view));

            if (items.get(position).isSelected()) {
                imageHolder.selectionView.setVisibility(View.VISIBLE);
                imageHolder.background.setVisibility(View.VISIBLE);
            } else {
                imageHolder.selectionView.setVisibility(View.GONE);
                imageHolder.background.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TITLE_VIEW_TYPE) {
            View mainGroup = inflater.inflate(R.layout.layout_list_title, parent, false);
            return new TitleViewHolder(mainGroup);

        } else {
            View mainImage = inflater.inflate(R.layout.pic_holder_item, parent, false);
            Objects.requireNonNull(mainImage, "rootView");
            return new ImageViewHolder(mainImage);
        }
    }

    /**
     * The argument is read as the item's new state: true adds one, false takes one away.
     */
    public final void updateSelectedCount(boolean selected) {
        selectedCount += selected ? 1 : -1;
    }

    /**
     * Lookup uses equals; an item not found is ignored after its index, -1, is printed.
     */
    public void removeItem(MediaItem mediaItem) {
        int position = items.indexOf(mediaItem);
        System.out.println("->Deleted Index->" + position);
        if (position == -1) {
            return;
        }
        items.remove(position);
        if (!mediaItem.header) {
            itemsWithoutHeaders.remove(mediaItem);
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    public final void reverseItems() {
        int size = getItemCount();
        int start = Math.max(0, 0);
        // Swaps from both ends toward the middle; with 5 items half is 2, so pairs (0,4) and (1,3)
        // swap and index 2 stays.
        for (int i = start, j = start + size - 1, half = (start + size) >> 1; i < half; i++, j--) {
            Collections.swap(items, i, j);
        }
        notifyDataSetChanged();
    }

    /**
     * Headers are skipped, and only rows whose setSelected(true) returned true are rebound.
     */
    public void selectAllItems() {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).header && items.get(i).setSelected(true)) {
                notifyItemChanged(i);
            }
        }
        // The count is set to the number of image rows; headers cannot be tapped, so they are not selected.
        selectedCount = getSelectedItems().size();
        selectionSubject.onNext(new MediaItem());
    }

    /**
     * Finds the last selected row at or before the pressed one, or the first selected row after it
     * when none comes before, then selects every non-header row between the two inclusive, adding
     * one to the count for each row whose setSelected(true) returns true. With rows 2 and 8
     * selected, pressing 5 selects 2 to 5 and pressing 1 selects 1 to 2. Nothing is emitted here,
     * and nothing happens when no row is selected.
     */
    public void selectRange(MediaItem mediaItem) {
        int index = items.indexOf(mediaItem);
        int firstSelectedIndex = -1;
        for (MediaItem item : getSelectedItems()) {
            int itemIndex = items.indexOf(item);
            if (firstSelectedIndex == -1) {
                firstSelectedIndex = itemIndex;
            }
            if (itemIndex > index) {
                break;
            } else {
                firstSelectedIndex = itemIndex;
            }
        }
        if (firstSelectedIndex != -1) {
            int min = Math.min(index, firstSelectedIndex);
            int max = Math.max(index, firstSelectedIndex);
            for (int i = min; i <= max; i++) {
                if (items.get(i) != null && !items.get(i).header && items.get(i).setSelected(true)) {
                    updateSelectedCount(true);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public boolean isSelectionMode() {
        return selectedCount > 0;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.layout_list_title_text);

        }
    }

    /**
     * Inner class so it can read items, whose size it logs each time a holder is created.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectionView, icon;

        public RelativeLayout background;
        public ImageView image;

        public ImageViewHolder(View itemView) {


            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            selectionView = itemView.findViewById(R.id.selection);
            background = itemView.findViewById(R.id.rlt_background);

            image = itemView.findViewById(R.id.image);


            Log.d("onBindViewHolder", "onBindViewHolder123: " + items.size());

        }

    }

}
