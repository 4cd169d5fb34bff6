/*
 * Backs the album grid. It keeps a list of album items, sorts it on every add, replace or sort
 * change, and binds each cell to the album's cover, name, count and selection mark. Selection
 * lives in each item's own selected flag. A long press toggles it; a plain tap toggles it only
 * while the callback reports selection mode, and otherwise opens the album in MediaopenActivity.
 * Every selection change is pushed to a subject so callers can follow it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import norvilin.galleryalbum.gallery2019.Activity.ImageDisplay;
import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;
import norvilin.galleryalbum.gallery2019.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** The album grid: one cell per bucket (newest file as cover, name, count); a tap opens the album. */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
    /**
     * This is the caller's list itself, not a copy, so sorting and removal here change that list
     * too.
     */
    private final ArrayList<MediaItem> albums;
    private final Activity activity;
    private final MediaSelectionCallback callback;
    private SortMode sortMode;
    private SortOrder sortOrder;
    /**
     * Emits the toggled album after a single change, or a blank MediaItem after bulk changes; the
     * blank item only signals that something changed.
     */
    private final PublishSubject<MediaItem> selection = PublishSubject.create();

    public MediaAdapter(ImageDisplay host, ArrayList<MediaItem> albums, Activity activity, SortMode sortMode, SortOrder sortOrder,
                        ArrayList<MediaItem> fullList, MediaSelectionCallback callback, int span) {
        this.albums = albums;
        this.activity = activity;
        this.sortMode = sortMode;
        this.sortOrder = sortOrder;
        this.callback = callback;
    }

    private void sort() {
        // String.valueOf turns a null folder name into "null", so a missing name sorts as that
        // word instead of throwing.
        Comparator<MediaItem> byName = (a, b) -> String.valueOf(a.getFolderName()).compareToIgnoreCase(String.valueOf(b.getFolderName()));
        // NAME sorts by folder name here, whereas NAME in MediaComparators would compare file
        // names. All other modes use MediaComparators.
        Collections.sort(albums, sortMode == SortMode.NAME ? (sortOrder == SortOrder.ASCENDING ? byName : Collections.reverseOrder(byName))
                : MediaComparators.of(sortMode, sortOrder));
        notifyDataSetChanged();
    }

    public void add(MediaItem album) {
        albums.add(album);
        sort();
    }

    /** Replaces the albums with the given ones. */
    public void addAll(ArrayList<MediaItem> list) {
        // Copied first because list may be this adapter's own albums list, which clear() would
        // otherwise empty before addAll.
        ArrayList<MediaItem> copy = new ArrayList<>(list);
        albums.clear();
        albums.addAll(copy);
        sort();
    }

    public void clear() {
        albums.clear();
        notifyDataSetChanged();
    }

    /** Ends the selection stream of this adapter. */
    public void dispose() {
        selection.onComplete();
    }

    public Observable<MediaItem> getSelectionObservable() { return selection; }
    public SortMode getSortingMode() { return sortMode; }
    public SortOrder getSortingOrder() { return sortOrder; }
    /**
     * Scans every album on each call, so the cost grows with the number of albums.
     */
    public boolean isSelecting() { return getSelectedCount() > 0; }

    public int getSelectedCount() {
        return getSelected().size();
    }

    public ArrayList<MediaItem> getSelected() {
        ArrayList<MediaItem> selected = new ArrayList<>();
        for (MediaItem album : albums) if (album.isSelected()) selected.add(album);
        return selected;
    }

    private void setAllSelected(boolean selected) {
        for (MediaItem album : albums) album.setSelected(selected);
        notifyDataSetChanged();
        this.selection.onNext(new MediaItem());
    }

    public void selectAll() { setAllSelected(true); }
    public void clearSelected() { setAllSelected(false); }

    public void changeSortingOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        sort();
    }

    public void changeSortingMode(SortMode sortMode) {
        this.sortMode = sortMode;
        sort();
    }

    public void removeMedia(ArrayList<MediaItem> list) {
        // removeAll matches items through MediaItem.equals, that is by path, so every album with
        // an equal path is removed.
        albums.removeAll(list);
        notifyDataSetChanged();
        selection.onNext(new MediaItem());
    }

    @Override
    public int getItemCount() { return albums.size(); }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MediaItem album = albums.get(position);
        // The cover is loaded from the album item's own path; divider_color shows until Glide
        // finishes.
        Glide.with(activity).load(album.getPath()).centerCrop().placeholder(R.drawable.divider_color).into(holder.cover);
        holder.name.setText(album.getFolderName());
        holder.count.setText(String.valueOf(album.getCount()));
        holder.selected.setVisibility(album.isSelected() ? View.VISIBLE : View.GONE);
        // The position is read at tap time through getAdapterPosition, because the position at
        // bind time can be stale after sorting or removal.
        holder.itemView.setOnClickListener(v -> {
            if (callback.isSelectionMode()) toggle(holder.getAdapterPosition());
            else activity.startActivity(new Intent(activity, MediaopenActivity.class).putExtra("folderPath", album.getFolderPath())
                    .putExtra("folderName", album.getFolderName()).putExtra("bucketId", album.getBucketId())
                    .putExtra("isFav", false).putExtra("isRecendelete", false));
        });
        holder.itemView.setOnLongClickListener(v -> {
            toggle(holder.getAdapterPosition());
            return true;
        });
    }

    private void toggle(int position) {
        // getAdapterPosition gives -1 while the holder is being removed or is not yet laid out,
        // and such taps are dropped.
        if (position < 0) return;
        albums.get(position).toggleSelection();
        notifyItemChanged(position);
        selection.onNext(albums.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover, selected;
        final TextView name, count;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.image);
            selected = view.findViewById(R.id.selection);
            name = view.findViewById(R.id.album_name);
            count = view.findViewById(R.id.album_count);
        }
    }
}
