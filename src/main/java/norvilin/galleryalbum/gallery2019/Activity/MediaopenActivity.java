/*
 * Shows one album as a grid of media items and runs the selection actions on it: copy, move,
 * delete, hide, unhide, rename, share, open with, details, and sort or filter changes. loadMedia
 * fills mediaList from one of four sources: favourites, the static place list, a folder listing or
 * a MediaStore bucket query. It then builds a fresh GalleryAdapter and attaches watchSelection,
 * which keeps the title and menu in step with the adapter's selection. Finished operations
 * announce each changed item through local broadcasts named Image_delete and Image_Unhide. Above a
 * size threshold (20 for delete, hide and unhide, 50 for copy and move) they send one broadcast
 * with an empty MediaItem plus the reload flags instead, and mediaReceiver applies these
 * broadcasts to this grid while skipping ids it has already seen. Interstitial ads are gated by
 * the remove-ads and show-once preferences and by the static AppConstants.adShown flag, which
 * delete, hide and unhide reset to false when they finish.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.utils.LegacyCompatFileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import unnamed.AdCallback2;
import unnamed.AdManager;
import unnamed.AlbumFragment;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.BaseDialog;
import unnamed.ConfirmDialog;
import unnamed.DateTextUtils;
import unnamed.DialogFactory;
import unnamed.DialogHost;
import unnamed.FileNameUtils;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.FlagState;
import unnamed.FolderPickerDialog;
import unnamed.GalleryAdapter;
import com.bumptech.glide.Glide;
import unnamed.MediaFileFilter;
import unnamed.MediaFileManager;
import unnamed.MediaHideState;
import unnamed.MediaItem;
import io.reactivex.Observable;
import unnamed.MediaSelectionCallback;
import unnamed.MediaTypeFilter;
import unnamed.NetworkChecker;
import unnamed.PermissionHelper2;
import unnamed.PrefsHelper;
import unnamed.SortMode;
import unnamed.SortOrder;
import unnamed.StorageUtils;

public class MediaopenActivity extends AppCompatActivity implements MediaSelectionCallback {

    /**
     * Replaced by every loadMedia run. Until the first run finishes, the adapter built in onCreate
     * over an empty list is the one that onPrepareOptionsMenu, updateTitle and the selection
     * helpers query.
     */
    public GalleryAdapter adapter;
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set by each createLayoutManager call and read by the scroll listener added in onCreate, so
     * it always refers to the layout manager built most recently.
     */
    public GridLayoutManager gridLayoutManager;
    public ImageView backButton;
    /**
     * Backing list of the current adapter. loadMedia assigns a new list before each load, and the
     * Rx onNext callbacks add to whatever list this field holds when they run, which is that new
     * one. onPrepareOptionsMenu reads its size for the select all item.
     */
    public ArrayList<MediaItem> mediaList = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView folderNameText;
    public String folderPath;
    public boolean isFavorite;
    /**
     * Chooses the load path in loadMedia. A null or empty value lists the files of folderPath from
     * disk, and any other value queries MediaStore for that bucket. A failure reading the extra
     * leaves it null, which selects the disk path.
     */
    public String bucketId;
    public boolean isHiddenAlbum = false;
    public boolean isRecentDelete;
    /**
     * Source of the grid size, media type and sort settings that the layout, the load filter and
     * the menu check marks read.
     */
    public AppPreferences preferences;
    public ProgressBar loaderView;

    public RelativeLayout adContainerView;
    public ProgressBar progressLoader;
    public RelativeLayout noDataLayout;
    /**
     * currentPosition is the grid position last opened in the viewer, and mediaReceiver hands it
     * to addItemIfMatches. selectedCount is the selection size captured when delete, copy or move
     * starts. Their callbacks compare it with 20 (delete) or 50 (copy, move) to choose between
     * per-item and summary broadcasts.
     */
    public int currentPosition = 0, selectedCount = 0;
    /**
     * Ids already handled by mediaReceiver, one list per action, so a broadcast repeated with the
     * same id changes the adapter only once. Both lists only grow while the activity lives, and
     * each check is a linear scan.
     */
    public ArrayList<Integer> unhiddenKeys = new ArrayList<>();
    public ArrayList<Integer> deletedKeys = new ArrayList<>();
    public boolean mediaChanged;
    /**
     * Shared dialog that delete, copy and move show and dismiss. HideTask and UnhideTask build
     * their own instead.
     */
    public ProgressDialog progressDialog;

    /**
     * This list and placePosition are static, so they outlive the instance LocationAdapter sets
     * them on. setMediaList must fill them before a launch with IsShowFromPlace, because loadMedia
     * reads them directly.
     */
    public static ArrayList<MediaItem> placeMediaList;
    public static int placePosition = 0;
    /**
     * The DeleteTask started most recently; confirming another delete cancels it before assigning
     * the new one.
     */
    public AsyncTask<Void, Void, Void> deleteTask;

    // Returns the key itself when the list contains it, otherwise -1.
    public static int findKey(ArrayList<Integer> keys, int key) {
        // Example: with keys [5, 9], key 9 returns 9 and key 4 returns -1. The Integer elements
        // are unboxed for the comparison, so equal values match even when the boxes are different
        // objects.
        for (Integer next : keys) {
            if (next == key) {
                return key;
            }
        }
        return -1;
    }

    /**
     * Emits one MediaItem for each entry directly inside folderPath that MediaFileFilter(true)
     * accepts, then completes; subfolders are not entered. Nothing runs until subscription, so
     * loadMedia's subscribeOn(Schedulers.io()) keeps the listing off the main thread. listFiles
     * returns null for a missing or unreadable folder, and the observable then completes with no
     * items. An exception while building an item ends the stream through onError.
     */
    public static Observable<MediaItem> loadFolderMedia(final String folderPath) {
        return Observable.create(emitter -> {
            final File folder = new File(folderPath);
            final File[] files = folder.listFiles(new MediaFileFilter(true));
            try {
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // Milliseconds from File.lastModified, while loadBucketMedia stores
                        // MediaStore's seconds in the same field.
                        long lastModified = file.lastModified();
                        String dateText = DateTextUtils.formatDate(lastModified);
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.setName(file.getName());
                        mediaItem.setAlbumName(folder.getName());
                        mediaItem.setAlbumPath(folder.getAbsolutePath());
                        mediaItem.setDateText(dateText);
                        mediaItem.setDateModified(lastModified);
                        mediaItem.setPath(file.getAbsolutePath());
                        mediaItem.setMimeType(FileNameUtils.getMimeType(file.getPath()));
                        // Size is stored as formatted text; loadBucketMedia sets no size at all.
                        mediaItem.setSize(FileNameUtils.formatSize(file.length(), true));
                        emitter.onNext(mediaItem);
                    }
                }
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Registered in onResume and unregistered in onDestroy, so it keeps running while the viewer
     * or another screen of the app is in front. Image_delete removes the item unless its id is in
     * deletedKeys. Image_Unhide adds it through addItemIfMatches unless its id is in unhiddenKeys,
     * and unfavorite removes it only in the favourites view. Exceptions in the first two branches
     * are swallowed, so a broadcast whose extra is missing or not a MediaItem changes nothing
     * there.
     */
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Image_delete")) {
                try {
                    MediaItem mediaItem = (MediaItem) intent.getExtras().get("currentMedia");
                    // This screen also receives its own Image_delete broadcasts from
                    // removeAndNotify and the hide tasks. Example: the first broadcast carrying id
                    // 42 stores 42 and removes the item, and a repeat with id 42 finds it and is
                    // skipped.
                    if (findKey(MediaopenActivity.this.deletedKeys, mediaItem.getItemId()) == -1) {
                        Log.d("onReceiveSam", "onReceive: " + mediaItem);
                        MediaopenActivity.this.deletedKeys.add(mediaItem.getItemId());
                        MediaopenActivity.this.adapter.removeItem(mediaItem);
                        MediaopenActivity.this.mediaChanged = false;
                    }
                } catch (Exception ignored) {
                }
            }
            if (intent.getAction().equals("Image_Unhide")) {
                try {
                    MediaItem mediaItem = (MediaItem) intent.getExtras().get("currentMedia");
                    // Same check as the delete branch but against a separate list, so an id
                    // already seen for a delete still passes here once. Copy and move results
                    // arrive on this path.
                    int key = MediaopenActivity.findKey(MediaopenActivity.this.unhiddenKeys, mediaItem.getItemId());
                    Log.d("onReceive", "onReceive: " + key + ">>" + mediaItem.getAlbumName());
                    if (key == -1) {
                        MediaopenActivity.this.unhiddenKeys.add(mediaItem.getItemId());
                        MediaopenActivity.this.adapter.addItemIfMatches(MediaopenActivity.this.currentPosition, mediaItem);
                    }
                } catch (Exception ignored) {
                }
            }
            if (intent.getAction().equals("favorite")) {
                MediaItem mediaItem = (MediaItem) intent.getExtras().get("currentMedia");
            } else if (intent.getAction().equals("unfavorite") && isFavorite) {
                MediaItem mediaItem = (MediaItem) intent.getExtras().get("currentMedia");
                // Unfavoriting elsewhere drops the item from the favourites grid. No id check
                // applies on this path.
                MediaopenActivity.this.adapter.removeItem(mediaItem);
            }
        }
    };
    public boolean isShowFromPlace = false;
    public int taskItemCount;

    @Override
    public void onItemClick(int position, ArrayList<MediaItem> list) {
        // Kept so that mediaReceiver can pass it to addItemIfMatches when an Image_Unhide
        // broadcast arrives later.
        this.currentPosition = position;
        new ImageopenActivity();
        // The list reaches the viewer through this static call; the intent below carries only the
        // position and the isdeleted and ishide flags.
        ImageopenActivity.startViewer(list, position, true);
        Intent intent = new Intent(this, ImageopenActivity.class);
        intent.putExtra("isdeleted", isRecentDelete);
        intent.putExtra("position", position);
        intent.putExtra("ishide", false);
        // Goes through the ad gate, so the viewer may open only after an interstitial is dismissed
        // or fails to show.
        startActivityWithAd(intent, this);
    }

    /**
     * Offers an interstitial without navigating afterwards, and it is called after delete, hide
     * and unhide finish. Nothing happens when ads are removed or NetworkChecker reports no
     * connection. Show-once mode depends on the adShown flag alone, while the other mode draws a
     * random number.
     */
    public void showInterstitialAd() {
        if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.KEY_REMOVE_ADS) && new NetworkChecker(getApplicationContext()).isConnected()) {
            if (PrefsHelper.getBoolean(getApplicationContext(), AppConstants.KEY_SHOW_AD_ONCE)) {
                // In show-once mode an ad appears only while adShown is false. The callbacks
                // set it to true, so later calls show nothing until it is reset.
                if (!AppConstants.adShown) {
                    AdCallback2 adCallback = new AdCallback2() {
                        public void onAdDismissed() {
                            AppConstants.adShowing = false;
                            AppConstants.adShown = true;
                        }

                        public void onAdFailed() {
                            AppConstants.adShowing = false;
                            AppConstants.adShown = true;
                        }

                        public void onAdShown() {
                            AppConstants.adShown = true;
                            AppConstants.adShowing = true;
                        }
                    };
                    AdManager.getInstance().setAdEventListener(adCallback);
                    AdManager.getInstance().showInterstitial();
                }
            } else {
                // adShown false forces frequency 1, and nextInt(1) is always 0, so an ad is always
                // attempted. With adShown true the stored frequency applies, default 3: nextInt(3)
                // yields 0, 1 or 2 and only 0 shows an ad, about one call in three. Random.nextInt
                // requires a positive bound, so the stored value must be at least 1.
                int frequency = AppConstants.adShown ? PrefsHelper.getInt(getApplicationContext(), AppConstants.KEY_AD_FREQUENCY, 3) : 1;
                if (new Random().nextInt(frequency) == 0) {
                    AdCallback2 adCallback = new AdCallback2() {
                        public void onAdDismissed() {
                            AppConstants.adShowing = false;
                            AppConstants.adShown = true;
                        }

                        public void onAdFailed() {
                            AppConstants.adShowing = false;
                            AppConstants.adShown = true;
                        }

                        public void onAdShown() {
                            AppConstants.adShown = true;
                            AppConstants.adShowing = true;
                        }
                    };
                    AdManager.getInstance().setAdEventListener(adCallback);
                    AdManager.getInstance().showInterstitial();
                }
            }
        }
    }

    /**
     * Rebuilds the grid from one source chosen by the intent flags, in this priority: favourites,
     * then the static place list, then the disk folder when bucketId is null or empty, otherwise
     * the MediaStore bucket. The first two run synchronously on the calling thread. The two Rx
     * branches build the adapter only in onComplete, after every accepted item has been appended.
     * Each branch installs a fresh layout manager and adapter and calls watchSelection on it.
     * onCreate, pull-to-refresh and the media filter items call this method.
     */
    public void loadMedia() {
        this.mediaList = new ArrayList<>();
        loaderView.setVisibility(View.VISIBLE);

        if (isFavorite) {
            progressLoader.setVisibility(View.GONE);
            folderNameText.setText("Favorite");
            // Favourites ignore folderPath and bucketId, and no media type filter is applied to
            // them.
            this.mediaList = StorageUtils.getInstance(this).getFavorites();
            if (mediaList != null && mediaList.size() > 0) {
                loadBannerAd();
            }
            recyclerView.setLayoutManager(createLayoutManager());
            this.adapter = new GalleryAdapter(preferences.getGridSize(), isRecentDelete, this, mediaList, this, this);
            recyclerView.setAdapter(this.adapter);
            watchSelection();
        } else if (this.isShowFromPlace) {
            // Reads the static list written by setMediaList. The menu hides the filter in place
            // mode, and this branch applies no media type filter either.
            this.mediaList = placeMediaList;
            if (mediaList != null && mediaList.size() > 0) {
                loadBannerAd();
            }
            recyclerView.setLayoutManager(createLayoutManager());
            Log.d("TAG", "loaddata: " + mediaList.size() + ">>" + mediaList.size());
            this.adapter = new GalleryAdapter(this.placePosition, preferences.getGridSize(), isRecentDelete, this, mediaList, this, this);
            recyclerView.setAdapter(this.adapter);
            watchSelection();
            progressLoader.setVisibility(View.GONE);
        } else {
            if (this.bucketId == null || this.bucketId.length() <= 0) {
                // Only items the current media type accepts reach mediaList. The listing runs on
                // an io thread, while the filter, add, error and completion callbacks run on the
                // main thread, so mediaList is only modified there.
                loadFolderMedia(this.folderPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(media -> {
                    return MediaTypeFilter.of(preferences.getMediaType()).accept(media);
                }).subscribe((media) -> {
                    mediaList.add(media);
                }, error -> {
                    // An error stops the refresh spinner but builds no adapter, so the grid keeps
                    // the one it had.
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        Log.wtf("asd", error);
                    } catch (Exception ignore) {
                    }
                }, () -> {
                    if (mediaList != null && mediaList.size() > 0) {
                        loadBannerAd();
                    }
                    recyclerView.setLayoutManager(createLayoutManager());
                    progressLoader.setVisibility(View.GONE);
                    this.adapter = new GalleryAdapter(preferences.getGridSize(), isRecentDelete, this, mediaList, this, this);
                    recyclerView.setAdapter(this.adapter);
                    watchSelection();
                    swipeRefreshLayout.setRefreshing(false);
                    // Returns for a non-empty list, so only a non-null empty list reaches the next
                    // line and shows the no-data layout. Example: a folder whose three files are
                    // all rejected by the media type filter ends with size 0 and shows it.
                    if (mediaList == null || mediaList.size() > 0) {
                        return;
                    }
                    noDataLayout.setVisibility(View.VISIBLE);
                });
            } else {
                // Same flow as the folder branch, with rows from loadBucketMedia instead of a
                // directory listing.
                loadBucketMedia(this.bucketId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(media -> {
                    return MediaTypeFilter.of(preferences.getMediaType()).accept(media);
                }).subscribe((media) -> {
                    mediaList.add(media);
                }, error -> {
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        Log.wtf("asd", error);
                    } catch (Exception ignore) {
                    }
                }, () -> {
                    if (mediaList != null && mediaList.size() > 0) {
                        loadBannerAd();
                    }
                    recyclerView.setLayoutManager(createLayoutManager());
                    progressLoader.setVisibility(View.GONE);
                    this.adapter = new GalleryAdapter(preferences.getGridSize(), isRecentDelete, this, mediaList, this, this);
                    recyclerView.setAdapter(this.adapter);
                    watchSelection();
                    swipeRefreshLayout.setRefreshing(false);
                });
            }
        }
    }

    /**
     * Starts intent from activity either at once or after an interstitial. There is no ad when ads
     * are removed or the network is down. Show-once mode shows one only while adShown is false,
     * and the other mode shows one on a 1-in-frequency draw, with frequency 1 until an ad has been
     * shown. When an ad is attempted, the screen opens from onAdDismissed or onAdFailed and never
     * from onAdShown, so navigation waits for the ad to end. Every path applies the enter and exit
     * transition right after startActivity.
     */
    public void startActivityWithAd(final Intent intent, final Activity activity) {
        if (!PrefsHelper.getBoolean(activity, AppConstants.KEY_REMOVE_ADS)) {
            if (new NetworkChecker(activity).isConnected()) {
                if (PrefsHelper.getBoolean(activity, AppConstants.KEY_SHOW_AD_ONCE)) {
                    // Once adShown is true, show-once mode opens the screen with no ad until
                    // the flag is reset, as onDeleteFinished and the hide tasks do.
                    if (!AppConstants.adShown) {
                        AdCallback2 adCallback = new AdCallback2() {
                            public void onAdDismissed() {
                                AppConstants.adShowing = false;
                                activity.startActivity(intent);
                                MediaopenActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                            }

                            public void onAdFailed() {
                                AppConstants.adShowing = false;
                                activity.startActivity(intent);
                                MediaopenActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                            }

                            public void onAdShown() {
                                AppConstants.adShown = true;
                                AppConstants.adShowing = true;
                            }
                        };
                        AdManager.getInstance().setAdEventListener(adCallback);
                        AdManager.getInstance().showInterstitial();
                        return;
                    }
                    activity.startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    return;
                }
                // Same draw as in showInterstitialAd; a miss falls through to the plain start
                // below.
                int frequency = AppConstants.adShown ? PrefsHelper.getInt(activity, AppConstants.KEY_AD_FREQUENCY, 3) : 1;
                if (new Random().nextInt(frequency) == 0) {
                    AdCallback2 adCallback = new AdCallback2() {
                        public void onAdDismissed() {
                            AppConstants.adShowing = false;
                            activity.startActivity(intent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                        public void onAdFailed() {
                            AppConstants.adShowing = false;
                            activity.startActivity(intent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                        public void onAdShown() {
                            AppConstants.adShown = true;
                            AppConstants.adShowing = true;
                        }
                    };
                    AdManager.getInstance().setAdEventListener(adCallback);
                    AdManager.getInstance().showInterstitial();
                    return;
                }
                activity.startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                return;
            }
            activity.startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            return;
        }
        activity.startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Returns a grid whose span is the saved grid size, forced to 1 when that size is 1 or less,
     * because isSingleColumnDefault returns true and isListView false unless a subclass overrides
     * them. Examples: size 4 gives 4 columns, and size 1 or 0 gives 1. The 3 passed to the
     * constructor is always replaced by setSpanCount. The result is also stored in
     * gridLayoutManager for the scroll listener.
     */
    public final RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        int spanCount = this.preferences.getGridSize();
        if (spanCount <= 1) {
            if (isListView() || isSingleColumnDefault()) {
                spanCount = 1;
            } else {
                spanCount = this.preferences.getGridSize();
            }
        }
        this.gridLayoutManager = manager;
        manager.setSpanCount(spanCount);
        return this.gridLayoutManager;
    }

    /**
     * Static accessor used by the anonymous scroll listener in onCreate.
     */
    public static SwipeRefreshLayout getSwipeRefresh(MediaopenActivity activity) {
        return activity.swipeRefreshLayout;
    }

    /**
     * Loads a banner into ad_view_container only when ads are not removed and the network is up.
     * Any exception is swallowed, so a banner failure cannot stop loadMedia, which calls this only
     * for a non-empty list.
     */
    public void loadBannerAd() {
        try {
            if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.KEY_REMOVE_ADS) && new NetworkChecker(getApplicationContext()).isConnected()) {
                adContainerView = findViewById(R.id.ad_view_container);
                AdManager.getInstance().loadBannerAd(null, adContainerView);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Queries the MediaStore Files table for one bucket's images and videos (media_type 1 and 3
     * are MediaStore's image and video types), newest first, and emits one MediaItem per row
     * before completing. bucketId is passed as a selection argument for the ?, not concatenated
     * into the SQL. Nothing runs until subscription, so loadMedia's io scheduler keeps the query
     * off the main thread. getColumnIndexOrThrow throws when a required column is missing, and the
     * catch turns that into onError.
     */
    public final Observable<MediaItem> loadBucketMedia(final String bucketId) {
        // Built with the default locale, so day and month names follow the device language.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d, yyyy");
        return Observable.create(emitter -> {
            try {
                Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_data", "date_modified", "_data", "_display_name", "bucket_display_name"}, "(media_type=1 OR media_type=3) AND (bucket_id =?)", new String[]{bucketId}, "date_modified DESC");
                // An empty bucket completes with no items.
                if (cursor != null && cursor.moveToFirst()) {
                    int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                    int pathColumn = cursor.getColumnIndexOrThrow("_data");
                    int dateColumn = cursor.getColumnIndexOrThrow("date_modified");
                    int albumColumn = cursor.getColumnIndex("bucket_display_name");
                    do {
                        String path = cursor.getString(pathColumn);
                        String name = cursor.getString(nameColumn);
                        String albumName = cursor.getString(albumColumn);
                        Long dateModified = cursor.getLong(dateColumn);
                        // MediaStore keeps date_modified in seconds, so the value is multiplied by
                        // 1000 for Date, which takes milliseconds; for example, 90 seconds becomes
                        // 90000 ms. The raw seconds, not milliseconds, go into setDateModified,
                        // unlike in loadFolderMedia.
                        String dateText = simpleDateFormat.format(new Date(dateModified * 1000));
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.setName(name);
                        mediaItem.setAlbumName(albumName);
                        // The album path is the folderPath extra, not a value from the row.
                        mediaItem.setAlbumPath(this.folderPath);
                        mediaItem.setDateText(dateText);
                        mediaItem.setDateModified(dateModified);
                        mediaItem.setPath(path);
                        mediaItem.setMimeType(FileNameUtils.getMimeType(path));
                        emitter.onNext(mediaItem);
                    } while (cursor.moveToNext());
                }
                // Closed before onComplete on the normal path.
                if (cursor != null) cursor.close();
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * In selection mode the title shows selected/total; for example, 3 of 12 selected shows 3/12.
     * Locale.ENGLISH keeps ASCII digits whatever the device locale. Outside selection mode it
     * restores the folderName extra that onCreate also shows.
     */
    public final void updateTitle() {
        if (isInSelectionMode()) {
            setTitleText(String.format(Locale.ENGLISH, "%d/%d", Integer.valueOf(this.adapter.getSelectedCount()), Integer.valueOf(this.adapter.getItemCount())));
        } else {
            setTitleText(getIntent().getStringExtra("folderName"));
        }
    }

    /**
     * Writes the static list that loadMedia reads in place mode. position becomes the start
     * position for the adapter.
     */
    public void setMediaList(ArrayList<MediaItem> list, int position) {
        placeMediaList = list;
        this.placePosition = position;
    }

    public void setTitleText(String title) {
        this.folderNameText.setText(title);
    }

    public void showToolbar() {
        this.toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Both request codes pass the returned tree URI to PermissionHelper2.handleTreeUriResult, and
     * a result without data is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionHelper2.REQUEST_SD_CARD) {
            if (data != null) {
                PermissionHelper2.handleTreeUriResult(this, data);
            }
        } else if (requestCode == 1001 && data != null) {
            PermissionHelper2.handleTreeUriResult(this, data);
        }
    }

    /**
     * Resets the media type, sort field and photo sort order to All, Date and descending before
     * leaving, so the filter and sort chosen here are not what the next reader of these
     * preferences finds. The toolbar back button also ends up here.
     */
    public void onBackPressed() {
        this.preferences.setType("All");
        this.preferences.setSort("Date");
        AppPreferences.setPhotoSortingOrder(SortOrder.DESCENDING);
        super.onBackPressed();
    }

    /**
     * Any selection change of the current adapter refreshes the count title and rebuilds the menu.
     * loadMedia calls it for every adapter it builds.
     */
    public void watchSelection() {
        // The handler touches the title view and the menu, so events are delivered on the main
        // thread.
        this.adapter.getSelectionSubject().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(media -> {
            updateTitle();
            supportInvalidateOptionsMenu();
        });
    }

    /**
     * Reads the extras that choose the load path (isFav, IsShowFromPlace, bucketId and
     * folderPath), looks up the views, and installs a first layout manager and an adapter over an
     * empty list before starting loadMedia. The progress views, swipe layout and recycler are
     * looked up before the load because loadMedia and its callbacks use them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaopen);
        progressLoader = findViewById(R.id.loader);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Wait processing...");
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        noDataLayout = findViewById(R.id.rlt_nodata_found);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.preferences = new AppPreferences(this);
        new File(Environment.getExternalStorageDirectory().getPath() + "/.Recentdeleted");
        this.folderNameText = findViewById(R.id.foldername);
        this.folderNameText.setText(getIntent().getStringExtra("folderName"));
        this.isRecentDelete = getIntent().getBooleanExtra("isRecendelete", false);
        this.isFavorite = getIntent().getBooleanExtra("isFav", false);
        this.folderPath = getIntent().getStringExtra("folderPath");
        getIntent().getStringExtra("mimetype");
        this.isShowFromPlace = getIntent().getBooleanExtra("IsShowFromPlace", false);
        try {
            this.bucketId = getIntent().getStringExtra("bucketId");
        } catch (Exception e) {
            this.bucketId = null;
        }
        this.isHiddenAlbum = getIntent().getBooleanExtra("hiddenAlbumActivity", false);
        this.mediaList = new ArrayList<>();
        this.backButton = findViewById(R.id.back);
        this.recyclerView = findViewById(R.id.recycler);
        // Installed before the scroll listener is added, so gridLayoutManager is set before
        // onScrolled can read it.
        this.recyclerView.setLayoutManager(createLayoutManager());
        getIntent().getLongExtra("datepath", 0);
        this.loaderView = findViewById(R.id.loader);
        // Placeholder adapter over the empty list. loadMedia replaces it, and menu code may query
        // it before that.
        this.adapter = new GalleryAdapter(this.preferences.getGridSize(), this.isRecentDelete, this, this.mediaList, this, this);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first item is fully visible. Once the
                // grid is scrolled down, findFirstCompletelyVisibleItemPosition returns a larger
                // index, or -1 when no item is fully visible, and refresh is disabled, so a
                // downward swipe scrolls the grid instead.
                getSwipeRefresh(MediaopenActivity.this).setEnabled(MediaopenActivity.this.gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        if (this.mediaList.isEmpty()) {
            progressLoader.setVisibility(View.VISIBLE);
            loadMedia();
        } else {
            progressLoader.setVisibility(View.GONE);
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MediaopenActivity.this.onBackPressed();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                MediaopenActivity.this.loadMedia();
            }
        });
        try {
            swipeRefreshLayout.setOnRefreshListener(this::loadMedia);
        } catch (Exception ignore) {

        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears first so that a repeated call does not add the items twice; onPrepareOptionsMenu
        // decides which items are visible.
        menu.clear();
        getMenuInflater().inflate(R.menu.grid_media, menu);
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        // Ends the registrations made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mediaReceiver);
    }

    public void onLowMemory() {
        super.onLowMemory();
        // Empties Glide's memory cache and trims its pools; 80 is the value of
        // ComponentCallbacks2.TRIM_MEMORY_COMPLETE, the strongest trim level.
        Glide.get(getApplicationContext()).clearMemory();
        Glide.get(getApplicationContext()).trimMemory(80);
        System.gc();
    }

    /**
     * Builds a non-cancelable confirmation for deleting taskListItems. Delete shows the shared
     * progress dialog, stores the count in selectedCount, cancels any earlier DeleteTask and
     * starts a new one on the thread pool. Cancel only dismisses the dialog.
     */
    public ConfirmDialog createDeleteDialog(final Activity activity, final ArrayList<MediaItem> taskListItems) {
        ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(activity);
        confirmDialogBuilder.setTitle("Delete ?");
        confirmDialogBuilder.setMessage("Are you sure want to delete this file?");
        confirmDialogBuilder.setCancelable(false);
        confirmDialogBuilder.setPositiveButton("Delete", R.drawable.ic_delete, new BaseDialog.DialogButtonListener() {
            public void onClick(DialogHost dialogHost, int which) {
                dialogHost.dismiss();
                progressDialog.show();
                // Set before the task starts because removeAndNotify and onDeleteFinished read it
                // during and after the deletion. Example: 25 items exceed 20, so no per-item
                // broadcast is sent and one summary broadcast follows at completion.
                selectedCount = taskListItems.size();
                if (deleteTask != null) {
                    deleteTask.cancel(true);
                }
                deleteTask = new DeleteTask(taskListItems);
                deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        });
        confirmDialogBuilder.setNegativeButton("Cancel", R.drawable.ic_close, new BaseDialog.DialogButtonListener() {
            public void onClick(DialogHost dialogHost, int which) {
                dialogHost.dismiss();
            }
        });
        return confirmDialogBuilder.build();
    }

    /**
     * doInBackground only subscribes deleteSelected's Rx chain, which deletes on an io thread and
     * reports on the main thread. All results and the closing of the progress dialog therefore
     * come from that chain, not from onPostExecute.
     */
    public final class DeleteTask extends AsyncTask<Void, Void, Void> {

        public ArrayList<MediaItem> items = new ArrayList<>();

        public DeleteTask(ArrayList<MediaItem> items) {
            this.items = items;

        }

        public Void doInBackground(Void... params) {
            try {
                // Exceptions while subscribing are swallowed here; errors during deletion reach
                // onHideError instead.
                deleteMediaList(MediaopenActivity.this, items);
            } catch (Exception e) {
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Each item that MediaFileManager reports as deleted goes to removeAndNotify on the main
     * thread. An error dismisses the progress dialog through onHideError, and completion runs
     * onDeleteFinished.
     */
    public final void deleteSelected(ArrayList<MediaItem> selected) {
        MediaFileManager.deleteMediaList(MediaopenActivity.this, MediaopenActivity.this, selected)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((MediaItem item) -> removeAndNotify(item), error -> onHideError(error), () -> onDeleteFinished());
    }

    /**
     * Error handler of deleteSelected: it logs and dismisses the shared dialog without a toast.
     */
    private void onHideError(Throwable t) throws Exception {
        Log.d("hideMedia", "rundone: ");
        progressDialog.dismiss();
    }

    /**
     * adShown is reset before showInterstitialAd. That reopens show-once mode and forces frequency
     * 1 in the other mode, so an ad is attempted after every finished delete when ads are on and
     * the network is up.
     */
    private void onDeleteFinished() throws Exception {
        Toast.makeText(getApplicationContext(), "successfully Deleted..", Toast.LENGTH_SHORT).show();
        adapter.finishIfEmpty();
        progressDialog.dismiss();
        AppConstants.adShown = false;
        showInterstitialAd();
        // Above 20 items removeAndNotify sent nothing per item, so this single broadcast with an
        // empty MediaItem and the two reload flags stand in for those broadcasts. Example: 21
        // items send one broadcast here, while 20 items sent twenty earlier and none here.
        if (selectedCount > 20) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", new MediaItem()));
            MediaHideState.reloadAll = ImageDisplay.needsRefresh = true;
        }
    }

    /**
     * Runs once per deleted item on the main thread. removeItemUnchecked drops the item from this
     * grid without consulting deletedKeys, and the selection is cleared after every item.
     */
    private void removeAndNotify(MediaItem item) throws Exception {
        if (!this.isFinishing()) {
            // show is repeated for every item, and the isFinishing check avoids showing a dialog
            // on an activity that is closing.
            progressDialog.show();
        }
        adapter.removeItemUnchecked(item);
        if (selectedCount > 20) {
            MediaHideState.reloadAll = ImageDisplay.needsRefresh = true;
        } else {
            // A random id from the whole int range is stamped before broadcasting, because
            // receivers drop ids they have already seen.
            item.setItemId(new Random().nextInt());
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", item));
        }
        adapter.clearSelection();
    }

    public static void deleteMediaList(MediaopenActivity activity, ArrayList<MediaItem> items) {
        activity.deleteSelected(items);
    }

    /**
     * Dispatches the toolbar actions. File actions (copy, move, delete, hide, unhide) work on
     * adapter.getSelectedItems(). The media filter items save a type and reload, and the grid
     * items save a column count and rebuild the layout. The sort mode items sort the current
     * adapter and save the mode with AlbumFragment.saveSortMode. Cases that break instead of
     * returning end with false.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_copy:
                // Captured before the picker opens; the copy callbacks compare it with 50.
                selectedCount = this.adapter.getSelectedItems().size();
                Log.d("onOptionsItemSelected", "onOptionsItemSelected: " + selectedCount);
                FolderPickerDialog folderPicker = FolderPickerDialog.newInstance(getSupportFragmentManager(), this);
                folderPicker.setTitle(getString(R.string.copy_to));
                folderPicker.setOnFolderSelectedListener(new FolderPickerDialog.OnFolderSelectedListener() {
                    public void onFolderSelected(final String folder) {
                        progressDialog.show();

                        // The selection is read again when a folder is chosen, so it reflects any
                        // change made while the picker was open.
                        ArrayList<MediaItem> selected = adapter.getSelectedItems();
                        MediaFileManager.copyMediaList(MediaopenActivity.this, MediaopenActivity.this, selected, folder)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe((MediaItem item) -> {
                                    // show is repeated for each copied item, guarded by
                                    // isFinishing as in removeAndNotify, and the selection is
                                    // cleared after each item.
                                    if (!MediaopenActivity.this.isFinishing()) {
                                        progressDialog.show();
                                    }
                                    adapter.clearSelection();
                                    // Up to 50 items, each copy is announced on its own. Above 50,
                                    // one summary broadcast with an empty MediaItem plus
                                    // needsRefresh stands in for them.
                                    if (selectedCount <= 50) {
                                        LocalBroadcastManager.getInstance(MediaopenActivity.this).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", item));
                                    }
                                }, error -> {
                                    // Copies of more than 50 items still send the summary
                                    // broadcast and reload flags on error, covering whatever was
                                    // copied before the failure.
                                    progressDialog.dismiss();
                                    if (selectedCount > 50) {
                                        LocalBroadcastManager.getInstance(MediaopenActivity.this).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", new MediaItem()));
                                        MediaHideState.reloadAll = ImageDisplay.needsRefresh = true;
                                    }
                                }, () -> {
                                    if (!MediaopenActivity.this.isFinishing()) {
                                        progressDialog.dismiss();
                                    }
                                    Log.d("number", "rundone: " + selectedCount);
                                    if (selectedCount > 50) {
                                        adapter.notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(MediaopenActivity.this).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", new MediaItem()));
                                        MediaHideState.reloadAll = ImageDisplay.needsRefresh = true;
                                    }
                                    adapter.notifyDataSetChanged();
                                    // The message with what 2136 and the target folder reaches
                                    // AlbumFragment's handler only while FlagState.albumChanged is
                                    // set and the handler exists. Clearing the flag afterwards
                                    // means it is sent once per change.
                                    if (FlagState.albumChanged && folder != null) {
                                        Message message = new Message();
                                        message.what = 2136;
                                        message.obj = folder;
                                        Handler handler = AlbumFragment.handler;
                                        if (handler != null) {
                                            handler.sendMessage(message);
                                        }
                                        FlagState.albumChanged = false;
                                    }
                                    Toast.makeText(MediaopenActivity.this, "Copy Successfully..", Toast.LENGTH_SHORT).show();
                                });
                    }
                });
                folderPicker.show();
                break;
            case R.id.action_details:
                // Opens a details dialog for each selected item through DialogFactory and clears
                // the selection.
                Iterator<MediaItem> it = this.adapter.getSelectedItems().iterator();
                while (it.hasNext()) {
                    DialogFactory.showDetails(this, it.next());
                    this.adapter.clearSelection();
                }
                break;
            case R.id.action_hide:
                // Returns false after starting HideTask, which removes the items from the grid and
                // broadcasts Image_delete when it finishes.
                new HideTask(adapter.getSelectedItems(), MediaopenActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return false;
            case R.id.action_move:
                selectedCount = this.adapter.getSelectedItems().size();
                // The move picker hides hidden folders and runs in move mode. The chosen folder
                // goes to MoveListener, which hands it through MoveThread to MoveTask.
                FolderPickerDialog movePicker = FolderPickerDialog.newInstance(getSupportFragmentManager(), this);
                movePicker.setTitle(getString(R.string.move_to));
                movePicker.setShowHidden(false);
                movePicker.setMoveMode(true);
                movePicker.setOnFolderSelectedListener(new MoveListener(this));
                movePicker.show();
                return false;
            case R.id.action_open_with:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setDataAndType overwrites the previous value on each pass, so the chooser
                // receives the last selected item's URI and type.
                Iterator<MediaItem> toOpen = this.adapter.getSelectedItems().iterator();
                while (toOpen.hasNext()) {
                    MediaItem selectedItem = toOpen.next();
                    intent.setDataAndType(LegacyCompatFileProvider.getUri(this, selectedItem.getFile()), selectedItem.getMimeType());
                }
                // The chosen app may read the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
                break;
            case R.id.action_unhide:
                new UnhideTask(adapter.getSelectedItems(), MediaopenActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return true;
            case R.id.all_media_filter:
                preferences.setType("All");
                menuItem.setChecked(true);
                loadMedia();
                return true;
            case R.id.ascending_sort_order:
                // The checked state is flipped first, and SortOrder.fromValue maps the new state.
                // The order goes to the adapter and is saved, and onPrepareOptionsMenu restores
                // the check mark from the saved value.
                menuItem.setChecked(!menuItem.isChecked());
                SortOrder fromValue = SortOrder.fromValue(menuItem.isChecked());
                adapter.setSortOrder(fromValue);
                AppPreferences.setPhotoSortingOrder(fromValue);
                return true;
            case R.id.date_taken_sort_mode:
                this.adapter.sortItems(SortMode.DATE);
                AlbumFragment.saveSortMode(SortMode.DATE);
                menuItem.setChecked(true);
                return true;
            case R.id.delete:
                createDeleteDialog(MediaopenActivity.this, adapter.getSelectedItems()).show();
                return true;
            case R.id.gifs_media_filter:
                preferences.setType("gif");
                menuItem.setChecked(true);
                loadMedia();
                return true;
            case R.id.grid1:
                // Saves the column count, then rebuilds the layout manager from it and redraws.
                // Example: grid1 saves 1, and createLayoutManager's branch for 1 or less gives one
                // column, while grid4 saves 4 and gives four. The other grid items differ only in
                // the number.
                this.preferences.setGridSize(1);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                this.adapter.notifyDataSetChanged();
                break;
            case R.id.grid2:
                this.preferences.setGridSize(2);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                this.adapter.notifyDataSetChanged();
                break;
            case R.id.grid3:
                this.preferences.setGridSize(3);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                this.adapter.notifyDataSetChanged();
                break;
            case R.id.grid4:
                this.preferences.setGridSize(4);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                this.adapter.notifyDataSetChanged();
                break;
            case R.id.grid5:
                this.preferences.setGridSize(5);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                this.adapter.notifyDataSetChanged();
                break;
            case R.id.grid6:
                this.preferences.setGridSize(6);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                this.adapter.notifyDataSetChanged();
                break;
            case R.id.image_media_filter:
                preferences.setType("image");
                menuItem.setChecked(true);
                loadMedia();
                return true;
            case R.id.name_sort_mode:
                menuItem.setChecked(true);
                adapter.sortItems(SortMode.NAME);
                AlbumFragment.saveSortMode(SortMode.NAME);
                return true;
            case R.id.numeric_sort_mode:
                this.adapter.sortItems(SortMode.NUMERIC);
                AlbumFragment.saveSortMode(SortMode.NUMERIC);
                menuItem.setChecked(true);
                return true;
            case R.id.rename:
                final EditText editText = new EditText(this);
                // The dialog starts with the base name of the first selected item's path.
                editText.setText(FileNameUtils.getBaseName(adapter.getFirstSelected().getPath()));
                AlertDialog renameDialog = DialogFactory.createRenameDialog(this, editText, R.string.rename_photo_action);
                renameDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_action).toUpperCase(), (dialog, which) -> {
                    // Empty text only shows the nothing-changed toast. A false result from
                    // renameMedia shows the error toast and keeps the selection, and success
                    // clears it.
                    if (editText.length() != 0) {
                        if (!MediaFileManager.renameMedia(MediaopenActivity.this, MediaopenActivity.this, adapter.getFirstSelected(), editText.getText().toString())) {
                            FileNameUtils.showToast(MediaopenActivity.this, MediaopenActivity.this.getString(R.string.rename_error));
                        } else {
                            adapter.clearSelection();
                        }
                    } else {
                        FileNameUtils.showToast(MediaopenActivity.this, MediaopenActivity.this.getString(R.string.nothing_changed));
                    }
                });
                renameDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss());
                renameDialog.show();
                return true;
            case R.id.select_all: {
                // Toggles the selection: when every item is already selected it is cleared,
                // otherwise all are selected. Example: 12 of 12 clears, and 5 of 12 selects all
                // 12.
                if (adapter.getSelectedCount() == adapter.getItemCount()) {
                    adapter.clearSelection();
                } else {
                    adapter.selectAll();
                }
                return true;
            }
            case R.id.set_as_cover:
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                // As with open with, the loop leaves only the last selected item's URI and type in
                // the intent.
                Iterator<MediaItem> toAttach = this.adapter.getSelectedItems().iterator();
                while (toAttach.hasNext()) {
                    MediaItem selectedItem = toAttach.next();
                    attachIntent.setDataAndType(LegacyCompatFileProvider.getUri(this, selectedItem.getFile()), selectedItem.getMimeType());
                }
                attachIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(attachIntent, getString(R.string.use_as)));
                return true;
            case R.id.sharePhotos:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sent_to_action));
                try {
                    ArrayList<Uri> uris = new ArrayList<>();
                    Iterator<MediaItem> toShare = this.adapter.getSelectedItems().iterator();
                    while (toShare.hasNext()) {
                        MediaItem selectedItem = toShare.next();
                        if (LegacyCompatFileProvider.getUri(this, selectedItem.getFile()) != null) {
                            uris.add(LegacyCompatFileProvider.getUri(this, selectedItem.getFile()));
                        }
                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
                } catch (Exception ignored) {
                }
                return true;
            case R.id.size_sort_mode:
                this.adapter.sortItems(SortMode.SIZE);
                AlbumFragment.saveSortMode(SortMode.SIZE);
                menuItem.setChecked(true);
                return true;
            case R.id.video_media_filter:
                this.preferences.setType("video");
                menuItem.setChecked(true);
                loadMedia();
                return true;
        }
        return false;
    }

    /**
     * Moves each selected file into MyGallery at the external storage root with File.renameTo,
     * removes its old MediaStore row and reports progress. onPreExecute shows the task's own
     * non-cancelable dialog, and onProgressUpdate writes n / total into it. onPostExecute updates
     * the grid, sends broadcasts, requests a media scan and offers an ad. taskItemCount is a field
     * of the activity, so it holds the count of whichever HideTask or UnhideTask was constructed
     * last.
     */
    public class UnhideTask extends AsyncTask<Void, Integer, Void> {
        public Activity activity;
        public ArrayList<MediaItem> items = new ArrayList<>();
        public ProgressDialog progressDialog;

        public UnhideTask(ArrayList<MediaItem> items, Activity activity) {
            this.items = items;
            this.activity = activity;
            MediaopenActivity.this.taskItemCount = items.size();
        }

        public Void doInBackground(Void... params) {
            // Created when missing; HideTask uses the dot-prefixed .MyGallery instead.
            File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/MyGallery");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            for (int i = 0; i < this.items.size(); i++) {
                try {
                    MediaItem mediaItem = this.items.get(i);
                    File source = new File(mediaItem.getPath());
                    if (source.exists()) {
                        File target = new File(folder, source.getName());
                        // The number is the item's position in the list, and it is published only
                        // for files that exist. Example: the third of 10 items shows Please
                        // wait.... 3 / 10.
                        publishProgress(Integer.valueOf(i + 1));
                        // renameTo returns false instead of throwing when it fails, for example
                        // across file systems. Such an item stays where it is and keeps its
                        // MediaStore row.
                        if (source.renameTo(target)) {
                            if (mediaItem.isVideo()) {
                                // The URI is built from source, the old path, so the change notice
                                // refers to where the file was. From Android N on, a FileProvider
                                // content URI is used, and before that a file URI.
                                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this.activity, "norvilin.galleryalbum.gallery2019.provider", source) : Uri.fromFile(source);
                                String where = "_data=\"" + source.getAbsolutePath() + "\"";
                                try {
                                    // Deletes the MediaStore row whose _data equals the old path.
                                    // Failures are ignored, so the loop continues.
                                    this.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, null);
                                } catch (Exception ignore) {
                                }
                                this.activity.getContentResolver().notifyChange(uri, null);
                            } else if (mediaItem.isImage() || mediaItem.isGif()) {
                                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this.activity, "norvilin.galleryalbum.gallery2019.provider", source) : Uri.fromFile(source);
                                String where = "_data=\"" + source.getAbsolutePath() + "\"";
                                try {
                                    this.activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, null);
                                } catch (Exception ignore) {
                                }
                                this.activity.getContentResolver().notifyChange(uri, null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failing item is logged and the loop moves on to the next one.
                    Log.e("TAG", "IOException: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Each item handed to the task is removed from the grid, and the selection is cleared
            // on every pass.
            for (int i = 0; i < this.items.size(); i++) {
                MediaopenActivity.this.adapter.removeItemUnchecked(this.items.get(i));
                MediaopenActivity.this.adapter.clearSelection();
                // Up to 20 items are announced one by one. More than 20 get one summary
                // broadcast and needsRefresh instead.
                if (MediaopenActivity.this.taskItemCount <= 20) {
                    // Receivers drop ids they have seen, so each item gets its own, as removeAndNotify does.
                    this.items.get(i).setItemId(new Random().nextInt());
                    LocalBroadcastManager.getInstance(MediaopenActivity.this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", this.items.get(i)));
                }
            }
            // Above 20 items this single broadcast with an empty MediaItem and the reload flags
            // replaces the per-item broadcasts skipped above. Example: 21 items send one
            // broadcast, and 20 items send twenty.
            if (MediaopenActivity.this.taskItemCount > 20) {
                LocalBroadcastManager.getInstance(MediaopenActivity.this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", new MediaItem()));
                MediaHideState.reloadAll = ImageDisplay.needsRefresh = true;
            }

            // Asks for a rescan rooted at external storage, using ACTION_MEDIA_MOUNTED on versions
            // before KitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                this.activity.sendBroadcast(intent);
            } else {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            Toast.makeText(this.activity, "Unhide successfully.", Toast.LENGTH_SHORT).show();


            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                this.progressDialog.dismiss();
            }

            try {
                // adShown is reset so the call right after attempts an ad, as in onDeleteFinished.
                AppConstants.adShown = false;
                showInterstitialAd();
            } catch (Exception e) {
            }
        }

        /**
         * Called on the main thread for each publishProgress call; the dialog is null only before
         * onPreExecute has run.
         */
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (this.progressDialog != null) {
                this.progressDialog.setMessage("Please wait.... " + progress[0] + " / " + MediaopenActivity.this.taskItemCount);
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Owned by this task and separate from the activity's shared progressDialog, which
            // delete, copy and move use.
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Please wait...");
            // The dialog is not cancelable, so it stays up until onPostExecute.
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    /**
     * Same flow as UnhideTask, with .MyGallery as the target and its own toast. Each file is
     * renamed into that folder and its MediaStore row removed, and the grid and other listeners
     * are told through Image_delete.
     */
    public class HideTask extends AsyncTask<Void, Integer, Void> {
        public Activity activity;
        public ArrayList<MediaItem> items = new ArrayList<>();
        public ProgressDialog progressDialog;

        public HideTask(ArrayList<MediaItem> items, Activity activity) {
            this.items = items;
            this.activity = activity;
            MediaopenActivity.this.taskItemCount = items.size();
        }

        public Void doInBackground(Void... params) {
            // Created when missing.
            File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyGallery");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            for (int i = 0; i < this.items.size(); i++) {
                try {
                    MediaItem mediaItem = this.items.get(i);
                    File source = new File(mediaItem.getPath());
                    if (source.exists()) {
                        File target = new File(folder, source.getName());
                        publishProgress(Integer.valueOf(i + 1));
                        // A false renameTo leaves the file and its MediaStore row as they were.
                        if (source.renameTo(target)) {
                            if (mediaItem.isVideo()) {
                                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this.activity, "norvilin.galleryalbum.gallery2019.provider", source) : Uri.fromFile(source);
                                String where = "_data=\"" + source.getAbsolutePath() + "\"";
                                try {
                                    this.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, null);
                                } catch (Exception ignore) {
                                }
                                this.activity.getContentResolver().notifyChange(uri, null);
                            } else if (mediaItem.isImage() || mediaItem.isGif()) {
                                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this.activity, "norvilin.galleryalbum.gallery2019.provider", source) : Uri.fromFile(source);
                                String where = "_data=\"" + source.getAbsolutePath() + "\"";
                                try {
                                    this.activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, null);
                                } catch (Exception ignore) {
                                }
                                this.activity.getContentResolver().notifyChange(uri, null);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("TAG", "IOException: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            for (int i = 0; i < this.items.size(); i++) {
                MediaopenActivity.this.adapter.removeItemUnchecked(this.items.get(i));
                MediaopenActivity.this.adapter.clearSelection();
                if (MediaopenActivity.this.taskItemCount <= 20) {
                    // Receivers drop ids they have seen, so each item gets its own, as removeAndNotify does.
                    this.items.get(i).setItemId(new Random().nextInt());
                    LocalBroadcastManager.getInstance(MediaopenActivity.this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", this.items.get(i)));
                }
            }
            // Same 20-item threshold as UnhideTask: one summary broadcast replaces the per-item
            // broadcasts.
            if (MediaopenActivity.this.taskItemCount > 20) {
                LocalBroadcastManager.getInstance(MediaopenActivity.this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", new MediaItem()));
                MediaHideState.reloadAll = ImageDisplay.needsRefresh = true;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                this.activity.sendBroadcast(intent);
            } else {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            Toast.makeText(this.activity, "Move to vault successfully.", Toast.LENGTH_SHORT).show();


            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                this.progressDialog.dismiss();
            }
            try {
                // Reset so the ad call right after is attempted, as after unhide.
                AppConstants.adShown = false;
                showInterstitialAd();
            } catch (Exception e) {
            }
        }

        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (this.progressDialog != null) {
                this.progressDialog.setMessage("Please wait.... " + progress[0] + " / " + MediaopenActivity.this.taskItemCount);
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    /**
     * Shows the toolbar again and registers mediaReceiver for the four actions it handles.
     * Registration is removed only in onDestroy, so the grid keeps receiving changes made in the
     * viewer while this activity is paused behind it.
     */
    public void onResume() {
        if (this.toolbar != null) {
            showToolbar();
        }
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mediaReceiver, new IntentFilter("unfavorite"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mediaReceiver, new IntentFilter("favorite"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mediaReceiver, new IntentFilter("Image_Unhide"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mediaReceiver, new IntentFilter("Image_delete"));
    }

    /**
     * Runs after every selection change because watchSelection invalidates the menu. It first
     * hides the more and place items and the general and single-selection groups, then shows the
     * single-selection group only when exactly one item is selected. Hidden albums offer unhide
     * instead of hide in selection mode and never show set as cover or open with. Other albums
     * show the edit group only in selection mode and offer hide there except in favourites. Place
     * mode never shows the filter menu, and last the saved sort mode and media type are checked,
     * with date and All for unknown values.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean selectionMode = isInSelectionMode();
        boolean isSingleSelection = getSelectionCount() == 1;

        // Only ever turns select all on; an empty list keeps its inflated visibility.
        if (this.mediaList.size() != 0) {
            menu.findItem(R.id.select_all).setVisible(true);
        }

        menu.findItem(R.id.more).setVisible(false);
        menu.findItem(R.id.place).setVisible(false);
        menu.setGroupVisible(R.id.general_album_items, false);
        menu.setGroupVisible(R.id.one_selected_items, false);

        // The group hidden on the line above is set again from isSingleSelection, so it ends up
        // visible only when exactly one item is selected.
        menu.setGroupVisible(R.id.one_selected_items, isSingleSelection);
        menu.findItem(R.id.ascending_sort_order).setChecked(AppPreferences.getPhotoSortingOrder().isAscending());

        if (this.isHiddenAlbum) {
            menu.findItem(R.id.grid_action).setVisible(!selectionMode);
            menu.findItem(R.id.set_as_cover).setVisible(false);
            menu.findItem(R.id.action_open_with).setVisible(false);

            if (selectionMode) {
                menu.setGroupVisible(R.id.edit_mode_items, false);
                menu.findItem(R.id.action_unhide).setVisible(true);
                menu.findItem(R.id.sharePhotos).setVisible(true);
                menu.findItem(R.id.rename).setVisible(false);
                menu.findItem(R.id.action_open_with).setVisible(false);
                menu.findItem(R.id.set_as_cover).setVisible(false);
                menu.findItem(R.id.delete).setVisible(true);
                menu.findItem(R.id.action_hide).setVisible(false);
                menu.findItem(R.id.select_all).setVisible(true);
                menu.findItem(R.id.filter_menu).setVisible(false);
                menu.findItem(R.id.sort_action).setVisible(false);
                menu.findItem(R.id.set_as_cover).setVisible(false);
                menu.findItem(R.id.action_open_with).setVisible(false);
            } else {
                menu.findItem(R.id.sharePhotos).setVisible(false);
                menu.findItem(R.id.action_hide).setVisible(false);
                menu.findItem(R.id.action_unhide).setVisible(false);
                menu.findItem(R.id.filter_menu).setVisible(true);
                menu.findItem(R.id.sort_action).setVisible(true);
                menu.findItem(R.id.set_as_cover).setVisible(false);
                menu.findItem(R.id.action_open_with).setVisible(false);
            }
        } else {
            if (this.isShowFromPlace) {
                menu.findItem(R.id.filter_menu).setVisible(false);
            }
            menu.setGroupVisible(R.id.edit_mode_items, selectionMode);

            if (selectionMode) {
                menu.findItem(R.id.delete).setVisible(true);
                // Hide is offered in selection mode except in the favourites view.
                menu.findItem(R.id.action_hide).setVisible(!isFavorite);
                menu.findItem(R.id.filter_menu).setVisible(false);
                menu.findItem(R.id.select_all).setVisible(true);
                menu.findItem(R.id.sort_action).setVisible(false);
            } else {
                if (!this.isShowFromPlace) {
                    menu.findItem(R.id.filter_menu).setVisible(true);
                }
                menu.findItem(R.id.sort_action).setVisible(true);
            }
        }
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_edit_with).setVisible(false);

        // Set sort mode checkbox
        switch (AlbumFragment.getDefaultSortMode()) {
            case DATE:
                menu.findItem(R.id.date_taken_sort_mode).setChecked(true);
                break;
            case NAME:
                menu.findItem(R.id.name_sort_mode).setChecked(true);
                break;
            case NUMERIC:
                menu.findItem(R.id.numeric_sort_mode).setChecked(true);
                break;
            case SIZE:
                menu.findItem(R.id.size_sort_mode).setChecked(true);
                break;
            default:
                menu.findItem(R.id.date_taken_sort_mode).setChecked(true);
                break;
        }

        // Set filter checkbox
        switch (preferences.getType()) {
            case "All":
                menu.findItem(R.id.all_media_filter).setChecked(true);
                break;
            case "image":
                menu.findItem(R.id.image_media_filter).setChecked(true);
                break;
            case "gif":
                menu.findItem(R.id.gifs_media_filter).setChecked(true);
                break;
            case "video":
                menu.findItem(R.id.video_media_filter).setChecked(true);
                break;
            default:
                menu.findItem(R.id.all_media_filter).setChecked(true);
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Both queries go to the current adapter, which onCreate creates before any menu callback can
     * run.
     */
    public boolean isInSelectionMode() {
        return this.adapter.isSelectionMode();
    }

    public int getSelectionCount() {
        return this.adapter.getSelectedCount();
    }

    /**
     * Returning true makes createLayoutManager use one column for a saved grid size of 1 or less.
     */
    public boolean isSingleColumnDefault() {
        return true;
    }

    /**
     * Because this returns false, isSingleColumnDefault alone decides that case.
     */
    public boolean isListView() {
        return false;
    }
}
