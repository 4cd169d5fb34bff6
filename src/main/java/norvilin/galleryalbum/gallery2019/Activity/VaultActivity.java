/*
 * Shows the media in the .MyGallery folder on external storage as a three-column grid, and lets
 * the user delete, unhide, share, inspect or select them. init reads that folder on a background
 * thread, sorts it newest first and hands it to the GalleryAdapter, whose selection stream then
 * drives the title and which menu items appear. Delete and unhide start AsyncTasks that post work
 * to the UI thread, run MediaFileManager streams on the io scheduler and update the adapter as
 * items come back. A local broadcast receiver, registered in onResume, drops items from the grid
 * when an Image_delete or Image_Unhide broadcast arrives. After a permission result, hideAllMedia
 * walks the stored albums and every external root and passes their media to
 * MediaFileManager.hideMediaList, while the ad helpers show a banner or interstitial depending on
 * preferences and connectivity.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.utils.LegacyCompatFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import unnamed.AdCallback2;
import unnamed.AdManager;
import unnamed.AlbumStore;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.ConfirmDialog;
import unnamed.DateTextUtils;
import unnamed.DialogFactory;
import unnamed.BaseDialog;
import unnamed.DialogHost;
import unnamed.DirectoryFilter;
import unnamed.FileNameUtils;
import unnamed.GalleryAdapter;
import unnamed.MediaFileManager;
import unnamed.MediaHideState;
import unnamed.MediaItem;
import unnamed.MediaSelectionCallback;
import unnamed.NetworkChecker;
import unnamed.PermissionHelper2;
import unnamed.PrefsHelper;
import unnamed.MediaComparators;
import unnamed.SortMode;
import unnamed.SortOrder;
import unnamed.GridSpacingDecoration;
import unnamed.StorageHelper;
import unnamed.MediaFileFilter;

public class VaultActivity extends AppCompatActivity implements MediaSelectionCallback {
    /**
     * Static, so one value is shared by every instance and outlives this activity; the receiver
     * checks it to decide whether an Image_Unhide broadcast removes an item or only resets the
     * flag.
     */
    public static boolean unhideEnabled = true;
    public GalleryAdapter adapter;
    public Toolbar toolbar;
    /**
     * Cleared by the receiver each time an Image_delete broadcast is handled.
     */
    public boolean busy;
    public RecyclerView recycler;
    /**
     * Holds the loaded vault items; init replaces it from a background thread, and
     * onPrepareOptionsMenu reads its size to decide on select_all.
     */
    public ArrayList<MediaItem> mediaList = new ArrayList<>();
    /**
     * Read from the isRecendelete extra in onCreate and forwarded to the viewer as isdeleted.
     */
    public boolean fromRecentDelete = false;
    public ImageView backButton;
    public RelativeLayout adContainer;
    public TextView titleText, waitText;
    public RelativeLayout noDataLayout;
    /**
     * Handles both local actions registered in onResume: Image_delete removes the reported item,
     * and Image_Unhide removes the matching vault entry when unhideEnabled allows it.
     */
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Image_delete")) {
                // The currentMedia extra carries the MediaItem to drop, and it is passed to the
                // adapter as received.
                MediaItem mediaItem = (MediaItem) intent.getExtras().get("currentMedia");
                adapter.removeItem(mediaItem);
                busy = false;
            }
            // Handling alternates through the static flag. When it is true, an Image_Unhide is
            // handled and the flag turns false. When it is false, the next broadcast of either
            // action only sets it back to true. Example: two Image_Unhide broadcasts in a row
            // remove an item for the first one and only reset the flag for the second.
            if (unhideEnabled) {
                if (intent.getAction().equals("Image_Unhide")) {
                    MediaItem unhidden = (MediaItem) intent.getExtras().get("currentMedia");
                    // Same folder that init lists, so the rebuilt path points at the copy shown in
                    // this grid.
                    File vaultFolder = new File(Environment.getExternalStorageDirectory().toString() + "/.MyGallery");
                    try {
                        File file = new File(unhidden.getFilePath());
                        // Only the file name of the unhidden item is kept; it is joined to the
                        // vault folder to name the entry to remove.
                        File vaultFile = new File(vaultFolder, file.getName());
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.setPath(vaultFile.getAbsolutePath());
                        // Passed as a MediaItem that carries only that path, and any exception
                        // while building it is dropped, leaving the grid unchanged.
                        adapter.removeItemIfPresent(mediaItem);
                    } catch (Exception e) {
                    }
                    unhideEnabled = false;
                }
            } else {
                unhideEnabled = true;

            }
        }
    };
    public AppPreferences preferences;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public AsyncTask<Void, Void, Void> unhideTask;
    public AsyncTask<Void, Void, Void> deleteTask;
    /**
     * Selected count taken when an unhide starts; above 20 the unhide switches from per-item
     * broadcasts to one final broadcast.
     */
    public int selectedCount = 0;
    /**
     * Selected count taken in DeleteMediaTask.onPreExecute and used as the denominator of the
     * delete progress message.
     */
    public int totalCount = 0;

    /**
     * Runs for each emission of the adapter's selection stream: it refreshes the count title, then
     * invalidates the menu so onPrepareOptionsMenu runs again with the new selection.
     */
    private void updateTitleAndMenu(MediaItem item) throws Exception {
        updateSelectionTitle();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onItemClick(int position, ArrayList<MediaItem> items) {
        // The list and position go to ImageopenActivity.startViewer before the activity starts,
        // and the intent repeats the position with isdeleted and ishide, the latter always true
        // here.
        ImageopenActivity.startViewer(items, position, true);
        Intent intent = new Intent(VaultActivity.this, ImageopenActivity.class);
        intent.putExtra("isdeleted", fromRecentDelete);
        intent.putExtra("position", position);
        intent.putExtra("ishide", true);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }


    /**
     * Nothing happens for ad-free users or without a network connection. In show-once mode an
     * interstitial is requested only while interstitialReady is false. Otherwise a random draw
     * decides, and only a zero shows one.
     */
    public void showInterstitialAd() {
        if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.KEY_AD_FREE) && new NetworkChecker(getApplicationContext()).isConnected()) {
            if (PrefsHelper.getBoolean(getApplicationContext(), AppConstants.KEY_SHOW_AD_ONCE)) {
                // In show-once mode, a show is requested only while no interstitial is marked ready.
                if (!AppConstants.interstitialReady) {
                    // Every outcome marks the interstitial ready; adActionPending is true only
                    // from onAdShown until the ad closes or fails.
                    AdCallback2 callback = new AdCallback2() {
                        @Override
                        public void onAdClosed() {
                            AppConstants.adActionPending = false;
                            AppConstants.interstitialReady = true;
                        }

                        @Override
                        public void onAdFailed() {
                            AppConstants.adActionPending = false;
                            AppConstants.interstitialReady = true;
                        }

                        @Override
                        public void onAdShown() {
                            AppConstants.interstitialReady = true;
                            AppConstants.adActionPending = true;
                        }
                    };

                    AdManager.getInstance().setAdEventListener(callback);
                    AdManager.getInstance().showInterstitial();
                }
            } else {

                // Worked example: with interstitialReady true and no stored frequency, adFreq is
                // 3, so nextInt(3) yields 0, 1 or 2 and about one call in three shows an ad. With
                // the flag false, adFreq is 1 and nextInt(1) always returns 0.
                int adFreq = AppConstants.interstitialReady ? PrefsHelper.getInt(getApplicationContext(), AppConstants.KEY_AD_FREQUENCY, 3) : 1;
                Random rand = new Random();
                int result = rand.nextInt(adFreq);
                if (result == 0) {
                    // Same three handlers as in show-once mode, so both paths leave the flags in
                    // the same state.
                    AdCallback2 callback = new AdCallback2() {
                        @Override
                        public void onAdClosed() {
                            AppConstants.adActionPending = false;
                            AppConstants.interstitialReady = true;
                        }

                        @Override
                        public void onAdFailed() {
                            AppConstants.adActionPending = false;
                            AppConstants.interstitialReady = true;
                        }

                        @Override
                        public void onAdShown() {
                            AppConstants.interstitialReady = true;
                            AppConstants.adActionPending = true;
                        }
                    };
                    AdManager.getInstance().setAdEventListener(callback);
                    AdManager.getInstance().showInterstitial();
                }

            }
        }
    }

    /**
     * Loads a banner into ad_view_container under the same ad-free and connectivity checks as the
     * interstitial; any exception, including a missing container, is swallowed and no banner
     * shows.
     */
    public void loadBannerAd() {
        try {
            if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.KEY_AD_FREE) && new NetworkChecker(getApplicationContext()).isConnected()) {
                adContainer = findViewById(R.id.ad_view_container);
                AdManager.getInstance().loadAdByConfig(null, null, adContainer);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts a background thread that lists the vault folder, sorts it and then, on the UI thread,
     * switches between the empty view and the grid and passes the list to the adapter. It also
     * wires the back button, so it must run after the views are found in onCreate.
     */
    public final void init() {
        // load hidden media from the vault folder in the background
        new Thread(new Runnable() {
            public void run() {
                // Built from the external storage root plus .MyGallery, matching the path the
                // receiver rebuilds for unhidden items.
                File vaultFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyGallery");
                // Assigned on the background thread; only the UI runnable below reads the new
                // list.
                mediaList = listMediaInFolder(vaultFolder.getAbsolutePath());
                // Sorted by date, descending, so the newest items come first before the adapter
                // sees them.
                Collections.sort(mediaList, MediaComparators.of(SortMode.DATE, SortOrder.DESCENDING));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mediaList.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            recycler.setVisibility(View.GONE);
                        } else {
                            // A banner is requested only when there is at least one item to show.
                            loadBannerAd();
                            noDataLayout.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                        }
                        // Called in both branches, so an empty folder also clears the adapter to
                        // an empty list.
                        adapter.setItems(mediaList);
                    }
                });
            }
        }).start();
        // These checks run right after the thread starts, on whatever list the field holds at that
        // moment; the UI runnable above sets the final state once loading ends.
        if (mediaList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
        // The back arrow behaves like the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Collects only the files directly in folder that pass MediaFileFilter, with videos included
     * when includeVideo is true; it does not descend into subfolders. A null listing (missing or
     * unreadable folder) or an empty one skips hideMediaList entirely.
     */
    public void hideFolderMedia(final Activity activity, File folder, boolean includeVideo) {
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        File[] files = folder.listFiles(new MediaFileFilter(includeVideo));

        if (files != null && files.length > 0) {
            // Every listed file is taken, whatever the listing order, and the whole list is passed
            // to hideMediaList once.
            for (File file : files) {
                MediaItem mediaItem;
                if (file != null) {
                    try {
                        // Each item carries only a name and an absolute path; a failure for one
                        // file skips that file and keeps the rest.
                        mediaItem = new MediaItem();
                        mediaItem.setName(file.getName());
                        mediaItem.setPath(file.getAbsolutePath());
                        Log.d("hideMedia", "fetchRecursivelyHiddenFolder: " + file.getAbsolutePath() + ">>" + mediaItem);
                        mediaItems.add(mediaItem);

                    } catch (Exception e) {
                    }
                }
            }
            MediaFileManager.hideMediaList(activity, activity, mediaItems);
        }
    }

    /**
     * Selection mode of the adapter; it decides the count title and the edit-mode menu group.
     */
    public boolean isEditMode() {
        return adapter.isSelectionMode();
    }


    /**
     * Recursive, depth first: for each subfolder its own media are hidden, then its children are
     * processed. Example: for root/A/B, A's files go first, then B's. Files placed directly in
     * directory are not handled here.
     */
    public final void hideSubfolderMedia(Activity activity, File directory, ArrayList<MediaItem> albums, boolean includeVideo) {
        // A null result, from a missing or unreadable directory, ends this branch of the walk.
        File[] subDirs = directory.listFiles(new DirectoryFilter());

        if (subDirs != null) {
            for (File subDir : subDirs) {
                hideFolderMedia(activity, subDir, includeVideo);
                hideSubfolderMedia(activity, subDir, albums, includeVideo);
            }
        }
    }

    /**
     * Builds a MediaItem for every media file in the folder, videos included, filling name, path,
     * type, formatted size, a date string and the raw lastModified time that the date sort uses.
     */
    public ArrayList<MediaItem> listMediaInFolder(String folderPath) {
        ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
        File folder = new File(folderPath);
        File[] files = folder.listFiles(new MediaFileFilter(true));
        // A missing or unreadable folder makes listFiles return null, so the method returns an
        // empty list.
        if (files != null)
            try {
                if (files.length > 0) {
                    for (File file : files) {
                        long date = file.lastModified();
                        MediaItem mediaItem = new MediaItem();
                        String dateString = DateTextUtils.formatDate(date);
                        mediaItem.setName(file.getName());
                        mediaItem.setPath(file.getAbsolutePath());
                        mediaItem.setType(FileNameUtils.getType(file.getPath()));
                        mediaItem.setSize(FileNameUtils.formatSize(file.length(), true));
                        mediaItem.setDateString(dateString);
                        mediaItem.setDateModified(date);
                        mediaItems.add(mediaItem);
                    }
                }
            } catch (Exception ignored) {
            }

        return mediaItems;
    }


    /**
     * Moves the media of every stored album under "h", then of every folder below each external
     * root, into the vault. init runs only when the stored list is empty; otherwise the progress
     * views stay as they are. Exceptions are logged and dropped.
     */
    public void hideAllMedia(Activity activity, final Context context) {
        try {
            // Stored albums under the key h are hidden first, each through its folder path with
            // videos included.
            ArrayList<MediaItem> appAlbums = AlbumStore.getList("h", new ArrayList<MediaItem>());
            for (MediaItem album : appAlbums) {
                File folder = new File(album.getFolderPath());
                hideFolderMedia(activity, folder, true);
            }
            boolean includeVideo = true;
            // Every external storage root is walked in turn, so media from all mounted volumes are
            // collected.
            final java.util.Set<File> roots = StorageHelper.getExternalRoots(context);
            for (File root : roots) {
                Log.d("getHiddenAlbums", "getHiddenAlbums: " + root);
                hideSubfolderMedia(activity, root, appAlbums, includeVideo);

            }
            if (appAlbums.size() == 0) {
                Log.d("getHiddenAlbums", "getHiddenAlbums: " + appAlbums.size());
                // Posted to the UI thread because this method runs on the worker thread started in
                // onActivityResult, while progressBar and waitText are views.
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    waitText.setVisibility(View.GONE);
                    // Marks first install in preferences before init reloads the grid.
                    preferences.setFirstInstall(true);
                    init();
                });
            }
        } catch (Exception e) {
            Log.d("getHiddenAlbums", "getHiddenAlbumserror: " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way, and a result without data is ignored. The
        // storage walk runs off the UI thread.
        if (requestCode == 1000) {
            if (data != null) {
                // The result data is handed to PermissionHelper2 before the walk starts.
                PermissionHelper2.handleResult(this, data);
                new Thread(() -> hideAllMedia(this, this)).start();
            }

        } else if (requestCode == 1001) {
            if (data != null) {
                PermissionHelper2.handleResult(this, data);
                new Thread(() -> hideAllMedia(this, this)).start();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before any findViewById below, since those views are read from
        // it.
        setContentView(R.layout.activity_vault);
        preferences = new AppPreferences(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Wait processing...");
        progressBar = findViewById(R.id.progressbar);
        waitText = findViewById(R.id.wait);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Created before the RecyclerView is found, with the current, still empty list; it is
        // attached to the recycler further down.
        adapter = new GalleryAdapter(3, true, this, mediaList, this, this);
        noDataLayout = findViewById(R.id.rlt_nodata_found);
        titleText = findViewById(R.id.foldername);
        titleText.setText("Hidden Photos");
        // The field now holds a new empty list, and init later replaces it and passes the loaded
        // list to the adapter through setItems.
        mediaList = new ArrayList<>();
        Intent intent = getIntent();
        fromRecentDelete = intent.getBooleanExtra("isRecendelete", false);
        backButton = findViewById(R.id.back);
        recycler = findViewById(R.id.recycler);
        // Adds spacing between cells, with a three-column grid layout set next.
        recycler.addItemDecoration(new GridSpacingDecoration(this, 2));
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
        adapter.sortItems(SortMode.DATE);
        // Selection changes reach updateTitleAndMenu on the main thread, as that method touches
        // views and the menu.
        adapter.getSelectionSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> updateTitleAndMenu(item));
        // init runs only after the adapter, recycler, empty view and back button exist, because
        // its code uses all of them.
        init();
        // The progress views are hidden here; the hideAllMedia path hides them again after its
        // walk.
        progressBar.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first, because invalidating the menu calls this method again and the items would
        // otherwise be inflated twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.grid_media, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume so the receiver stops getting broadcasts after
        // destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // A running delete task is cancelled before a new one is started, so only the
                // latest one is kept.
                if (deleteTask != null) {
                    deleteTask.cancel(true);
                }
                deleteTask = new DeleteMediaTask();
                deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;

            case R.id.action_details:
                // One details dialog per selected item, with the selection cleared inside the
                // loop.
                for (MediaItem mediaItem : adapter.getSelectedItems()) {
                    DialogFactory.showDetails(this, mediaItem);
                    adapter.clearSelection();
                }
                // break falls through to the superclass call, unlike the cases that return
                // directly.
                break;


            case R.id.action_unhide:
                if (unhideTask != null) {
                    unhideTask.cancel(true);
                }
                // Same cancel-and-replace pattern as delete; this case returns false rather than
                // true.
                unhideTask = new UnhideMediaTask();
                unhideTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                return false;

            case R.id.sharePhotos:

                String filepath = null;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sent_to_action));
                ArrayList<Uri> uris = new ArrayList<Uri>();
                // Each selected item's content path becomes a URI from LegacyCompatFileProvider,
                // and the read grant below lets the receiving app open them.
                for (MediaItem mediaItem : adapter.getSelectedItems()) {
                    filepath = mediaItem.getContentPath();
                    Uri uri = LegacyCompatFileProvider.getUriForPath(VaultActivity.this, filepath);
                    uris.add(uri);

                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The type is set to all types, so any share target that accepts multiple streams
                // can be offered.
                shareIntent.setType("*/*");
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
                return true;

            case R.id.select_all:
                // Toggles the selection: with 5 of 5 selected it clears; with 3 of 5 selected it
                // selects all five.
                if (adapter.getSelectedCount() == adapter.getItemCount()) {
                    adapter.clearSelection();
                } else {
                    adapter.selectAll();
                }
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();

    }

    /**
     * Starts from the state of the menu resource, hides the actions that do not apply to hidden
     * media, and in selection mode shows delete, unhide and select_all.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean isEdit = isEditMode();
        boolean oneItemSelected = getSelectedCount() == 1;
        if (mediaList.size() != 0) {
            // The item is only shown here and never hidden, so when the list is empty its
            // visibility comes from the resource unless selection mode applies.
            menu.findItem(R.id.select_all).setVisible(true);
        }
        // The one-item group is shown only when exactly one item is selected.
        menu.setGroupVisible(R.id.one_selected_items, oneItemSelected);
        menu.setGroupVisible(R.id.general_album_items, false);
        menu.setGroupVisible(R.id.edit_mode_items, isEdit);
        menu.findItem(R.id.action_open_with).setVisible(false);
        menu.findItem(R.id.set_as_cover).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_edit_with).setVisible(false);
        menu.findItem(R.id.filter_menu).setVisible(false);
        menu.findItem(R.id.sort_action).setVisible(false);
        menu.findItem(R.id.grid_action).setVisible(false);
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.action_copy).setVisible(false);
        menu.findItem(R.id.action_move).setVisible(false);
        menu.findItem(R.id.rename).setVisible(false);
        menu.findItem(R.id.action_hide).setVisible(false);
        if (isEdit) {
            menu.findItem(R.id.delete).setVisible(true);
            menu.findItem(R.id.action_unhide).setVisible(true);
            menu.findItem(R.id.select_all).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Re-registered on every resume, so broadcasts sent while another screen was in front are
     * still received.
     */
    public void onResume() {
        super.onResume();
        // Both actions share one receiver, which tells them apart by action. It stays registered
        // while paused, so it is dropped first to be registered only once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mediaReceiver, new IntentFilter("Image_delete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mediaReceiver, new IntentFilter("Image_Unhide"));
    }

    public int getSelectedCount() {
        return adapter.getSelectedCount();
    }

    /**
     * In selection mode the title reads selected over total, for example 2/10 with two of ten
     * selected; the English locale keeps ASCII digits.
     */
    public final void updateSelectionTitle() {
        if (isEditMode()) {
            setTitleText(String.format(Locale.ENGLISH,
                    "%d/%d",
                    adapter.getSelectedCount(),
                    adapter.getItemCount()));
        } else {
            // Outside selection mode the title returns to a fixed label.
            setTitleText("hidden Photos ");
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Asks for confirmation, then deletes the selected items through
     * MediaFileManager.deleteMediaList. Each emitted item is removed from the grid, a completion
     * toast reports whether every selection was deleted, and an interstitial may then be shown.
     */
    public final class DeleteMediaTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog deleteDialog;

        @Override
        public Void doInBackground(Void... params) {
            try {
                // doInBackground only starts a thread that posts the dialog back to the UI thread,
                // so the task ends at once and the actual delete runs later in the Rx stream.
                new Thread(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The selection is captured when the dialog is built, so later
                                // changes to the selection do not affect which files are deleted.
                                final ArrayList<MediaItem> selected = adapter.getSelectedItems();
                                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog
                                        .ConfirmDialogBuilder(VaultActivity.this);
                                builder.setTitle("Delete ?");
                                builder.setMessage("Are you sure want to delete this file?");
                                // The dialog cannot be dismissed outside its buttons, so the user
                                // must choose Delete or Cancel.
                                builder.setCancelable(false);
                                builder.setPositiveButton("Delete",
                                        R.drawable.ic_delete,
                                        new BaseDialog.DialogButtonListener() {

                                            public void onClick(DialogHost dialog, int which) {
                                                dialog.dismiss();
                                                // deleteDialog already exists because onPreExecute
                                                // ran on the UI thread before doInBackground.
                                                deleteDialog.show();
                                                // Deletion runs on the io scheduler, and each result
                                                // comes back on the main thread, where the adapter
                                                // is changed; an error dismisses the progress and
                                                // shows a toast instead of the completion path.
                                                MediaFileManager.deleteMediaList(VaultActivity.this, VaultActivity.this, selected)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(item -> deleteItem(item),
                                                                error -> { Log.d("deleteCurrentMedia", "deleteCurrentMedia: "); deleteDialog.dismiss(); Toast.makeText(getApplicationContext(), "Some files could not be deleted", Toast.LENGTH_SHORT).show(); }, () -> onDeleteFinished());
                                            }

                                            // Counts items the stream reported as deleted;
                                            // compared with the selection size when the stream
                                            // completes.
                                            private int deletedCount;

                                            private void deleteItem(MediaItem item) throws Exception {
                                                deletedCount++;
                                                // Each deleted item leaves the grid as soon as it is
                                                // reported, and the selection is cleared each time.
                                                adapter.removeItemUnchecked(item);
                                                adapter.clearSelection();
                                            }

                                            // A file that could not be deleted is not reported, so
                                            // success is told only when every selected file was.
                                            private void onDeleteFinished() throws Exception{
                                                Toast.makeText(getApplicationContext(), deletedCount == selected.size() ? "Successfully Deleted.." : "Some files could not be deleted", Toast.LENGTH_SHORT).show();
                                                if (!isFinishing() && deleteDialog != null && deleteDialog.isShowing()) {
                                                    deleteDialog.dismiss();
                                                }
                                                // Clearing the ready flag forces an ad after a
                                                // delete. In show-once mode, an interstitial is
                                                // requested only while the flag is false. Otherwise
                                                // the frequency drops to 1, and
                                                // nextInt(1) always returns 0.
                                                AppConstants.interstitialReady = false;
                                                showInterstitialAd();

                                            }

                                        });
                                // Cancel only closes the dialog; nothing is deleted and the
                                // selection stays.
                                builder.setNegativeButton("Cancel",
                                        R.drawable.ic_close,
                                        new BaseDialog.DialogButtonListener() {
                                            public void onClick(DialogHost dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.build()
                                        .show();
                            }
                        });
                    }
                }).start();
            } catch (Exception e) {
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        /**
         * Message format example: with 10 items selected, a progress value of 3 reads "Please
         * wait.... 3 / 10".
         */
        public void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);
            if (deleteDialog != null) {
                deleteDialog.setMessage("Please wait.... " + progress[0] + " / " + totalCount);
            }
        }

        /**
         * Runs on the UI thread before doInBackground: it fixes totalCount from the current
         * selection and builds a non-cancelable progress dialog that is shown only after the user
         * confirms.
         */
        public void onPreExecute() {
            super.onPreExecute();
            totalCount = adapter.getSelectedItems().size();
            deleteDialog = new ProgressDialog(VaultActivity.this);
            deleteDialog.setCancelable(false);
            deleteDialog.setMessage("Please wait..");
        }
    }

    /**
     * Exports the selected items back to the gallery through
     * MediaFileManager.exportMediaToGallery, removes them from the grid, broadcasts Image_Unhide
     * per item or once for large batches, and may show an interstitial at the end.
     */
    public final class UnhideMediaTask extends AsyncTask<Void, Void, Void> {
        public Void doInBackground(Void... params) {
            try {
                // Read before the UI work starts, so the batch-size check in the callbacks uses
                // the count at the moment unhide was chosen.
                selectedCount = adapter.getSelectedCount();
                new Thread(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.show();
                                final ArrayList<MediaItem> selected = adapter.getSelectedItems();
                                // The export runs on the io scheduler, and each unhidden item, the
                                // error and the completion are handled on the main thread.
                                MediaFileManager.exportMediaToGallery(VaultActivity.this, VaultActivity.this, selected)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(item -> onItemUnhidden(item),
                                                error -> onUnhideError(error),
                                                () -> onUnhideFinished());
                                // The selected items are removed from the grid right after
                                // subscribing, without waiting for each export result.
                                for (MediaItem mediaItem : selected) {
                                    adapter.removeItemIfPresent(mediaItem);
                                }
                            }

                            private void onItemUnhidden(MediaItem item) throws Exception {
                                if (!isFinishing()) {
                                    progressDialog.show();
                                }
                                Log.d("run:", "run: " + selectedCount);
                                // Above 20 selected items, the per-item broadcast is skipped and
                                // reloadAll is set, and a single broadcast follows when the
                                // export completes. For 20 or fewer, each exported item is
                                // broadcast, and this activity's own receiver gets it too.
                                if (selectedCount > 20) {
                                    MediaHideState.reloadAll = true;
                                } else {
                                    Log.d("run:", "run: else");
                                    LocalBroadcastManager.getInstance(VaultActivity.this).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", item));
                                }
                                adapter.clearSelection();
                            }

                            // On error only the progress dialog is dismissed; the items already
                            // removed from the grid are not put back.
                            private void onUnhideError(Throwable error) throws Exception {
                                Log.d("hideMedia", "rundone: ");
                                progressDialog.dismiss();
                            }

                            // Skipped entirely while the activity is finishing. Otherwise the
                            // adapter's finishIfEmpty runs, the dialog closes, large batches get
                            // their one Image_Unhide broadcast, and an interstitial may follow.
                            private void onUnhideFinished() throws Exception{
                                if (!isFinishing()) {
                                    adapter.finishIfEmpty();
                                    progressDialog.dismiss();
                                    if (selectedCount > 20) {
                                        // The single broadcast for large batches carries an empty
                                        // MediaItem, and reloadAll is set again alongside it.
                                        LocalBroadcastManager.getInstance(VaultActivity.this).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", new MediaItem()));
                                        MediaHideState.reloadAll = true;
                                    }
                                    showInterstitialAd();
                                }

                            }

                        });
                    }
                }).start();
            } catch (Exception e) {
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
