package norvilin.galleryalbum.gallery2019.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.utils.LegacyCompatFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.AdManager;
import unnamed.AppPreferences;
import unnamed.PrefsHelper;
import unnamed.DialogHost;
import unnamed.DirectoryFilter;
import unnamed.NetworkChecker;
import unnamed.MediaFileFilter;
import unnamed.StorageHelper;
import unnamed.AppConstants;
import unnamed.GalleryAdapter;
import unnamed.AlbumStore;
import unnamed.StorageUtils;
import unnamed.MediaSelectionCallback;
import unnamed.MediaComparators;
import unnamed.SortMode;
import unnamed.PermissionHelper;
import unnamed.SortOrder;
import unnamed.MediaHideState;
import unnamed.GridSpacingDecoration;
import unnamed.MediaItem;
import unnamed.BaseDialog;
import unnamed.MediaFileManager;
import unnamed.ConfirmDialog;
import unnamed.DialogFactory;

public class FavActivity extends AppCompatActivity implements MediaSelectionCallback {
    public RelativeLayout adContainer;
    public RelativeLayout noDataLayout;
    public GalleryAdapter gridAdapter;
    public RecyclerView recyclerView;
    public StorageUtils database;
    public TextView emptyText, waitText, folderName;

    public int unfavCount;
    public boolean isDeleted;
    public ImageView backButton;
    public AppPreferences mediaHelper;
    public boolean isRecentDelete = false;
    /**
     * An Image_Unhide broadcast is handled only while this is true, and handling it sets it false.
     * The next broadcast of any action, while false, only sets it back to true. So two
     * Image_Unhide in a row act once.
     */
    public boolean receiverRegistered = true;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public ArrayList<MediaItem> mediaList = new ArrayList<>();
    public AsyncTask<Void, Void, Void> unfavTask;

    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // unfavorite and Image_delete are handled the same way: the item is removed from the
            // grid and isDeleted is cleared.
            if (intent.getAction().equals("unfavorite")) {
                MediaItem mediaItem = (MediaItem) intent.getExtras().get("currentMedia");
                gridAdapter.removeItem(mediaItem);
                isDeleted = false;
            }
            if (intent.getAction().equals("Image_delete")) {
                MediaItem mediaItem = (MediaItem) intent.getExtras().get("currentMedia");
                gridAdapter.removeItem(mediaItem);
                isDeleted = false;
            }
            if (receiverRegistered) {
                if (intent.getAction().equals("Image_Unhide")) {
                    MediaItem mediaItem = (MediaItem) intent.getExtras().get("currentMedia");
                    gridAdapter.removeItemIfPresent(mediaItem);
                    receiverRegistered = false;
                }
            } else {
                receiverRegistered = true;
            }
        }
    };

    public AsyncTask<Void, Void, Void> deleteTask;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requests 1000 and 1001 are handled identically. A null result skips the rescan, which
        // runs off the UI thread.
        if (requestCode == 1000) {
            if (data != null) {
                PermissionHelper.handleActivityResult(this, data);
                new Thread(() -> loadHiddenAlbums(this, this)).start();
            }
        } else if (requestCode == 1001) {
            if (data != null) {
                PermissionHelper.handleActivityResult(this, data);
                new Thread(() -> loadHiddenAlbums(this, this)).start();
            }
        }
    }

    /**
     * Static accessors let the anonymous runnables and inner tasks below reach instance state.
     */
    public static ArrayList getMediaList(FavActivity x) {
        return x.mediaList;
    }

    public static ArrayList setMediaList(FavActivity x, ArrayList y) {
        x.mediaList = y;
        return y;
    }

    public static StorageUtils getDatabase(FavActivity x) {
        return x.database;
    }

    public static GalleryAdapter getGridAdapter(FavActivity x) {
        return x.gridAdapter;
    }

    public static boolean setIsDeleted(FavActivity x, boolean y) {
        x.isDeleted = y;
        return y;
    }

    public static boolean isReceiverRegistered(FavActivity x) {
        return x.receiverRegistered;
    }

    public static boolean setReceiverRegistered(FavActivity x, boolean y) {
        x.receiverRegistered = y;
        return y;
    }

    public static int setDeleteCount(FavActivity x, int y) {
        x.deleteCount = y;
        return y;
    }

    public static void hideMediaFrom(FavActivity x, ArrayList y) {
        x.hideMedia(y);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vault);
        database = StorageUtils.getInstance(this);

        mediaHelper = new AppPreferences(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");

        progressBar = findViewById(R.id.progressbar);
        waitText = findViewById(R.id.wait);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The adapter receives the list object created with the field. The field is replaced a few
        // lines down, and the adapter gets its data later through setItems in init.
        gridAdapter = new GalleryAdapter(3, true, this, mediaList, this, this);
        noDataLayout = findViewById(R.id.rlt_nodata_found);
        emptyText = findViewById(R.id.hidden_txt);
        emptyText.setText("No Favorite photos found");
        folderName = findViewById(R.id.foldername);
        folderName.setText("Favorite Photos");
        mediaList = new ArrayList<>();

        // The key spelling "isRecendelete" must match the sender's extra or the default false is
        // used.
        isRecentDelete = getIntent().getBooleanExtra("isRecendelete", false);
        boolean isFav = getIntent().getBooleanExtra("isFav", false);

        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 2));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();

        recyclerView.setAdapter(gridAdapter);
        gridAdapter.sortItems(SortMode.DATE);
        // Every selection change reruns updateTitle and rebuilds the options menu.
        gridAdapter.getSelectionSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMediaChanged);

        // init loads on a background thread. The progress views are hidden right away, not when
        // loading ends.
        init();
        progressBar.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
    }

    private void onMediaChanged(MediaItem mediaItem) throws Exception {
        updateTitle();
        supportInvalidateOptionsMenu();
    }

    public final void updateTitle() {
        if (isSelectionMode()) {
            // For example, 2 of 15 selected shows "2/15". Locale.ENGLISH keeps ASCII digits
            // whatever the device locale.
            setTitleText(String.format(Locale.ENGLISH, "%d/%d", getGridAdapter(this).getSelectedCount(), getGridAdapter(this).getItemCount()));
        } else {
            setTitleText("Favorite Photos");
        }
    }

    public void setTitleText(String str) {
        folderName.setText(str);
    }

    @Override
    public void onItemClick(int index, ArrayList<MediaItem> itemsList) {
        // The item list goes to the viewer through the static startViewer, not the intent. Only
        // the index and flags travel as extras.
        new ImageopenActivity();
        ImageopenActivity.startViewer(itemsList, index, true);

        Intent i = new Intent(this, ImageopenActivity.class);
        i.putExtra("isdeleted", isRecentDelete);
        i.putExtra("position", index);
        i.putExtra("ishide", false);
        startActivity(i);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Only the size of items is used, to set deleteCount. HideMediaTask acts on the adapter's
     * selection at the time it runs. A running deleteTask is cancelled before a new one starts.
     */
    public ConfirmDialog createDeleteDialog(Activity activity, ArrayList<MediaItem> items) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(activity);
        builder.setTitle("Delete ?");
        builder.setMessage("Are you sure want to delete this file?");
        builder.setCancelable(false);
        builder.setPositiveButton("Delete", R.drawable.ic_delete, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(DialogHost ej, int i) {
                ej.dismiss();
                progressDialog.show();
                setDeleteCount(FavActivity.this, items.size());

                if (deleteTask != null) deleteTask.cancel(true);
                deleteTask = new HideMediaTask();
                deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        builder.setNegativeButton("Cancel", R.drawable.ic_close, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(DialogHost ej, int i) {
                ej.dismiss();
            }
        });
        return builder.build();
    }

    /**
     * Ads load only when not removed and the network is connected. Any exception is dropped so the
     * screen still opens.
     */
    public void loadAdIfNeeded() {
        try {
            if (!PrefsHelper.getBoolean(this.getApplicationContext(), AppConstants.ADS_REMOVED_KEY) && new NetworkChecker(this.getApplicationContext()).isConnected()) {
                adContainer =  findViewById(R.id.ad_view_container);
                AdManager.getInstance().loadAdByConfig(null, null, adContainer);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The visibility check after start() can run before the thread replaces mediaList. The
     * runOnUiThread block sets the final state.
     */
    public final void init() {
        // Loads the favorites off the UI thread, then shows them
        new Thread(new Runnable() {
            @Override
            public void run() {
                File parentDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyGallery");

                setMediaList(FavActivity.this, getDatabase(FavActivity.this).getFavorites());
                // Newest first by date.
                Collections.sort(getMediaList(FavActivity.this), MediaComparators.of(SortMode.DATE, SortOrder.DESCENDING));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getMediaList(FavActivity.this).size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // An ad is requested only when at least one favorite exists.
                            loadAdIfNeeded();
                            noDataLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                        }
                        getGridAdapter(FavActivity.this).setItems(getMediaList(FavActivity.this));
                    }
                });
            }
        }).start();

        if (mediaList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from duplicating items.
        menu.clear();
        getMenuInflater().inflate(R.menu.grid_media, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_details:
                for (MediaItem mediaItem : getGridAdapter(this).getSelectedItems()) {
                    DialogFactory.showDetails(this, mediaItem);
                    getGridAdapter(this).clearSelection();
                }
                // break, not return, so the item also reaches super.onOptionsItemSelected.
                break;


            case R.id.delete:
                createDeleteDialog(FavActivity.this, getGridAdapter(this).getSelectedItems()).show();
                return true;


            case R.id.action_unfav:

                if (unfavTask != null) unfavTask.cancel(true);
                unfavTask = new UnfavoriteTask();
                unfavTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return false;

            case R.id.sharePhotos:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sent_to_action));

                ArrayList uris = new ArrayList();
                for (MediaItem item1 : getGridAdapter(this).getSelectedItems()) {
                    if (item1.getFile() != null) {
                        uris.add(LegacyCompatFileProvider.getUri(this, item1.getFile()));
                    }
                }
                if (!uris.isEmpty()) {
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
                }
                return true;

            case R.id.select_all:
                // Acts as a toggle: when every item is selected, this clears the selection
                // instead.
                if (getGridAdapter(this).getSelectedCount() == getGridAdapter(this).getItemCount()) {
                    getGridAdapter(this).clearSelection();
                } else {
                    getGridAdapter(this).selectAll();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean isSelectionMode = isSelectionMode();
        boolean isSelectOne = getSelectedCount() == 1;

        if (mediaList.size() != 0){
            menu.findItem(R.id.select_all).setVisible(true);
        }

        menu.setGroupVisible(R.id.one_selected_items, isSelectOne);
        menu.setGroupVisible(R.id.general_album_items, false);
        menu.setGroupVisible(R.id.edit_mode_items, isSelectionMode);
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

        if (isSelectionMode) {
            menu.findItem(R.id.delete).setVisible(true);
            menu.findItem(R.id.action_unhide).setVisible(false);
            menu.findItem(R.id.action_unfav).setVisible(true);
            menu.findItem(R.id.select_all).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These three action strings must match those checked in mediaReceiver and those sent from
        // this class. The receiver stays registered until onDestroy, so it is dropped first to be
        // registered only once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mediaReceiver, new IntentFilter("unfavorite"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mediaReceiver, new IntentFilter("Image_delete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mediaReceiver, new IntentFilter("Image_Unhide"));
    }

    public void fetchHiddenFolder(Activity context, File parentDir, boolean showHiddenMedia) {
        ArrayList<MediaItem> mediaItems = new ArrayList();
        File[] files = parentDir.listFiles(new MediaFileFilter(showHiddenMedia));
        // listFiles gives null when parentDir is not a readable directory; that and an empty
        // listing return with nothing moved.
        if (files == null || files.length <= 0) {
            return;
        }
        // Every listed file is handled, whatever the listing order.
        for (File file : files) {
            try {
                if (file != null) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setName(file.getName());
                    mediaItem.setPath(file.getAbsolutePath());

                    Log.d("hideMedia", "fetchRecursivelyHiddenFolder: " + file.getAbsolutePath() + ">>" + mediaItem);

                    mediaItems.add(mediaItem);
                }
            } catch (Exception ignored) {
            }
        }
        // One call moves every item collected.
        MediaFileManager.hideMediaList(context, context, mediaItems);

    }


    public int deleteCount = 0;

    public final void hideMedia(ArrayList<MediaItem> mediaItemList) {

        unfavoriteMedia(mediaItemList);
        for (int i = 0; i < mediaItemList.size(); i++) {
            gridAdapter.removeItemIfPresent(mediaItemList.get(i));
        }
        MediaFileManager.deleteMediaList(this, this, mediaItemList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        item -> onHideItemDone(item),
                        error -> onHideError(error),
                        () -> onHideComplete()
                );
    }

    private void onHideComplete() throws Exception {
        gridAdapter.finishIfEmpty();
        progressDialog.dismiss();

        // Above 20 items, per-item Image_delete broadcasts are skipped and one broadcast with an
        // empty MediaItem is sent here. Deleting 25 items gives 1 broadcast; deleting 5 gives 5,
        // from onHideItemDone.
        if (deleteCount > 20) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", new MediaItem()));
            MediaHideState.skipReload = true;
        }

    }

    private void onHideError(Throwable error) throws Exception {
        Log.d("hideMedia", "rundone: ");
        progressDialog.dismiss();
    }

    private void onHideItemDone(MediaItem mediaItem) throws Exception {
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            progressDialog.show();
        }

        if (deleteCount > 20) {
            MediaHideState.skipReload = true;

        } else {
            // An id from the whole int range, so that ids practically never repeat.
            mediaItem.setRandomId(new Random().nextInt());
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", mediaItem));
        }

        gridAdapter.clearSelection();
    }

    /**
     * For each item, the favorite preference is cleared, the item is removed from the store, and
     * an "unfavorite" broadcast carries it.
     */
    public void unfavoriteMedia(ArrayList<MediaItem> mediaItemList) {

        for (int i = 0; i < mediaItemList.size(); i++) {
            mediaHelper.setFavorite(mediaItemList.get(i).getFavoriteKey(), false);
            StorageUtils.getInstance(this).removeFavorite(mediaItemList.get(i));
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("unfavorite").putExtra("currentMedia", mediaItemList.get(i)));
        }
    }

    public boolean isSelectionMode() {
        return gridAdapter.isSelectionMode();
    }

    /**
     * Walks subdirectories depth-first, with no depth limit. existingHiddenFolders is passed down
     * unchanged.
     */
    public final void scanHiddenFolders(Activity activity, File dir, ArrayList<MediaItem> existingHiddenFolders, boolean showHiddenMedia) {

        File[] files = dir.listFiles(new DirectoryFilter());

        if (files != null) {
            for (File file : files) {
                fetchHiddenFolder(activity, file, showHiddenMedia);
                scanHiddenFolders(activity, file, existingHiddenFolders, showHiddenMedia);
            }
        }
    }

    /**
     * Folders from AlbumStore key "h" are scanned first, then every external root recursively.
     * init reruns only when that album list is empty. Any exception is logged and dropped.
     */
    public void loadHiddenAlbums(Activity activity, Context context) {
        try {

            ArrayList<MediaItem> albumList = AlbumStore.getList("h", new ArrayList());

            for (MediaItem f : albumList) {
                File sourceDir = new File(f.getFolderPath());
                fetchHiddenFolder(activity, sourceDir, true);
            }

            boolean showHiddenMedia = true;

            for (File root : StorageHelper.getExternalRoots(context)) {
                Log.d("getHiddenAlbums", "getHiddenAlbums: " + root);
                scanHiddenFolders(activity, root, albumList, showHiddenMedia);
            }

            if (albumList.size() == 0) {

                Log.d("getHiddenAlbums", "getHiddenAlbums: " + albumList.size());

                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    waitText.setVisibility(View.GONE);
                    mediaHelper.setFirstInstall(true);

                    init();
                });
            }
        } catch (Exception e) {
            Log.d("getHiddenAlbums", "getHiddenAlbumserror: " + e.getMessage());
        }

    }

    /**
     * doInBackground does no work itself. It starts a thread that posts to the UI thread, and the
     * selection is read and unfavorited there. unfavCount, by contrast, is read on the background
     * thread.
     */
    public final class UnfavoriteTask extends AsyncTask<Void, Void, Void> {
        public UnfavoriteTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {

                unfavCount = getGridAdapter(FavActivity.this).getSelectedCount();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<MediaItem> mediaItemList = getGridAdapter(FavActivity.this).getSelectedItems();
                                unfavoriteMedia(mediaItemList);
                                getGridAdapter(FavActivity.this).clearSelection();
                                getGridAdapter(FavActivity.this).finishIfEmpty();
                            }
                        });
                    }
                }).start();

            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Like UnfavoriteTask, the selection is read on the UI thread when the posted block runs. A
     * cancel after the thread has started does not stop the hide.
     */
    public final class HideMediaTask extends AsyncTask<Void, Void, Void> {
        public HideMediaTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<MediaItem> mediaItemList = getGridAdapter(FavActivity.this).getSelectedItems();
                                hideMediaFrom(FavActivity.this, mediaItemList);

                            }
                        });
                    }
                }).start();
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    public int getSelectedCount() {
        return gridAdapter.getSelectedCount();
    }
}
