/*
 * A RecyclerView adapter that shows a grid of MediaItem thumbnails with multi-selection and
 * fast-scroll section labels. Each item's own selected flag is the selection state, and
 * selectedCount mirrors how many are set; a count above zero puts the adapter in selection mode.
 * Selection changes are published on selectionSubject, and plain taps outside selection mode go to
 * selectionCallback. The list given to a constructor is kept rather than copied, so inserts,
 * removals, sorts and reversals change the caller's list as well. The owning media, vault or
 * favourites activity is finished by finishIfEmpty once the list is empty.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import norvilin.galleryalbum.gallery2019.Activity.FavActivity;
import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;
import norvilin.galleryalbum.gallery2019.Activity.VaultActivity;
import norvilin.galleryalbum.gallery2019.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.stream.Collectors;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryItemHolder> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * Receives the tapped position and the whole list when a row is tapped outside selection mode.
     */
    public final MediaSelectionCallback selectionCallback;

    public Context context;
    /**
     * Emits the toggled item after a single toggle, and a new empty MediaItem after bulk changes
     * (clear, select all, range select).
     */
    public final PublishSubject<MediaItem> selectionSubject = PublishSubject.create();
    /**
     * Only changed through toggles, clearSelection, selectAll and selectRange. getFirstSelected
     * and isSelectionMode trust it, so it must stay equal to the number of selected items.
     */
    public int selectedCount = 0;
    /**
     * Stays -1 unless the constructor that takes an initial index is used.
     */
    public int initialIndex = -1;
    public ArrayList<MediaItem> mediaItems;
    public SortOrder sortOrder;
    /**
     * Records every item inserted by addItemIfMatches.
     */
    public ArrayList<MediaItem> addedItems = new ArrayList<>();
    /**
     * Decides which activity finishIfEmpty ends and how taps are routed. Only the vault
     * constructor can set it to true.
     */
    public boolean isVault = false;
    public MediaopenActivity mediaActivity;
    public VaultActivity vaultActivity;
    public FavActivity favActivity;


    /**
     * Vault screen constructor: context is taken from the last activity argument. The grid size
     * is not used.
     */
    public GalleryAdapter(int gridSize,
                          boolean isVault, VaultActivity vaultActivity, ArrayList<MediaItem> mediaItemArrayList, VaultActivity context, MediaSelectionCallback
                                  mediaSelectionCallback

    ) {
        mediaItems = mediaItemArrayList;
        this.context = context;
        selectionCallback = mediaSelectionCallback;
        this.vaultActivity = vaultActivity;
        this.isVault = isVault;
        sortOrder = SortOrder.DESCENDING;
        vaultActivity.getResources().obtainTypedArray(R.array.myImages);

    }

    /**
     * Media-screen constructor: isVault keeps its default of false, so finishIfEmpty ends
     * mediaActivity.
     */
    public GalleryAdapter(int gridSize, boolean isRecentDelete, MediaopenActivity mediaActivity, ArrayList<MediaItem> mediaItems,
                          Context context, MediaSelectionCallback selectionCallback) {

        this.mediaItems = mediaItems;
        this.context = context;
        this.selectionCallback = selectionCallback;
        this.mediaActivity = mediaActivity;
        mediaActivity.getResources().obtainTypedArray(R.array.myImages);
        sortOrder = SortOrder.DESCENDING;
    }

    /**
     * Favourites constructor: neither mediaActivity nor vaultActivity is set, so finishIfEmpty
     * falls through to favActivity.
     */
    public GalleryAdapter(int gridSize, boolean unusedFlag, FavActivity favActivity, ArrayList<MediaItem> mediaItems,
                          FavActivity context, MediaSelectionCallback selectionCallback) {

        this.mediaItems = mediaItems;
        this.context = context;
        this.selectionCallback = selectionCallback;
        this.isVault = false;
        sortOrder = SortOrder.DESCENDING;
        this.favActivity = favActivity;
        favActivity.getResources().obtainTypedArray(R.array.myImages);
    }

    /**
     * Media-screen constructor that also records an initial index.
     */
    public GalleryAdapter(int initialIndex, int gridSize, boolean isRecentDelete, MediaopenActivity mediaActivity, ArrayList<MediaItem> mediaItemArrayList, Context context, MediaSelectionCallback
            mediaSelectionCallback) {

        this.mediaItems = mediaItemArrayList;
        this.context = context;
        this.selectionCallback = mediaSelectionCallback;
        this.mediaActivity = mediaActivity;
        mediaActivity.getResources().obtainTypedArray(R.array.myImages);
        sortOrder = SortOrder.DESCENDING;
        this.initialIndex = initialIndex;
        Log.d("media_Adapter", "media_Adapter: " + mediaItemArrayList.size());


    }

    /**
     * Gives the fast-scroll bubble text for position i from the item's section label.
     */
    @Override
    public String getSectionName(int i) {
        return mediaItems.get(i).sectionLabel;
    }

    /**
     * Replaces the contents of the held list in place and redraws every row.
     */
    public void setItems(ArrayList<MediaItem> mediaItems) {
        Log.d("adall", "adall: " + mediaItems.size());
        this.mediaItems.clear();
        this.mediaItems.addAll(mediaItems);
        notifyDataSetChanged();
    }

    /**
     * Inserts mediaItem at row 1 only when its folder name equals the parent directory name of the
     * item at referenceIndex; -1 means no reference item. Any exception, such as an out-of-range
     * referenceIndex or a file with no parent, is swallowed and nothing is added.
     */
    public void addItemIfMatches(int referenceIndex, MediaItem mediaItem) {
        if (referenceIndex != -1) {
            try {
                File f = new File(mediaItems.get(referenceIndex).getPath());
                File parent = f.getParentFile();
                String folderName = parent.getName();


                Log.d("adddata", "adddata: " + folderName + ">>" + mediaItem.getFolderName());
                if (mediaItem.getFolderName().equals(folderName)) {

                    addedItems.add(mediaItem);
                    // New items always go to row 1, just after the first row.
                    mediaItems.add(1, mediaItem);
                    notifyItemInserted(1);
                    notifyDataSetChanged();

                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    /**
     * The list is reversed whatever order is passed. For example, [a, b, c] becomes [c, b, a], so
     * this only gives the requested order when the list was in the other one.
     */
    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        Collections.reverse(mediaItems);
        notifyDataSetChanged();
    }

    /**
     * Caches the thumbnail, selection mark, type icon and selection background views of one
     * pic_holder_item row.
     */
    public class GalleryItemHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView selectionMark;
        public ImageView iconView;
        public RelativeLayout backgroundLayout;

        public GalleryItemHolder(View view) {

            super(view);
            thumbnail = view.findViewById(R.id.image);
            selectionMark = view.findViewById(R.id.selection);
            iconView = view.findViewById(R.id.icon);
            backgroundLayout = view.findViewById(R.id.rlt_background);


        }
    }

    public void clearSelection() {
        for (int i = 0; i < mediaItems.size(); i++) {
            // Rows are redrawn only where setSelected reports true.
            if (mediaItems.get(i).setSelected(false)) {
                notifyItemChanged(i);
            }
        }
        // The count is reset directly instead of decremented, so it cannot drift from the cleared
        // flags.
        selectedCount = 0;
        selectionSubject.onNext(new MediaItem());
    }

    public void finishIfEmpty() {
        if (mediaItems.size() == 0) {
            // Checked in order: the media activity for non-vault screens, the vault activity for
            // vault screens, then the favourites activity.
            if (!isVault && mediaActivity != null) {
                mediaActivity.finish();
                return;
            }
            if (isVault && vaultActivity != null) {
                vaultActivity.finish();
                return;
            }
            if (favActivity != null) {
                favActivity.finish();

            }
        }
    }


    public MediaItem getFirstSelected() {
        // A zero count returns null without scanning, so this depends on selectedCount being
        // accurate. Both branches return the first selected item in list order.
        if (selectedCount > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return mediaItems.stream().filter(MediaItem::isSelected).findFirst().orElse(null);
            } else {
                for (MediaItem mediaItem : mediaItems) {
                    if (mediaItem.isSelected()) {
                        return mediaItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Built from the items' selected flags, in list order.
     */
    public ArrayList<MediaItem> getSelectedItems() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new ArrayList<>(mediaItems.stream()
                    .filter(MediaItem::isSelected)
                    .collect(Collectors.toList()));
        } else {
            // selectedCount is only a starting capacity; the result comes from the flags.
            ArrayList<MediaItem> selected = new ArrayList<>(selectedCount);
            for (MediaItem mediaItem : mediaItems) {
                if (mediaItem.isSelected()) {
                    selected.add(mediaItem);
                }
            }
            return selected;
        }
    }

    public Observable<MediaItem> getSelectionSubject() {
        return selectionSubject;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Takes the new state returned by a toggle. For example, a toggle to true adds 1 and a toggle
     * to false subtracts 1.
     */
    public final void updateSelectedCount(boolean isSelected) {
        selectedCount += isSelected ? 1 : -1;
    }

    @Override
    public void onBindViewHolder(GalleryItemHolder viewHolder, int i) {
        MediaItem itemData = null;
        if (initialIndex != -1) {
            itemData = mediaItems.get(i);
        } else {
            itemData = mediaItems.get(i);

        }


        // The icon overlay shows only for items whose showsIcon is true, and is hidden on recycled
        // rows otherwise.
        if (itemData.showsIcon()) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        // The thumbnail is loaded by path, and only when the item has a source; otherwise a
        // recycled row's earlier thumbnail is cleared.
        if (itemData.getSource() != null) {
            Glide.with(context)
                    .load(itemData.getPath())
                    .placeholder(R.drawable.divider_color)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(viewHolder.thumbnail);
        } else {
            Glide.with(context).clear(viewHolder.thumbnail);
        }
        // The listener captures position i, which is why removals rebind the rows that follow.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While any item is selected, a tap toggles that item and publishes it instead of
                // opening it.
                if (isSelectionMode()) {

                    updateSelectedCount(mediaItems.get(i).toggleSelection());
                    notifyItemChanged(i);
                    selectionSubject.onNext(mediaItems.get(i));
                } else {
                    // Outside selection mode the tap is forwarded only when this is a vault screen
                    // or an owning activity is set.
                    if (isVault) {
                        selectionCallback.onItemClick(i, mediaItems);

                    } else if (mediaActivity != null) {
                        selectionCallback.onItemClick(i, mediaItems);

                    } else if (favActivity != null) {
                        selectionCallback.onItemClick(i, mediaItems);

                    }

                }
            }

        });
        // Returning true consumes the long press, so the click listener does not also fire.
        viewHolder.itemView.setOnLongClickListener(view -> {
            onLongItemClick(i, view);
            return true;
        });
        // The selection mark and the background overlay always change visibility together.
        if (mediaItems.get(i).isSelected()) {
            viewHolder.selectionMark.setVisibility(View.VISIBLE);
            viewHolder.backgroundLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectionMark.setVisibility(View.GONE);
            viewHolder.backgroundLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public GalleryItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pic_holder_item, viewGroup, false);

        return new GalleryItemHolder(itemView);
    }

    /**
     * Finds the item with indexOf (equals). A missing item changes nothing, and any exception is
     * swallowed.
     */
    public void removeItem(MediaItem mediaItem) {
        try {
            int index = mediaItems.indexOf(mediaItem);
            if (index != -1) {
                mediaItems.remove(index);
                notifyItemRemoved(index);
                // Rebinds every row from index onward so that their click listeners capture their
                // new positions.
                notifyItemRangeChanged(index, mediaItems.size());
            }
        } catch (Exception e) {
        }
    }

    public void removeItemUnchecked(MediaItem mediaItem) {
        // If the item is missing, indexOf gives -1 and remove(-1) throws
        // IndexOutOfBoundsException.
        int index = mediaItems.indexOf(mediaItem);
        mediaItems.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, mediaItems.size());
    }

    public void removeItemIfPresent(MediaItem mediaItem) {
        // Guards against a null or empty list before searching.
        if (mediaItems != null && mediaItems.size() > 0)
        {
            int index = mediaItems.indexOf(mediaItem);
            if (index != -1) {
                mediaItems.remove(index);
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, mediaItems.size());
            }

        }
    }

    private boolean onLongItemClick(int i, View view) {

        // Outside selection mode a long press selects just this item, which starts selection mode.
        // Inside it, the press extends the selection to this item.
        if (!isSelectionMode()) {

            updateSelectedCount(mediaItems.get(i).toggleSelection());
            notifyItemChanged(i);
            selectionSubject.onNext(mediaItems.get(i));
        } else {
            selectRange(mediaItems.get(i));
            selectionSubject.onNext(new MediaItem());
        }
        return true;
    }

    public void selectAll() {
        for (int i = 0; i < mediaItems.size(); i++) {
            if (mediaItems.get(i).setSelected(true)) {
                notifyItemChanged(i);
            }
        }
        // Every item is now selected, so the count is set to the list size.
        selectedCount = mediaItems.size();
        selectionSubject.onNext(new MediaItem());
    }

    /**
     * Selects every row between mediaItem and an anchor, which is the last selected item at or
     * before it, or else the first selected item after it. For example, with items 2, 5 and 9
     * selected and a target at 7, the anchor is 5 and rows 5 to 7 are selected. With a target at
     * 1, the anchor is 2 and rows 1 to 2 are selected.
     */
    public void selectRange(MediaItem mediaItem) {
        int last = mediaItems.indexOf(mediaItem);
        int first = -1;

        Iterator<MediaItem> selectedIterator = getSelectedItems().iterator();
        while (selectedIterator.hasNext()) {
            int pos = mediaItems.indexOf(selectedIterator.next());
            if (first == -1) {
                first = pos;
            }

            if (pos > last) {
                break;
            }

            first = pos;
        }

        // With nothing selected there is no anchor, so nothing changes.
        if (first == -1) {
            return;
        }

        int startPos = Math.min(last, first);
        int endPos = Math.max(last, first);

        // Only rows whose flag actually turns on add to the count and are redrawn, so rows that
        // were already selected are not counted twice.
        for (int i = startPos; i <= endPos; i++) {
            if (mediaItems.get(i) != null && mediaItems.get(i).setSelected(true)) {
                updateSelectedCount(true);
                notifyItemChanged(i);
            }
        }
    }

    public boolean isSelectionMode() {
        return selectedCount > 0;
    }

    /**
     * Sorts by the given mode in the current sortOrder.
     */
    public void sortItems(SortMode sortMode) {
        Collections.sort(mediaItems, MediaComparators.of(sortMode, sortOrder));
        notifyDataSetChanged();
    }
}
