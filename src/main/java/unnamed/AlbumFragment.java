/*
 * Shows the device's albums as a grid inside the ImageDisplay screen, and handles sorting, grid
 * size, selection, deletion, camera capture and navigation to other screens. The first load,
 * loadAlbums, queries every album on the calling thread and keeps their bucket ids. Later
 * refreshes either re-query those buckets through BucketLoadTask or rebuild the whole list through
 * reloadAlbums' Rx stream. Refreshes are set off by a static Handler that other screens post to,
 * by a local broadcast receiver, by onResume and by the page becoming visible, and they coordinate
 * through bucketIds, needsReload and the static flags ImageDisplay.needsRefresh and
 * FlagState.mediaChanged. onAttach must store the activity, and onCreateView must build the views
 * and adapter, before anything loads; most navigation goes through launchActivity, which may show
 * an interstitial ad first.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import norvilin.galleryalbum.gallery2019.Activity.FavActivity;
import norvilin.galleryalbum.gallery2019.Activity.ImageDisplay;
import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;
import norvilin.galleryalbum.gallery2019.Activity.PatternLoakActivity;
import norvilin.galleryalbum.gallery2019.Activity.SettingActivity;
import norvilin.galleryalbum.gallery2019.Place.LocationDataActivity;
import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.Security.SecurityQuestion;
import norvilin.galleryalbum.gallery2019.similardemo.SimilartPhotoViewerActivity;
import norvilin.galleryalbum.gallery2019.utils.LegacyCompatFileProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.gs.customlist.module.classess.AppOpenManager;
import org.gs.customlist.module.moreapp.MoreAppActivity;

/**
 * Acts as the adapter's MediaSelectionCallback: every adapter is built with this fragment and asks
 * it for selection state through isSelectionMode and clearSelectionState.
 */
public class AlbumFragment extends AlbumBaseFragment implements MediaSelectionCallback {

    public RecyclerView recyclerView;
    /**
     * Replaced rather than reused by loadAlbums and reloadAlbums, each of which disposes the old
     * adapter first, so code must read this field each time and not keep an earlier adapter.
     */
    public MediaAdapter adapter;
    /**
     * Kept in step with the RecyclerView by createLayoutManager; both scroll listeners read
     * positions from this field, so a layout manager set on the grid any other way would leave
     * them reading an old one.
     */
    public GridLayoutManager gridLayoutManager;
    public ImageView bottomScroll;

    public SwipeRefreshLayout swipeRefresh;

    public AppPreferences prefs;
    public Activity activity;
    public ProgressBar progressBar;
    /**
     * Only the first adapter, built in initViews, is given this list; adapters built later start
     * from a fresh empty list.
     */
    public ArrayList<MediaItem> mediaList = new ArrayList<>();
    /**
     * Bucket ids of the listed albums, each as decimal text. Filled by the initial query, replaced
     * by some handler messages, and handed by reference to each BucketLoadTask, which walks this
     * same list rather than a copy.
     */
    public ArrayList<String> bucketIds = new ArrayList<>();
    /**
     * Passed to every adapter that is built, so all of them share this one list.
     */
    public ArrayList<MediaItem> fullMediaList = new ArrayList<>();
    /**
     * Static so other screens can post to it without a reference to the fragment; each loadAlbums
     * call replaces it with a new Handler bound to the looper of the thread that runs loadAlbums.
     */
    public static Handler handler;
    /**
     * Request code for the capture started in openCamera; because the activity starts it, the
     * result is delivered to the host activity.
     */
    private final int REQUEST_CAMERA = 1;
    public File cameraFile = null;

    /**
     * Static so the absolute path of the file prepared for the latest capture can be read after
     * the camera returns.
     */
    public static String capturedPhotoPath;
    /**
     * While false, the next broadcast skips the unhide handling and only sets this back to true,
     * so each clearing drops one broadcast.
     */
    public boolean canReceive = true;
    /**
     * Ids the receiver looks up; an id found in one of these lists means the broadcast leaves the
     * grid alone.
     */
    public ArrayList<Integer> hiddenIds = new ArrayList<>();
    public ArrayList<Integer> deletedIds = new ArrayList<>();
    /**
     * Set by the receiver when a broadcast concerns an id not in the lists, cleared by every load
     * path, and checked in onResume to refresh the buckets after returning.
     */
    public boolean needsReload = false;
    /**
     * Makes onResume add the four filters only once.
     */
    private boolean receiverRegistered;
    /**
     * One receiver is registered for four actions; only "Image_delete" and "Image_Unhide" change
     * anything, while the other two only reset canReceive when it is false.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A delete always marks the grid for reload; the buckets are re-queried at once only
            // when ImageDisplay.needsRefresh is set, and that flag is cleared first so a second
            // broadcast does not start a second load. Otherwise onResume performs the reload. A
            // missing extra or any other failure is swallowed by the catch.
            if (intent.getAction().equals("Image_delete")) {
                try {
                    MediaItem currentMedia = (MediaItem) intent.getExtras().get("currentMedia");
                    int index = findIdInList(deletedIds, currentMedia.getId());
                    Log.d("onReceive", "delete: " + ImageDisplay.needsRefresh + ">>" + index);
                    if (index == -1) {
                        needsReload = true;
                        if (ImageDisplay.needsRefresh) {

                            ImageDisplay.needsRefresh = false;

                            if (bucketIds != null && bucketIds.size() > 0) {
                                new BucketLoadTask(bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            // This check comes after the delete handling, so a delete broadcast that arrives while
            // canReceive is false is still handled and also sets canReceive back to true.
            if (canReceive) {
                try {

                    if (intent.getAction().equals("Image_Unhide")) {

                        MediaItem currentMedia = (MediaItem) intent.getExtras().get("currentMedia");

                        int index = findIdInList(hiddenIds, currentMedia.getId());
                        Log.d("onReceive", "hide: " + ImageDisplay.needsRefresh + ">>" + index + "=====");
                        if (index == -1) {
                            needsReload = true;
                            if (ImageDisplay.needsRefresh) {

                                ImageDisplay.needsRefresh = false;
                                // mediaChanged (set by ImageDisplay after a camera capture) picks a full reload over a per-bucket reload and
                                // is cleared after use, so the full reload happens once per
                                // setting of the flag.
                                if (FlagState.mediaChanged) {
                                    reloadAlbums();
                                    FlagState.mediaChanged = false;
                                } else {

                                    if (bucketIds != null && bucketIds.size() > 0) {
                                        new BucketLoadTask(bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                canReceive = true;
            }
        }
    };

    /**
     * Saved preferences supply the sort order and mode when no adapter exists yet; see
     * getSortMode.
     */
    public static SortMode getDefaultSortMode() {
        return AppPreferences.getAlbumSortingMode();
    }

    public static SortOrder getDefaultSortOrder() {
        return AppPreferences.getAlbumSortingOrder();
    }

    /**
     * Persists the choice so the next adapter and the next launch start with it.
     */
    public static void saveSortMode(SortMode sortMode) {
        AppPreferences.setAlbumSortingMode(sortMode);
    }

    public static void saveSortOrder(SortOrder sortOrder) {
        AppPreferences.setAlbumSortingOrder(sortOrder);
    }

    /**
     * Attempts an interstitial only when ads are not removed and the device is online. With the
     * show-once preference, an ad is attempted only while adShown is false. Otherwise an ad is
     * attempted with a chance of 1 in N. Callers that want an attempt set adShown to false first.
     */
    public static void showInterstitialAd(Activity activity) {


        if (!PrefsHelper.getBoolean(activity, AppConstants.KEY_ADS_REMOVED)) {
            if (new NetworkChecker(activity).isOnline()) {
                if (PrefsHelper.getBoolean(activity, AppConstants.KEY_SHOW_AD_ONCE)) {
                    if (!AppConstants.adShown) {
                        // All three callbacks set adShown, so in show-once mode a failed ad also
                        // blocks later attempts until a caller clears the flag.
                        AdCallback2 mAdCallback = new AdCallback2() {

                            @Override
                            public void onAdClosed() {
                                AppConstants.adShowing = false;
                                AppConstants.adShown = true;
                            }

                            @Override
                            public void onAdFailed() {
                                AppConstants.adShowing = false;
                                AppConstants.adShown = true;
                            }

                            @Override
                            public void onAdShown() {
                                AppConstants.adShowing = true;
                                AppConstants.adShown = true;
                            }
                        };

                        AdManager.getInstance().setAdCallback(mAdCallback);
                        AdManager.getInstance().showAd();
                    }

                } else {


                    // N is 1 until an ad has been shown, then the saved interval, 3 by default.
                    // Example: with adShown false, nextInt(1) returns 0 and an ad is always
                    // attempted; with adShown true and the default, nextInt(3) returns 0, 1 or 2,
                    // so about one call in three shows an ad.
                    int mBoundNumber = 1;
                    if (AppConstants.adShown) {
                        mBoundNumber = PrefsHelper.getInt(activity, AppConstants.KEY_AD_INTERVAL, 3);
                    }
                    int mRandomNumber = new Random().nextInt(mBoundNumber);

                    if (mRandomNumber == 0) {
                        AdCallback2 mAdCallback = new AdCallback2() {

                            @Override
                            public void onAdClosed() {
                                AppConstants.adShowing = false;
                                AppConstants.adShown = true;

                            }

                            @Override
                            public void onAdFailed() {

                                AppConstants.adShowing = false;
                                AppConstants.adShown = true;

                            }

                            @Override
                            public void onAdShown() {
                                AppConstants.adShown = true;
                                AppConstants.adShowing = true;

                            }
                        };

                        AdManager.getInstance().setAdCallback(mAdCallback);
                        AdManager.getInstance().showAd();

                    }
                }
            }
        }

    }

    /**
     * Uses the same gate and odds as showInterstitialAd. When no ad is attempted, the intent is
     * started directly; otherwise it is started from onAdClosed or onAdFailed. Each path applies
     * the same enter and exit animations.
     */
    public void launchActivity(final Intent intent, final Activity activity) {

        if (!PrefsHelper.getBoolean(activity, AppConstants.KEY_ADS_REMOVED)) {


            if (new NetworkChecker(activity).isOnline()) {


                if (PrefsHelper.getBoolean(activity, AppConstants.KEY_SHOW_AD_ONCE)) {
                    if (!AppConstants.adShown) {
                        AdCallback2 mAdCallback = new AdCallback2() {

                            @Override
                            public void onAdClosed() {
                                AppConstants.adShowing = false;
                                AppConstants.adShown = true;
                                // Starting the screen here, not right after showAd, opens it only
                                // once the ad has gone away.
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                            }

                            @Override
                            public void onAdFailed() {
                                AppConstants.adShowing = false;
                                AppConstants.adShown = true;
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                            }

                            @Override
                            public void onAdShown() {
                                AppConstants.adShown = true;
                                AppConstants.adShowing = true;

                            }
                        };

                        AdManager.getInstance().setAdCallback(mAdCallback);
                        AdManager.getInstance().showAd();
                    } else {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }

                } else {


                    // Same N as in showInterstitialAd. In this branch onAdClosed and onAdFailed
                    // leave adShown unchanged, so it turns true only through onAdShown; after a
                    // failed ad N stays 1 and the next call attempts again.
                    int mBoundNumber = 1;
                    if (AppConstants.adShown) {
                        mBoundNumber = PrefsHelper.getInt(activity, AppConstants.KEY_AD_INTERVAL, 3);
                    }
                    int mRandomNumber = new Random().nextInt(mBoundNumber);

                    if (mRandomNumber == 0) {
                        AdCallback2 mAdCallback = new AdCallback2() {

                            @Override
                            public void onAdClosed() {
                                AppConstants.adShowing = false;
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.enter, R.anim.exit);

                            }

                            @Override
                            public void onAdFailed() {

                                AppConstants.adShowing = false;
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.enter, R.anim.exit);

                            }

                            @Override
                            public void onAdShown() {
                                AppConstants.adShowing = true;
                                AppConstants.adShown = true;

                            }
                        };

                        AdManager.getInstance().setAdCallback(mAdCallback);
                        AdManager.getInstance().showAd();

                    } else {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);

                    }
                }

            } else {
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);

            }

        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);

        }

    }

    /**
     * Emits albums one at a time; reloadAlbums subscribes and adds each one as it arrives.
     */
    public static Observable<MediaItem> loadMedia(Context context) {
        return MediaRepository.loadAlbums(context);
    }

    // Returns the matching id itself, or -1 when the list does not contain it.
    public static int findIdInList(ArrayList<Integer> list, int value) {
        for (int currentValue : list) {
            if (currentValue == value) {
                return currentValue;
            }

        }
        return -1;
    }

    /**
     * Only inflates the menu; onPrepareOptionsMenu sets which items are visible and checked.
     */
    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.grid_albums, menu);

    }

    /**
     * Completion handler of reloadAlbums' stream: hides the progress bar, clears the reload mark
     * and stops the refresh spinner.
     */
    private void finishLoading() throws Exception {
        progressBar.setVisibility(View.GONE);
        this.needsReload = false;
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Called for each emitted album, so the grid fills album by album instead of all at once.
     */
    private void onAlbumLoaded(MediaItem item) throws Exception {
        adapter.add(item);
        this.needsReload = false;
    }

    /**
     * Error handler: stops the spinner, and the adapter keeps any albums already added; the
     * progress bar is not touched.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefresh.setRefreshing(false);
        throwable.printStackTrace();
    }

    /**
     * Called on each selection change from the adapter after a full reload: pull-to-refresh is off
     * while selecting, the title shows the count, and the menu is rebuilt to switch groups.
     */
    private void onItemsRefreshed(MediaItem item) throws Exception {
        swipeRefresh.setEnabled(!adapter.isSelecting());
        updateTitle();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Same handling as onItemsRefreshed, for the adapter built by loadAlbums.
     */
    private void onItemsUpdated(MediaItem item) throws Exception {
        swipeRefresh.setEnabled(!adapter.isSelecting());
        updateTitle();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Builds the first adapter and wires the grid, scroll listeners, jump button and
     * pull-to-refresh. It reads prefs and swipeRefresh, so onCreateView must set both before
     * calling it.
     */
    public final void initViews(View view) {
        StorageUtils.initStorage(getActivity());
        // adapter is still null here, so getSortMode and getSortOrder fall back to the saved
        // defaults.
        adapter = new MediaAdapter((ImageDisplay) getActivity(), mediaList, getActivity(), getSortMode(),
                getSortOrder(),
                fullMediaList,
                AlbumFragment.this,
                prefs.getAlbumGrid());

        recyclerView = view.findViewById(R.id.recycler);
        // The spacing decoration is added once; it stays on the RecyclerView when later code swaps
        // layout managers.
        recyclerView.addItemDecoration(new GridSpacingDecoration(getActivity(),1));
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the grid's first item is completely visible.
                getRefreshLayout(AlbumFragment.this).setEnabled(AlbumFragment.this.gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        bottomScroll = view.findViewById(R.id.bottom_scroll);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: after scrolling until item 12 is the first visible, the button appears
                // once scrolling stops; back at item 0 it is hidden.
                int scrollPosition = AlbumFragment.this.gridLayoutManager.findFirstVisibleItemPosition();
                // The jump-to-top button is updated only when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollPosition != 0) {

                        getBottomScroll(AlbumFragment.this).setVisibility(View.VISIBLE);
                    } else {
                        getBottomScroll(AlbumFragment.this).setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        bottomScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump is immediate, and the button is hidden at once instead of waiting for
                // the scroll listener.
                recyclerView.scrollToPosition(0);

                getBottomScroll(AlbumFragment.this).setVisibility(View.GONE);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is stopped right away; the task's onPostExecute clears it again.
                // With no bucket ids, pulling does nothing.
                getRefreshLayout(AlbumFragment.this).setRefreshing(false);


                if (bucketIds != null && bucketIds.size() > 0) {
                    new BucketLoadTask(bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });


        recyclerView.setAdapter(adapter);
    }

    /**
     * Initial load on the calling thread: disposes the old adapter, installs an empty one with a
     * fresh layout manager, queries all albums and keeps their bucket ids, then installs the
     * static handler and subscribes to selection changes.
     */
    public void loadAlbums() {

        // Cleared first, so a visibility change that checks this flag does not start another load
        // on top of this one.
        ImageDisplay.needsRefresh = false;


        ArrayList<MediaItem> recentList = new ArrayList<>();
        if (recentList.size() != 0) {
            progressBar.setVisibility(View.GONE);
        }

        // The old adapter is disposed before the field is overwritten, because afterwards nothing
        // refers to it.
        adapter.dispose();
        // The old adapter is still in the field while these arguments are evaluated, so the new
        // adapter inherits its current sort mode and order.
        adapter = new MediaAdapter((ImageDisplay) getActivity(),
                recentList,
                getActivity(),
                getSortMode(),
                getSortOrder(),
                fullMediaList,
                AlbumFragment.this,
                prefs.getAlbumGrid());

        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);


        try {


            // Runs on the calling thread, which is the main thread when called from onCreateView.
            // A failure is swallowed and leaves an empty grid and the previous bucketIds.
            AlbumLoadResult albumResult = MediaQueryHelper.queryAlbums(activity);
            this.bucketIds = albumResult.getBucketIds();
            adapter.addAll(albumResult.getAlbums());
        } catch (Exception e) {
        }

        // Other screens post bucket id updates here; each update reloads the albums.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 21 replaces bucketIds with the list in msg.obj and reloads those buckets;
                // any failure in this branch is swallowed.
                if (msg.what == 21) {
                    try {
                        bucketIds = (ArrayList<String>) msg.obj;
                        if (bucketIds != null && bucketIds.size() > 0) {
                            new BucketLoadTask(bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    } catch (Exception e) {
                    }

                } else if (msg.what == 58) {
                    // Replaces bucketIds with the list in msg.obj; unlike code 21, this branch has
                    // no catch.
                    bucketIds = (ArrayList<String>) msg.obj;
                    // The full reload lists albums without counts; the per-bucket load brings them.
                    if (bucketIds != null && bucketIds.size() > 0) {
                        new BucketLoadTask(bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else if (msg.what == 2136) {
                    String folderPath = (String) msg.obj;
                    // The folder path is lower-cased before hashing, so ".../Camera" and ".../camera"
                    // yield the same id. The hash may be negative, and its decimal text is stored
                    // as the id.
                    int bucketId = folderPath.toLowerCase().hashCode();
                    // The new id is put at index 0, so the task queries its album first.
                    bucketIds.add(0, String.valueOf(bucketId));
                    if (bucketIds != null && bucketIds.size() > 0) {
                        new BucketLoadTask(bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else if (msg.what == 200) {
                    // Code 200 reloads the current buckets unchanged.
                    if (bucketIds != null && bucketIds.size() > 0) {
                        new BucketLoadTask(bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }

                // Returning false also passes the message on to the Handler's own handleMessage.
                return false;
            }
        });


        // Each new adapter needs its own subscription, so this is repeated after every
        // replacement.
        adapter.getSelectionObservable().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onItemsUpdated);
    }

    /**
     * Full reload used when FlagState.mediaChanged is set: swaps in a fresh adapter as loadAlbums
     * does, then streams every album from loadMedia on a computation thread and adds each one on
     * the main thread. It leaves bucketIds and the handler unchanged.
     */
    public void reloadAlbums() {

        ImageDisplay.needsRefresh = false;


        ArrayList<MediaItem> recentList = new ArrayList<>();
        if (recentList.size() != 0) {
            progressBar.setVisibility(View.GONE);
        }

        adapter.dispose();
        adapter = new MediaAdapter((ImageDisplay) getActivity(),
                recentList,
                getActivity(),
                getSortMode(),
                getSortOrder(),
                fullMediaList,
                AlbumFragment.this,
                prefs.getAlbumGrid());

        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);


        // The new adapter is emptied before the stream starts adding albums.
        adapter.clear();

        // The true argument makes the main-thread deliveries asynchronous messages, so the
        // looper's sync barriers during layout do not hold them back.
        loadMedia(getContext()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.from(Looper.getMainLooper(), true))
                .subscribe(
                        this::onAlbumLoaded, this::onLoadError, this::finishLoading
                );


        adapter.getSelectionObservable().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onItemsRefreshed);
    }

    /**
     * The span count is the saved grid size; for example, 3 puts three albums in each row. The
     * manager is also stored in the field that the scroll listeners read.
     */
    public final RecyclerView.LayoutManager createLayoutManager() {
        int spanCount = prefs.getAlbumGrid();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        this.gridLayoutManager = gridLayoutManager;

        return gridLayoutManager;
    }

    /**
     * With an adapter, this returns its current sort mode, which may differ from the saved one;
     * before the first adapter exists it returns the saved default.
     */
    public SortMode getSortMode() {
        return adapter != null ? adapter.getSortingMode() : getDefaultSortMode();
    }

    public SortOrder getSortOrder() {
        return adapter != null ? adapter.getSortingOrder() : getDefaultSortOrder();
    }

    /**
     * Both counts read the current adapter, so they need initViews to have run.
     */
    public int getSelectedCount() {
        return adapter.getSelectedCount();
    }

    public int getTotalCount() {
        return adapter.getItemCount();
    }

    @Override
    public void onSelectionUpdate(int count, ArrayList<MediaItem> selected) {
    }

    @Override
    public boolean isSelectionMode() {
        return adapter.isSelecting();
    }

    @Override
    public void clearSelectionState() {
        adapter.clearSelected();
    }

    private void clearSelection(View view) {
        adapter.clearSelected();
    }

    /**
     * In selection mode the title is "selected/total"; for example, 3 of 10 selected gives "3/10".
     * The navigation click clears the selection. Locale.ENGLISH keeps the digits ASCII whatever
     * the device locale. Otherwise the host shows the normal albums title.
     */
    public final void updateTitle() {
        if (isSelectionMode()) {
            ImageDisplay mainActivity = (ImageDisplay) getActivity();
            String title = String.format(Locale.ENGLISH, "%d/%d", getSelectedCount(),
                    getTotalCount());
            mainActivity.setTitleWithNavigation(title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSelection(view);
                }
            });
            return;
        }
        ((ImageDisplay) getActivity()).showAlbumsTitle();
    }

    /**
     * Builds a dialog that cannot be dismissed by tapping outside it. Only "Delete" goes on: it
     * dismisses the dialog and then passes the given items to deleteSelected.
     */
    public ConfirmDialog buildDeleteDialog(Activity activity, ArrayList<MediaItem> mediaItems) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
        builder.setTitle("Delete ?");
        builder.setMessage("Are you sure want to delete this file?");
        builder.setCancelable(false);
        BaseDialog.DialogButtonListener deleteListener = new BaseDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHost dialogHost, int which) {
                dialogHost.dismiss();
                AlbumFragment.deleteMedia(AlbumFragment.this, mediaItems);
            }
        };
        builder.setPositiveButton("Delete", R.drawable.ic_delete, deleteListener);
        builder.setNegativeButton("Cancel", R.drawable.ic_close, new BaseDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHost dialogHost, int which) {
                dialogHost.dismiss();
            }
        });
        return builder.build();
    }

    /**
     * Accepts a raw list and hands it to deleteSelected unchanged.
     */
    public static void deleteMedia(AlbumFragment albumFragment, ArrayList mediaItems) {
        albumFragment.deleteSelected(mediaItems);
    }

    /**
     * Checks two fixed status folders under the external storage root; when both exist the second
     * one wins because it is checked last. When one is found, the method opens MediaopenActivity
     * with its path and a title, and clears adShown first so launchActivity attempts an ad. When
     * neither is found, it shows a toast. Every step swallows its own exceptions.
     */
    public void openWhatsappStatus() {

        String sourcedFolderPath = null;

        try {

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
            File sourceFolder = new File(path);
            if (sourceFolder.exists()) {
                sourcedFolderPath = sourceFolder.getAbsolutePath();

            }


        } catch (Exception e) {
        }

        try {

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp//WhatsApp/Media/.Statuses";
            File sourceFolder = new File(path);
            if (sourceFolder.exists()) {
                sourcedFolderPath = sourceFolder.getAbsolutePath();

            }


        } catch (Exception e) {
        }
        try {

            if (sourcedFolderPath != null && sourcedFolderPath.length() > 0) {


                Intent intent = new Intent(activity, MediaopenActivity.class);
                intent.putExtra("folderPath", sourcedFolderPath);
                intent.putExtra("folderName", "Whatsapp Status");
                intent.putExtra("isFav", false);
                intent.putExtra("isRecendelete", false);
                intent.putExtra("hiddenAlbumActivity", true);
                AppConstants.adShown = false;
                launchActivity(intent, activity);
            } else {
                Toast.makeText(activity, "Not status found", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The camera, status, delete and bucket-load code read this stored activity instead of
        // calling getActivity.
        activity = (Activity) context;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Cases that return true consume the item. Those that break (fav, place, duplicates,
        // status and the grid sizes) also fall through to super.
        switch (menuItem.getItemId()) {
            case R.id.ascending_sort_order:
                // Flips the check, then maps the new checked state to a SortOrder, applies it to
                // the adapter and saves it.
                menuItem.setChecked(!menuItem.isChecked());
                SortOrder fromValue = SortOrder.fromValue(menuItem.isChecked());
                adapter.changeSortingOrder(fromValue);
                saveSortOrder(fromValue);
                return true;
            case R.id.date_taken_sort_mode:
                try {
                    // The mode is saved and checked even when the adapter throws while re-sorting.
                    adapter.changeSortingMode(SortMode.DATE);
                } catch (Exception e) {
                }
                saveSortMode(SortMode.DATE);
                menuItem.setChecked(true);
                return true;
            case R.id.delete:
                ArrayList<MediaItem> selectedMediaItem = adapter.getSelected();

                // Deletes the adapter's current selection, but only once the dialog is confirmed.
                buildDeleteDialog(getActivity(), selectedMediaItem).show();
                return true;
            case R.id.fav:
                Intent intent = new Intent(getActivity(), FavActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchActivity(intent, activity);
                break;
            case R.id.hidden_album:
                // Without a saved security question, the user sets one first; otherwise the
                // pattern lock opens. Both screens start directly, without the ad path.
                if (!prefs.isQuestionSet()) {
                    Intent i = new Intent(getActivity(), SecurityQuestion.class);
                    i.putExtra("Activity", "Hiddenalbum");
                    startActivity(i);
                } else {
                    startActivity(new Intent(getActivity(), PatternLoakActivity.class).putExtra("Activity", "Hiddenalbum"));

                }


                return true;
            case R.id.ic_camera:
                // CAMERA needs a runtime grant from API 23. When it is missing, the app asks for
                // it with request code 100 and does not open the camera now; the answer goes to
                // the host activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.CAMERA

                        }, 100);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                return true;
            case R.id.more:


                Intent moreApps = new Intent(getActivity(), MoreAppActivity.class);
                moreApps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchActivity(moreApps, activity);
                return true;
            case R.id.name_sort_mode:
                try {
                    adapter.changeSortingMode(SortMode.NAME);
                } catch (Exception e) {
                }
                saveSortMode(SortMode.NAME);
                menuItem.setChecked(true);
                return true;
            case R.id.numeric_sort_mode:
                try {
                    adapter.changeSortingMode(SortMode.NUMERIC);
                } catch (Exception e) {
                }
                saveSortMode(SortMode.NUMERIC);
                menuItem.setChecked(true);
                return true;
            case R.id.place:


                Intent places = new Intent(getActivity(), LocationDataActivity.class);
                places.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchActivity(places, activity);
                break;

            case R.id.remove_dublicate:
                Intent duplicates = new Intent(getActivity(), SimilartPhotoViewerActivity.class);
                duplicates.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchActivity(duplicates, activity);
                break;

            case R.id.select_all:
                // Works as a toggle: when everything is selected it clears the selection,
                // otherwise it selects all, and both branches rebuild the menu so the item title
                // flips.
                if (adapter.getSelectedCount() == adapter.getItemCount()) {
                    adapter.clearSelected();

                    getActivity().invalidateOptionsMenu();
                } else {
                    adapter.selectAll();
                    getActivity().invalidateOptionsMenu();
                }
                return true;

            case R.id.settings:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                return true;

            case R.id.size_sort_mode:
                try {
                    adapter.changeSortingMode(SortMode.SIZE);
                } catch (Exception e) {
                }
                saveSortMode(SortMode.SIZE);
                menuItem.setChecked(true);
                return true;
            case R.id.whatsappstatus:
                openWhatsappStatus();
                break;
            // Each grid item saves the span count, rebuilds the layout manager so it uses the new
            // count, then rebinds every item; only grid1 also rebuilds the menu.
            case R.id.grid1:
                getActivity().invalidateOptionsMenu();
                prefs.setAlbumGridSize(1);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid2:
                prefs.setAlbumGridSize(2);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();

                break;
            case R.id.grid3:
                prefs.setAlbumGridSize(3);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid4:
                prefs.setAlbumGridSize(4);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid5:
                prefs.setAlbumGridSize(5);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid6:
                prefs.setAlbumGridSize(6);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Order matters: the refresh layout and prefs must exist before initViews, and initViews must
     * build the adapter and grid before loadAlbums disposes and replaces them.
     */
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_album, viewGroup, false);

        swipeRefresh = inflate.findViewById(R.id.swiperefreshlayout);
        progressBar = inflate.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        // Without this, the fragment's menu callbacks would not be called.
        setHasOptionsMenu(true);
        prefs = new AppPreferences(getActivity());
        initViews(inflate);
        loadAlbums();

        return inflate;
    }

    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onResume registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);

    }

    public void onPause() {
        super.onPause();
    }

    /**
     * The sort-mode check reads the saved default, while the order check reads the adapter's
     * current order. The select_all title flips when every item is selected, including 0 of 0.
     */
    public void onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        boolean isSelectionMode = isSelectionMode();
        int selectedCount = getSelectedCount();


        menu.findItem(R.id.hidden_album).setVisible(true);
        menu.findItem(R.id.remove_dublicate).setVisible(true);
        menu.findItem(R.id.place).setVisible(true);
        menu.findItem(R.id.fav).setVisible(true);


        menu.setGroupVisible(R.id.general_album_items, !isSelectionMode);
        menu.setGroupVisible(R.id.edit_mode_items, isSelectionMode);
        menu.setGroupVisible(R.id.one_selected_items, false);
        MenuItem selectAll = menu.findItem(R.id.select_all);
        selectAll.setTitle(selectedCount == getTotalCount() ? R.string.clear_selected : R.string.select_all);

        if (!isSelectionMode) {
            menu.findItem(R.id.ascending_sort_order).setChecked(getSortOrder() == SortOrder.ASCENDING);
            switch (getDefaultSortMode()) {
                case NAME:
                    menu.findItem(R.id.name_sort_mode).setChecked(true);
                    break;
                case SIZE:
                    menu.findItem(R.id.size_sort_mode).setChecked(true);
                    break;

                case NUMERIC:
                    menu.findItem(R.id.numeric_sort_mode).setChecked(true);
                    break;
                default:
                    menu.findItem(R.id.date_taken_sort_mode).setChecked(true);
                    break;
            }

            // A saved size outside 1 to 6 checks grid3.
            switch (prefs.getAlbumGrid()) {
                case 1:
                    menu.findItem(R.id.grid1).setChecked(true);
                    break;
                case 2:
                    menu.findItem(R.id.grid2).setChecked(true);
                    break;
                case 3:
                    menu.findItem(R.id.grid3).setChecked(true);
                    break;
                case 4:
                    menu.findItem(R.id.grid4).setChecked(true);
                    break;
                case 5:
                    menu.findItem(R.id.grid5).setChecked(true);
                    break;
                case 6:
                    menu.findItem(R.id.grid6).setChecked(true);
                    break;
                default:
                    menu.findItem(R.id.grid3).setChecked(true);
                    break;
            }


        }
    }

    public void onResume() {
        super.onResume();


        // A broadcast handled while the fragment was away may have set this; the buckets are
        // reloaded on return.
        if (needsReload) {

            if (bucketIds != null && bucketIds.size() > 0) {
                new BucketLoadTask(bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }


        // The receiver is registered once, at the first resume, and removed in onDestroy, so a
        // broadcast sent just before a later resume (a camera capture's result) is not dropped.
        if (receiverRegistered) return;
        receiverRegistered = true;
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("unfavorite"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("favorite"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("Image_Unhide"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("Image_delete"));
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {

        if (isVisibleToUser) {
            if (ImageDisplay.needsRefresh) {
                ImageDisplay.needsRefresh = false;
                // The reload runs 200 ms after the page becomes visible, on the looper of the
                // calling thread. mediaChanged is cleared before reloadAlbums, so the full
                // reload runs once per setting of the flag.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (FlagState.mediaChanged) {
                            FlagState.mediaChanged = false;
                            reloadAlbums();

                        } else {
                            if (bucketIds != null && bucketIds.size() > 0) {
                                new BucketLoadTask(bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                        }
                    }
                }, 200);

            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only when some app can handle image capture. The method marks AppOpenManager.startAdShown
     * (any failure is swallowed), prepares a target file and passes its content URI as
     * EXTRA_OUTPUT so the camera writes into that file. The capture is started through the
     * activity, so the result arrives in the host's onActivityResult with code 1.
     */
    public final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                AppOpenManager.startAdShown = true;


            } catch (Exception e) {
            }
            cameraFile = createImageFile();
            if (cameraFile != null) {
                Uri photoURI = LegacyCompatFileProvider.getUri(getContext(), cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Builds, but does not create, a file in the public Pictures folder whose name is "JPEG_", the
     * current time as yyyyMMdd_HHmmss, and "_.jpg". The path is also stored in capturedPhotoPath.
     */
    public final File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_" + ".jpg";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File file = new File(storageDir.toString(), imageFileName);
        capturedPhotoPath = file.getAbsolutePath();

        return file;
    }

    /**
     * Runs for each deleted item. It shows the dialog again unless the activity is finishing,
     * broadcasts "Image_delete" with the item so that listeners, including this fragment's
     * receiver, can react, then clears the selection and removes the whole given list from the
     * adapter.
     */
    private void onMediaDeleted(ProgressDialog progressDialog, ArrayList<MediaItem> itemList, MediaItem item) throws Exception {

        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        Intent reloadIntent = new Intent("Image_delete").putExtra("currentMedia", item);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(reloadIntent);

        adapter.clearSelected();
        adapter.removeMedia(itemList);
    }

    /**
     * Completion of the unlocked delete: dismisses the dialog and clears adShown, so
     * showInterstitialAd attempts an ad. With adShown false the random branch has N = 1, so that
     * attempt always goes ahead.
     */
    private void onDeleteComplete(ProgressDialog progressDialog) throws Exception {
        progressDialog.dismiss();

        AppConstants.adShown = false;
        showInterstitialAd(activity);
    }

    /**
     * Shows the progress dialog at once. With a device lock enabled, deletion waits for the
     * password: a wrong password dismisses the dialog and shows a toast. Both paths set
     * MediaHideState.reloadAll, delete on an io thread and handle each result on the main thread;
     * an error dismisses the dialog.
     */
    public final void deleteSelected(final ArrayList<MediaItem> itemsToDelete) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Deleting wait..");
        progressDialog.show();
        if (DeviceUtils.isLockEnabled()) {

            DeviceUtils.verifyPassword((ImageDisplay) getActivity(), new DeviceUtils.PasswordCallback() {
                @Override
                public void onError() {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), R.string.wrong_password, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {

                    MediaHideState.reloadAll = true;

                    MediaFileManager.deleteAlbums(getActivity(), getActivity(), itemsToDelete)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    mediaItem -> onDeleteSuccess(progressDialog, itemsToDelete, mediaItem), throwable -> {
                                        Log.d("hideMedia", "rundone: ");
                                        progressDialog.dismiss();
                                    }, () -> onDeleteDone(progressDialog)
                            );
                }

                private void onDeleteDone(ProgressDialog progressDialog) throws Exception {

                    // The locked path waits 700 ms on the current looper before dismissing and
                    // attempting the ad.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            AppConstants.adShown = false;
                            showInterstitialAd(activity);
                        }
                    }, 700);

                }

                // Runs once per emitted item: the same work as the unlocked branch, so the other
                // screens hear of the item too.
                private void onDeleteSuccess(ProgressDialog progressDialog, ArrayList<MediaItem> itemList, MediaItem item) throws Exception {
                    onMediaDeleted(progressDialog, itemList, item);
                }

            });
        } else {

            MediaHideState.reloadAll = true;
            MediaFileManager.deleteAlbums(getActivity(), getActivity(), itemsToDelete)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            mediaItem -> onMediaDeleted(progressDialog, itemsToDelete, mediaItem), throwable -> {
                                Log.d("hideMedia", "rundone: ");
                                progressDialog.dismiss();
                            }, () -> onDeleteComplete(progressDialog)
                    );
        }
    }

    public static SwipeRefreshLayout getRefreshLayout(AlbumFragment albumFragment) {
        return albumFragment.swipeRefresh;
    }

    public static ImageView getBottomScroll(AlbumFragment albumFragment) {
        return albumFragment.bottomScroll;
    }

    /**
     * Reloads the given buckets: one query per id on a background thread, then on the main thread
     * it adds the albums found to the adapter and saves them in AlbumStore.
     */
    public class BucketLoadTask extends AsyncTask<Void, Void, ArrayList<MediaItem>> {

        public boolean isAllAlbums = false;
        public ArrayList<MediaItem> loadedMedia = new ArrayList<>();
        /**
         * Holds the caller's list itself, so changes made to bucketIds while the task runs are
         * seen by the loop.
         */
        public ArrayList<String> bucketIdList = new ArrayList<>();

        public BucketLoadTask(ArrayList<String> arrayList) {
            this.bucketIdList = arrayList;
        }


        @Override
        public ArrayList<MediaItem> doInBackground(Void... voids) {

            // Ids whose query returns null are skipped, so the result can be shorter than the id
            // list; an empty id list gives an empty result.
            for (int i = 0; i < this.bucketIdList.size(); i++) {
                MediaItem item = MediaQueryHelper.queryAlbumByBucketId(AlbumFragment.this.activity, this.bucketIdList.get(i));
                if (item != null) {
                    loadedMedia.add(item);
                } else {
                    System.out.println("Remove this bucketId=>>>>" + this.bucketIdList.get(i));
                }
            }
            return loadedMedia;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared before the work starts, so a resume during the load does not start a second
            // one.
            AlbumFragment.this.needsReload = false;
        }

        @Override
        public void onPostExecute(ArrayList<MediaItem> itemArrayList) {
            super.onPostExecute(itemArrayList);
            AlbumFragment.this.progressBar.setVisibility(View.GONE);
            AlbumFragment.this.needsReload = false;
            getRefreshLayout(AlbumFragment.this).setRefreshing(false);

            // Reads the adapter field when the task finishes, so the albums go to whichever
            // adapter is installed at that moment.
            AlbumFragment.this.adapter.addAll(itemArrayList);

            // Saved under "al" when a caller sets isAllAlbums before executing the task, otherwise
            // under "albums".
            if (isAllAlbums) {

                AlbumStore.save("al", itemArrayList);
            } else {
                AlbumStore.save("albums", itemArrayList);
            }

            // Returns the grid to the first album after the refreshed albums are added.
            if (AlbumFragment.this.recyclerView != null) {
                AlbumFragment.this.recyclerView.scrollToPosition(0);
            }

        }
    }
}
