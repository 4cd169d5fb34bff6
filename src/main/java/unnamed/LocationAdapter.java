/*
 * RecyclerView adapter that lists folders, one MediaItem per row. setItems swaps in the list and
 * redraws every row, and onBindViewHolder shows each folder's shortened name, its media count and
 * a Glide thumbnail of its first media item. Tapping a row records its position, passes the
 * folder's media list to setMediaList and starts MediaopenActivity with the folder's path, name
 * and MIME type as extras. Every row uses view type 1, so creating and binding rows always goes
 * through LocationViewHolder.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;
import norvilin.galleryalbum.gallery2019.R;

import java.util.ArrayList;
import java.util.Objects;

public class LocationAdapter extends RecyclerView.Adapter {

    /**
     * Used as the Glide context for thumbnails and as the activity that starts the media screen.
     */
    public Activity activity;
    /**
     * Null until setItems is called; getItemCount reports 0 in that case.
     */
    public ArrayList<MediaItem> items;
    /**
     * Set to the bind-time position of the last tapped row.
     */
    public int selectedPosition;

    /**
     * Holds the thumbnail, name label and clickable root of one item_location row.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public ImageView folderImage;
        public TextView folderNameText;
        public RelativeLayout rootView;

        public LocationViewHolder(View view) {
            super(view);
            this.folderImage = view.findViewById(R.id.img_folder);
            this.folderNameText = view.findViewById(R.id.txt_folder_name);
            this.rootView = view.findViewById(R.id.rootview);
            // A TextView only scrolls a marquee ellipsis while selected, so this lets long names
            // scroll if the layout asks for a marquee.
            this.folderNameText.setSelected(true);
        }

        public TextView getFolderNameText() {
            return this.folderNameText;
        }

        public ImageView getFolderImage() {
            return this.folderImage;
        }
    }

    public LocationAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static accessor that the anonymous click listener uses to reach the adapter's activity.
     */
    public static Activity getActivity(LocationAdapter adapter) {
        return adapter.activity;
    }

    /**
     * The list is kept by reference, so later changes to it only show after another notify call.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        try {
            // A null or empty list yields 0 rows, so RecyclerView never asks to bind into a
            // missing list.
            return (this.items == null || this.items.size() <= 0) ? 0 : this.items.size();
        } catch (Exception unused) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for every position, which is the only type onCreateViewHolder builds.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            try {
                LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
                final MediaItem mediaItem = this.items.get(position);
                Log.d("fffff", "onBindViewHolder: " + mediaItem.getFolderName());
                // Folders with a null or empty media list clear what a recycled row showed.
                if (mediaItem.getMediaList() != null && mediaItem.getMediaList().size() > 0) {
                    String folderName = null;
                    try {
                        // Names longer than 18 characters are cut to their first 17: a
                        // 20-character name shows 17 characters, an 18-character name stays whole.
                        // A null name throws here, folderName stays null and the label reads "null
                        // (3)" for three items.
                        folderName = mediaItem.getFolderName().length() > 18 ? mediaItem.getFolderName().substring(0, 17) : mediaItem.getFolderName();
                    } catch (Exception unused) {
                    }
                    // Produces labels such as "Camera (42)" from the shortened name and the size
                    // of the media list.
                    locationViewHolder.getFolderNameText().setText(folderName + " (" + mediaItem.getMediaList().size() + ")");
                    if (mediaItem.getMediaList().size() != 0) {
                        // The thumbnail is the first media item's path; the placeholder drawable
                        // shows until Glide finishes loading.
                        Glide.with(this.activity).load(((MediaItem) mediaItem.getMediaList().get(0)).getPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.place_holder)).into(locationViewHolder.getFolderImage());
                        locationViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LocationAdapter.this.selectedPosition = position;
                                MediaopenActivity mediaopenActivity = new MediaopenActivity();
                                Intent intent = new Intent(LocationAdapter.getActivity(LocationAdapter.this), MediaopenActivity.class);
                                mediaopenActivity.setMediaList(mediaItem.getMediaList(), position);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("folderPath", mediaItem.getFolderPath());
                                intent.putExtra("folderName", mediaItem.getFolderName());
                                intent.putExtra("mimetype", mediaItem.getMimeType());
                                intent.putExtra("isFav", false);
                                intent.putExtra("isRecendelete", false);
                                intent.putExtra("IsShowFromPlace", true);
                                intent.putExtra("hiddenAlbumActivity", false);
                                LocationAdapter.getActivity(LocationAdapter.this).startActivity(intent);
                                Activity currentActivity = LocationAdapter.getActivity(LocationAdapter.this);
                                Objects.requireNonNull(currentActivity);
                                // The enter and exit animations apply because this runs right
                                // after startActivity.
                                currentActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
                        });
                    }
                } else {
                    locationViewHolder.getFolderNameText().setText("");
                    Glide.with(this.activity).clear(locationViewHolder.getFolderImage());
                    locationViewHolder.rootView.setOnClickListener(null);
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any other type returns null; since getItemViewType always returns 1, this branch is not
        // reached.
        if (viewType != 1) {
            return null;
        }
        // Inflating against the parent with attach set to false gives the row correct layout
        // params while leaving attachment to RecyclerView.
        return new LocationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_location, viewGroup, false));
    }
}
