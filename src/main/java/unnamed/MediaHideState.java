/*
 * Shows device photos and videos in a selectable grid and runs the options-menu actions on the
 * selection. rebuildAdapter is the hub: it installs a fresh GridLayoutManager and
 * GalleryImageAdapter, listens to the adapter's selection events, disposes any running load and
 * streams MediaRepository.query results into the new adapter on the main thread. Swipe refresh,
 * the sort and filter items, message 4469 on the static uiHandler, and the Image_delete and
 * Image_Unhide local broadcasts all lead back to a rebuild or to a single-item adapter update.
 * Copy, move and delete run as Rx streams on the io scheduler, hiding runs in MoveToVaultTask, and
 * each then tells AlbumFragment.handler with message 200 or 2136. Static flags such as reloadAll,
 * FlagState.albumChanged, ImageDisplay.mediaAdded and AppConstants.adShown are shared with other
 * screens, and adShown decides whether showInterstitialAd and startActivityWithAd try an ad.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import norvilin.galleryalbum.gallery2019.Activity.FavActivity;
import norvilin.galleryalbum.gallery2019.Activity.ImageDisplay;
import norvilin.galleryalbum.gallery2019.Activity.ImageopenActivity;
import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;
import norvilin.galleryalbum.gallery2019.Activity.PatternLoakActivity;
import norvilin.galleryalbum.gallery2019.Security.SecurityQuestion;
import norvilin.galleryalbum.gallery2019.Activity.SettingActivity;
import norvilin.galleryalbum.gallery2019.Place.LocationDataActivity;
import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.similardemo.SimilartPhotoViewerActivity;
import norvilin.galleryalbum.gallery2019.utils.LegacyCompatFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.gs.customlist.module.moreapp.MoreAppActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * rebuildAdapter passes this fragment to each new GalleryImageAdapter, so item clicks arrive in
 * onItemClick. The menu code asks the adapter for selection state through isSelectionMode,
 * getSelectedCount and clearSelection.
 */
public class MediaHideState extends AlbumBaseFragment
        implements MediaSelectionCallback {

    /**
     * Reassigned by createHandler each time a view is created, so it reaches the most recently
     * created view of this fragment. Posting message 4469 to it triggers a full rebuild of the
     * grid.
     */
    public static Handler uiHandler;
    /**
     * While true, the receiver rebuilds the whole grid instead of updating one item. The
     * Image_delete branch clears it at once, while the Image_Unhide path leaves the clearing to
     * onLoadError or onLoadComplete.
     */
    public static boolean reloadAll = false;
    public FastScrollRecyclerView recyclerView;
    /**
     * Created once in initViews and handed to every adapter that rebuildAdapter builds, so
     * successive adapters receive this same list object.
     */
    public ArrayList<Object> adapterItems;
    /**
     * Replaced with a new empty list at the start of each rebuild and passed to that rebuild's
     * adapter.
     */
    public ArrayList<MediaItem> mediaFiles = new ArrayList<>();
    public GalleryImageAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public AppPreferences albumSettings;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageDisplay imageDisplay;
    public ProgressDialog progressDialog;
    public ImageView scrollToTopButton;
    /**
     * Read only by the Image_Unhide full-reload branch, which does nothing while a load is still
     * streaming.
     */
    public boolean loadFinished = false;
    /**
     * Set at the first onResume and never reset, so the receiver is registered at most once for
     * each fragment instance.
     */
    private boolean receiverRegistered;
    /** The load streaming into the grid. A new load disposes it, so it adds nothing to the new adapter. */
    public Disposable mediaLoad;
    /**
     * The rename dialog's OK handler renames whatever item this field holds when the button is
     * pressed.
     */
    public MediaItem renameTarget = null;
    public ProgressBar progressBar;
    /**
     * Ids already prepended by an Image_Unhide broadcast. This class only adds to it, so a second
     * broadcast carrying the same id is ignored for the life of the fragment.
     */
    public ArrayList<Integer> unhiddenIds = new ArrayList();
    /**
     * Ids already removed by an Image_delete broadcast. Like unhiddenIds it only grows, so
     * repeated broadcasts for one id remove the item once.
     */
    public ArrayList<Integer> deletedIds = new ArrayList();
    /**
     * Registered for Image_delete and Image_Unhide in onResume. Outside the reloadAll case, each
     * broadcast must carry a MediaItem under the "currentMedia" extra, or the getExtras call and
     * the cast throw.
     */
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions are tested in turn rather than with else-if. An intent has one action,
            // so at most one branch runs.
            if (intent.getAction().equals("Image_delete")) {
                if(reloadAll) {
                    reloadAll = false;
                    // resetAll runs at once on the old adapter. The rebuild that replaces that
                    // adapter follows 150 ms later on the main looper.
                    if (adapter != null) {
                        adapter.resetAll();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rebuildAdapter();
                        }
                    }, 150);
                } else {
                    MediaItem media = (MediaItem) intent.getExtras().get("currentMedia");
                    // findIdInList returns the id or -1, so only the first delete broadcast for an
                    // id reaches removeItem.
                    int findDeleteId = findIdInList(deletedIds, media.getId());
                    if (findDeleteId == -1) {
                        deletedIds.add(media.getId());
                        adapter.removeItem(media);
                    }
                }
            }
            if (intent.getAction().equals("Image_Unhide")) {
                // The reloadAll flag is not cleared in this branch. It stays set until the
                // rebuild's onLoadError or onLoadComplete resets it. If loadFinished is false
                // because a load is still streaming, this broadcast does nothing and the running
                // load's completion clears the flag.
                if (reloadAll) {
                    if(loadFinished) {
                        Log.d("onReceive", "onReceive: 111");
                        if (adapter != null) {
                            // For a copied or unhidden file under reloadAll, the whole grid is
                            // rebuilt 500 ms after the old adapter is reset.
                            adapter.resetAll();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rebuildAdapter();
                            }
                        }, 500);
                    }
                } else {
                    Log.d("onReceive", "onReceive: 2222=>>>");
                    MediaItem media = (MediaItem) intent.getExtras().get("currentMedia");
                    // Copies made from this grid arrive here too, because onMediaCopied broadcasts
                    // Image_Unhide for each copied item. Example: copying ids 41 and 42 adds both
                    // to unhiddenIds and prepends both, and a repeated broadcast for 41 is
                    // dropped.
                    int findUnhideId = findIdInList(unhiddenIds, media.getId());
                    Log.d("imagefragmentunhide", "onReceive: " + media.getPath() + ">>" + findUnhideId + ">" + media.getId());
                    if (findUnhideId == -1) {
                        unhiddenIds.add(media.getId());
                        adapter.prependItem(media);
                    }
                }
            }
        }
    };

    /**
     * Called once for each item the delete stream emits. Counting deleteLeft down lets
     * onDeleteComplete tell full from partial success. With 5 items selected and 4 emitted,
     * deleteLeft ends at 1 and the partial-failure toast is shown.
     */
    private void onMediaDeleted(MediaItem mediaItem) throws Exception {
        deleteLeft--;
        adapter.removeItem(mediaItem);
        ImageDisplay.mediaAdded = true;
    }

    /** Selected items of the running delete that have not been reported deleted yet. */
    private int deleteLeft;

    /**
     * This runs only when the whole delete stream completes. adShown is reset so the show-once
     * path may show an ad again. Success is told only when every selected item was deleted.
     */
    private void onDeleteComplete() throws Exception {
        Toast.makeText(imageDisplay, deleteLeft == 0 ? "Delete Successfully." : "Some files could not be deleted", Toast.LENGTH_SHORT).show();
        adapter.clearSelection();
        progressDialog.dismiss();
        // The album tab reloads its albums, as after a copy, move or hide (message 200).
        AlbumFragment.handler.sendEmptyMessage(200);
        AppConstants.adShown = false;
        showInterstitialAd(imageDisplay);
    }

    /**
     * Runs for each item the move stream emits. The dialog is shown again only while the host
     * activity is alive and the dialog is hidden, because moveMediaToFolder dismisses it right
     * after subscribing. The moved item is inserted at position 0, and its original entry is
     * removed later in onMoveComplete.
     */
    private void onMediaMoved(MediaItem mediaItem) throws Exception {
        if (imageDisplay != null && !imageDisplay.isFinishing()
                && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        ImageDisplay.mediaAdded = false;
        adapter.insertItemAt(mediaItem, 0);
    }

    /**
     * In RxJava an error ends the stream, so onMoveComplete does not run. The selection stays, the
     * originals stay in the grid and the album tab is not told.
     */
    private void onMoveError(Throwable e) throws Exception {
        Log.d("Move", "rundone: ");
        progressDialog.dismiss();
    }

    /**
     * Receives the list read before the move started, so the entries it removes are the items that
     * were selected then.
     */
    private void onMoveComplete(ArrayList<MediaItem> mediaItems, String folderPath) throws Exception {
        // Failures while resetting the selection or removing items are swallowed, so the dialog is
        // still dismissed and the album tab still notified.
        try {
            if (mediaItems != null && mediaItems.size() > 0) {
                adapter.resetSelection();
                for (int i = 0; i < mediaItems.size(); i++) {
                    MediaItem mediaItem = mediaItems.get(i);
                    adapter.removeItem(mediaItem);
                }
            }
        } catch (Exception e) {

        }
        progressDialog.dismiss();
        recyclerView.scrollToPosition(0);
        scrollToTopButton.setVisibility(View.GONE);
        // Message 200 asks the album tab for a plain reload. When FlagState.albumChanged is set,
        // message 2136 carries the destination path instead and the flag is cleared. If the flag
        // is set but folderPath is null, no message is sent and the flag stays set.
        if (!FlagState.albumChanged) {
            Message message = new Message();
            message.what = 200;
            message.obj = null;
            AlbumFragment.handler.sendMessage(message);
        } else {
            if (folderPath != null) {
                Message message = new Message();
                message.what = 2136;
                message.obj = folderPath;
                AlbumFragment.handler.sendMessage(message);
                FlagState.albumChanged = false;
            }
        }
        showInterstitialAd(imageDisplay);
    }

    /**
     * Callback of the move picker. The selected items are read once and shared by the subscription
     * and its completion handler. Work runs on the io scheduler and results come back on the main
     * thread, so each handler may touch views.
     */
    private void moveMediaToFolder(String folderPath) {
        progressDialog.show();
        final ArrayList<MediaItem> mediaItems = adapter.getSelectedItems();
        MediaFileManager.moveMediaList(getActivity(), getActivity(), mediaItems, folderPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mediaItem -> onMediaMoved(mediaItem),
                        error -> onMoveError(error),
                        () -> onMoveComplete(mediaItems, folderPath));
        // Runs right after subscribing, before any item arrives. The per-item handler shows the
        // dialog again, and the completion or error handler dismisses it.
        progressDialog.dismiss();
    }

    /**
     * Cancelling a rename also leaves selection mode.
     */
    private void onRenameCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.clearSelection();
    }

    /**
     * loadFinished stays false and the spinner stays on while items stream in.
     */
    private void onMediaLoaded(MediaItem mediaItem) throws Exception {
        loadFinished = false;
        swipeRefreshLayout.setRefreshing(true);
        adapter.addItem(mediaItem);
    }

    /**
     * An error ends the load, and items added before it stay in the adapter. The steps match
     * onLoadComplete, so either outcome stops the spinner and lets the Image_Unhide reload run
     * again.
     */
    private void onLoadError(Throwable e) throws Exception {
        loadFinished = true;
        reloadAll = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onLoadComplete() throws Exception {
        loadFinished = true;
        reloadAll = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Runs on the main thread for every selection event. Swipe refresh is off in selection mode,
     * so a pull cannot rebuild the adapter and drop the selection. invalidateOptionsMenu makes
     * onPrepareOptionsMenu swap the menu groups.
     */
    private void onAdapterUpdate(MediaItem item) throws Exception {
        swipeRefreshLayout.setEnabled(!adapter.isSelectionMode());
        updateTitle();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * rebuildAdapter reads the order back through AppPreferences.getPhotoSortingOrder, so the
     * saved value is what the next load uses.
     */
    public static void saveSortOrder(SortOrder order) {
        AppPreferences.setPhotoSortingOrder(order);
    }

    /**
     * Used by getSortOrder before any adapter exists.
     */
    public static SortOrder getDefaultSortOrder() {
        return AppPreferences.getPhotoSortingOrder();
    }

    /**
     * Premium or offline: nothing is shown. Show-once mode: an ad is shown only while adShown is false,
     * and any outcome sets it true, so later calls skip until someone resets it. Otherwise the
     * chance is 1 in frequency. For example, with adShown false the frequency is 1, nextInt(1) is
     * always 0, and the ad always shows. After that the stored value applies, 3 by default, giving
     * one chance in three. A stored frequency of 0 or less makes nextInt throw.
     */
    public static void showInterstitialAd(Activity activity) {
        // Premium users and offline devices get no ad, and no ad state changes.
        if (!PrefsHelper.isEnabled(activity, AppConstants.PREMIUM_KEY) && new NetworkChecker(activity).isOnline()) {
            if (PrefsHelper.isEnabled(activity, AppConstants.KEY_SHOW_AD_ONCE)) {
                if (!AppConstants.adShown) {
                    AdCallback2 adCallback = new AdCallback2() {
                        @Override
                        public void onAdShown() {
                            AppConstants.adShown = true;
                            AppConstants.adPending = true;
                        }

                        @Override
                        public void onAdClosed() {
                            AppConstants.adPending = false;
                            AppConstants.adShown = true;
                        }

                        @Override
                        public void onAdFailed() {
                            AppConstants.adPending = false;
                            AppConstants.adShown = true;
                        }
                    };
                    // The callback is installed on the shared AdManager instance first, and then
                    // the interstitial is requested.
                    AdManager.getInstance().setCallback(adCallback);
                    AdManager.getInstance().showInterstitial();
                }
            } else {
                int frequency;
                if (AppConstants.adShown) {
                    frequency = PrefsHelper.getInt(activity, AppConstants.AD_FREQUENCY_KEY, 3);
                } else {
                    frequency = 1;
                }
                if (new Random().nextInt(frequency) == 0) {
                    // Every outcome here sets adShown true, so the next call draws against the
                    // stored frequency rather than 1.
                    AdCallback2 adCallback = new AdCallback2() {
                        @Override
                        public void onAdShown() {
                            AppConstants.adShown = true;
                            AppConstants.adPending = true;
                        }

                        @Override
                        public void onAdClosed() {
                            AppConstants.adPending = false;
                            AppConstants.adShown = true;
                        }

                        @Override
                        public void onAdFailed() {
                            AppConstants.adPending = false;
                            AppConstants.adShown = true;
                        }
                    };
                    AdManager.getInstance().setCallback(adCallback);
                    AdManager.getInstance().showInterstitial();
                }
            }
        }
    }

    @Override
    @SuppressLint("UseRequireInsteadOfGet")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code of 1000 or 1001 routes the data to
        // PermissionHelper2. Other results are ignored. This throws if the fragment is detached.
        if (requestCode == PermissionHelper2.REQUEST_SD_CARD) {
            PermissionHelper2.handleResult(Objects.requireNonNull(getContext()), data);
        } else if (requestCode == 1001) {
            PermissionHelper2.handleResult(Objects.requireNonNull(getContext()), data);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host activity is not an ImageDisplay. Many
        // methods use imageDisplay for toasts, the title and ad calls.
        super.onAttach(context);
        imageDisplay = (ImageDisplay) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the grid_media items, whatever was added to the menu before.
        menu.clear();
        inflater.inflate(R.menu.grid_media, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Order matters here. progressDialog, scrollToTopButton and albumSettings must exist
        // before initViews, because initViews calls rebuildAdapter, which reads albumSettings.
        // createHandler follows, so uiHandler is replaced only once the grid is set up.
        View inflate = inflater.inflate(R.layout.layout_album, viewGroup, false);
        setHasOptionsMenu(true);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Wait processing...");
        scrollToTopButton = inflate.findViewById(R.id.bottom_scroll);
        albumSettings = new AppPreferences(getActivity());
        initViews(inflate);
        createHandler();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // gridLayoutManager is the one built by the latest createLayoutManager call, so
                // positions refer to the grid now shown.
                int currentFirstVisible = gridLayoutManager.findFirstVisibleItemPosition();
                // The button is toggled only once scrolling settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (currentFirstVisible == 0) {
                        scrollToTopButton.setVisibility(View.GONE);
                    } else {
                        scrollToTopButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        this.scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the list is at the top the button has no use, so it is hidden at once
                // instead of waiting for the idle scroll state.
                recyclerView.scrollToPosition(0);
                scrollToTopButton.setVisibility(View.GONE);
            }
        });
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mediaReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Cases that return true skip the superclass. Cases that break fall through to
        // super.onOptionsItemSelected.
        switch (menuItem.getItemId()) {
            case R.id.action_copy:
                FolderPickerDialog folderPicker = FolderPickerDialog.newInstance(getChildFragmentManager(),getActivity());
                folderPicker.setTitle(getString(R.string.copy_to));
                folderPicker.setCallback(new FolderPickerDialog.FolderPickerCallback() {
                    @Override
                    public void onFolderSelected(String folderPath) {
                        // Follows the same flow as a move, except the originals stay in place, so
                        // no item is removed on completion.
                        progressDialog.show();
                        final ArrayList<MediaItem> mediaItems = adapter.getSelectedItems();
                        MediaFileManager.copyMediaList(getActivity(), getActivity(), mediaItems, folderPath)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        mediaItem -> onMediaCopied(mediaItem),
                                        error -> onCopyError(error),
                                        () -> onCopyComplete(folderPath));
                        progressDialog.dismiss();
                    }

                    // Each copy is broadcast as Image_Unhide, which this fragment's receiver turns
                    // into a prepended item unless reloadAll is set. The selection is cleared when
                    // the first copied item arrives.
                    private void onMediaCopied(MediaItem mediaItem) throws Exception {
                        if (getImageDisplay(MediaHideState.this) != null && !getImageDisplay(MediaHideState.this).isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }

                        adapter.clearSelection();
                        Log.d("folderSelected", "folderSelected: " + mediaItem.getPath());
                        ImageDisplay.mediaAdded = false;
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", mediaItem));
                    }

                    // An error ends the stream, so onCopyComplete does not run and the album tab
                    // is not notified.
                    private void onCopyError(Throwable e) throws Exception {
                        Log.d("Copy", "rundone: ");
                        progressDialog.dismiss();
                    }

                    // Uses the same message rule as onMoveComplete: 200 for a plain reload, or
                    // 2136 with the destination path when FlagState.albumChanged is set.
                    private void onCopyComplete(String folderPath) throws Exception {
                        progressDialog.dismiss();
                        recyclerView.scrollToPosition(0);
                        scrollToTopButton.setVisibility(View.GONE);
                        if (!FlagState.albumChanged) {
                            Message message = new Message();
                            message.what = 200;
                            message.obj = null;
                            AlbumFragment.handler.sendMessage(message);
                        } else {
                            if (folderPath != null) {
                                Message message = new Message();
                                message.what = 2136;
                                message.obj = folderPath;
                                AlbumFragment.handler.sendMessage(message);
                                FlagState.albumChanged = false;
                            }
                        }

                        showInterstitialAd(getImageDisplay(MediaHideState.this));
                    }
                });
                folderPicker.show();
                break;
            case R.id.action_details:
                ArrayList<MediaItem> mediaItems = adapter.getSelectedItems();
                // One details dialog is opened for each selected item.
                for (MediaItem mediaItem : mediaItems) {
                    DialogFactory.showDetails(getActivity(), mediaItem);
                    adapter.clearSelection();
                }
                break;
            case R.id.action_edit:
                // Every crop writes to one file in the app cache directory. ImageCropper receives
                // the source file's URI and this destination.
                Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "croppedImage.png"));
                ArrayList<MediaItem> editMedias = adapter.getSelectedItems();
                for (MediaItem editMedia : editMedias) {
                    ImageCropper cropper = ImageCropper.of(Uri.fromFile(editMedia.getFile()), destination);
                    cropper.setOptions(createCropOptions());
                    cropper.start(getActivity());
                }
                adapter.clearSelection();
                break;
            case R.id.action_edit_with:
                Intent action = new Intent(Intent.ACTION_EDIT);
                for (MediaItem mediaItem : adapter.getSelectedItems()) action.setDataAndType(LegacyCompatFileProvider.getUriForFile(getActivity(), mediaItem.getFile()), mediaItem.getMimeType());
                // The read grant lets the chosen editor open the content URI built by
                // LegacyCompatFileProvider.
                action.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(action, getString(R.string.edit_with)));
                break;
            case R.id.action_hide:
                ArrayList<MediaItem> toHide = adapter.getSelectedItems();
                // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's default
                // serial executor, so it does not wait behind other tasks.
                new MoveToVaultTask(toHide, imageDisplay).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            case R.id.action_move:
                FolderPickerDialog movePicker = FolderPickerDialog.newInstance(getChildFragmentManager(), getActivity());
                movePicker.setTitle(getString(R.string.move_to));
                // The new-folder option is hidden and the picker is made selectable, so a move
                // targets a folder that already exists.
                movePicker.setShowNewFolder(false);
                movePicker.setSelectable(true);
                movePicker.setCallback(folderPath -> moveMediaToFolder(folderPath));
                movePicker.show();
                break;
            case R.id.action_open_with:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                ArrayList<MediaItem> toOpen = adapter.getSelectedItems();
                for (MediaItem mediaItem : toOpen) {
                    intent.setDataAndType(LegacyCompatFileProvider.getUriForFile(getActivity(), mediaItem.getFile()), mediaItem.getMimeType());
                }
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
                break;
            case R.id.image_media_filter:
                menuItem.setChecked(true);
                // The image and video filters rebuild at once. The all and gif filters first clear
                // the old adapter's items and ignore any exception that throws.
                albumSettings.setType("image");
                refreshList();
                break;
            case R.id.all_media_filter:
                menuItem.setChecked(true);
                albumSettings.setType("All");
                try {
                    if (adapter != null) {
                        adapter.clearItems();
                    }
                } catch (Exception e) {
                }
                refreshList();
                break;
            case R.id.numeric_sort_mode:
                albumSettings.setSort("Numeric");
                // The sort is stored, the adapter rebuilt, and sortItems is then called on the new
                // adapter while its load is still streaming.
                rebuildAdapter();
                adapter.sortItems();
                menuItem.setChecked(true);
                break;
            case R.id.ascending_sort_order:
                menuItem.setChecked(!menuItem.isChecked());
                SortOrder order = SortOrder.fromValue(menuItem.isChecked());
                adapter.setSortOrder(order);
                saveSortOrder(order);
                // Reversing the rows put each day's photos above their date header: reload in the saved order.
                rebuildAdapter();
                return true;
            case R.id.date_taken_sort_mode:
                albumSettings.setSort("Date");
                rebuildAdapter();
                menuItem.setChecked(true);
                break;
            case R.id.delete:
                ArrayList<MediaItem> toDelete = adapter.getSelectedItems();
                createDeleteDialog(getActivity(), toDelete).show();
                return true;
            case R.id.fav:
                Intent favourites = new Intent(getActivity(), FavActivity.class);
                favourites.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Clearing adShown makes the show-once path try an ad before the activity opens,
                // and makes the random path use a frequency of 1.
                AppConstants.adShown = false;
                startActivityWithAd(favourites, imageDisplay);
                break;
            case R.id.gifs_media_filter:
                menuItem.setChecked(true);
                albumSettings.setType("gif");
                try {
                    if (adapter != null) {
                        adapter.clearItems();
                    }
                } catch (Exception e) {
                }
                refreshList();
                break;
            case R.id.grid1:
                // Each grid choice stores the span count, builds a layout manager that reads it,
                // and rebinds every row. Example: grid4 gives 4 cells per row, and date titles
                // span all 4.
                albumSettings.setGridSize(1);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid2:
                albumSettings.setGridSize(2);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid3:
                albumSettings.setGridSize(3);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid4:
                albumSettings.setGridSize(4);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid5:
                albumSettings.setGridSize(5);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid6:
                albumSettings.setGridSize(6);
                menuItem.setChecked(true);
                recyclerView.setLayoutManager(createLayoutManager());
                adapter.notifyDataSetChanged();
                break;
            case R.id.hidden_album:
                // Opens the pattern screen when a security question is set, and the question setup
                // otherwise. Both receive "Activity" set to "Hiddenalbum".
                startActivity(new Intent(getActivity(), albumSettings.isQuestionSet() ? PatternLoakActivity.class : SecurityQuestion.class).putExtra("Activity", "Hiddenalbum"));
                return true;
            case R.id.more:
                Intent intentMore = new Intent(getActivity(), MoreAppActivity.class);
                intentMore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityWithAd(intentMore, imageDisplay);
                break;
            case R.id.name_sort_mode:
                albumSettings.setSort("Name");
                menuItem.setChecked(true);
                rebuildAdapter();
                break;
            case R.id.place:
                Intent intentLocation = new Intent(getActivity(), LocationDataActivity.class);
                intentLocation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityWithAd(intentLocation, imageDisplay);
                break;
            case R.id.remove_dublicate:
                Intent intentSimilar = new Intent(getActivity(), SimilartPhotoViewerActivity.class);
                intentSimilar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityWithAd(intentSimilar, imageDisplay);
                break;

            case R.id.rename:
                final EditText editText = new EditText(getActivity());
                // One rename dialog is built and shown for each selected item. All of them share
                // editText, which is prefilled with the item's base name.
                Iterator<MediaItem> it = adapter.getSelectedItems().iterator();
                while (it.hasNext()) {
                    renameTarget = it.next();
                    editText.setText(FileNameUtils.getBaseName(renameTarget.getPath()));
                    final AlertDialog dialog = DialogFactory.createRenameDialog(getActivity(), editText, R.string.rename_photo_action);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_action).toUpperCase(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Empty text shows the nothing-changed message and keeps the
                            // selection. Otherwise renameMedia runs, a false result shows the
                            // error message, and the selection is cleared.
                            if (editText.length() != 0) {
                                if (!MediaFileManager.renameMedia(getActivity(), getActivity(), renameTarget, editText.getText().toString())) {
                                    FileNameUtils.showMessage(getActivity(), getString(R.string.rename_error));
                                }
                                adapter.clearSelection();
                            } else {
                                FileNameUtils.showMessage(getActivity(), getString(R.string.nothing_changed));
                            }
                        }
                    });
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel).toUpperCase(), (dialog2, which) -> onRenameCancel(dialog2, which));
                    dialog.show();
                }
                break;
            case R.id.select_all:
                // Header rows are not counted. Example: with 10 photos under 2 date titles,
                // selecting all 10 makes this clear the selection, while with 9 selected it
                // selects all.
                if (adapter.getSelectedCount() == adapter.itemsWithoutHeaders.size()) {
                    adapter.clearSelection();
                } else {
                    adapter.selectAllItems();
                }
                return true;
            case R.id.set_as_cover:
                // ATTACH_DATA offers apps that can use the file as, for example, a wallpaper or a
                // contact picture.
                Intent useAs = new Intent(Intent.ACTION_ATTACH_DATA);
                ArrayList<MediaItem> toUse = adapter.getSelectedItems();
                for (MediaItem mediaItem : toUse) {
                    useAs.setDataAndType(LegacyCompatFileProvider.getUriForFile(getActivity(), mediaItem.getFile()), mediaItem.getMimeType());
                }
                useAs.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(useAs, getString(R.string.use_as)));
                return true;
            case R.id.settings:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.sharePhotos:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND_MULTIPLE);
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sent_to_action));
                ArrayList uris = new ArrayList();
                ArrayList<MediaItem> toShare = adapter.getSelectedItems();
                for (MediaItem mediaItem : toShare) {
                    // Only files that exist on disk and map to a provider URI are shared. The URI
                    // is built twice, once to test it and once to add it.
                    if (mediaItem.getPath() != null && new File(mediaItem.getPath()).exists() && LegacyCompatFileProvider.getUriForFile(getActivity(), new File(mediaItem.getPath())) != null) {
                        uris.add(LegacyCompatFileProvider.getUriForFile(getActivity(), new File(mediaItem.getPath())));
                    }
                }
                try {
                    if (uris.size() > 0) {
                        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.setType("*/*");
                        startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to)));
                    }
                } catch (Exception e2) {
                }
                return true;
            case R.id.size_sort_mode:
                albumSettings.setSort("Size");
                rebuildAdapter();
                menuItem.setChecked(true);
                break;
            case R.id.video_media_filter:
                menuItem.setChecked(true);
                albumSettings.setType("video");
                refreshList();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after each invalidateOptionsMenu from onAdapterUpdate. In selection mode only the
        // edit groups show, and the one_selected group shows only when exactly one item is chosen.
        boolean isSelectionMode = isSelectionMode();
        boolean isOneSelected = getSelectedCount() == 1;
        menu.setGroupVisible(R.id.general_album_items, !isSelectionMode);
        menu.setGroupVisible(R.id.edit_mode_items, isSelectionMode);
        menu.setGroupVisible(R.id.one_selected_items, isOneSelected);
        menu.setGroupVisible(R.id.grid_action, !isSelectionMode);
        menu.findItem(R.id.hidden_album).setVisible(true);
        menu.findItem(R.id.remove_dublicate).setVisible(true);
        // The title matches what select_all will do: it reads as clear when every non-header item
        // is selected.
        menu.findItem(R.id.select_all).setTitle(getSelectedCount() == getItemCount() ? R.string.clear_selected : R.string.select_all);
        // The selection branch returns early and leaves the checked states of sort, grid and
        // filter untouched.
        if (isSelectionMode) {
            menu.findItem(R.id.grid_action).setVisible(false);
            menu.findItem(R.id.filter_menu).setVisible(false);
            menu.findItem(R.id.sort_action).setVisible(false);
            menu.findItem(R.id.name_sort_mode).setVisible(false);
            menu.findItem(R.id.settings).setVisible(false);
            menu.findItem(R.id.fav).setVisible(false);
            return;
        }
        menu.findItem(R.id.fav).setVisible(true);
        menu.findItem(R.id.settings).setVisible(true);
        menu.findItem(R.id.grid_action).setVisible(true);
        menu.findItem(R.id.filter_menu).setVisible(true);
        menu.findItem(R.id.sort_action).setVisible(true);
        menu.findItem(R.id.ascending_sort_order).setChecked(getSortOrder() == SortOrder.ASCENDING);
        // The name sort item stays hidden in both modes, though it is still checked below when the
        // stored sort is Name.
        menu.findItem(R.id.name_sort_mode).setVisible(false);

        // Stored sizes outside 1 to 6 check the grid3 item.
        switch (albumSettings.getGridSize()) {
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
        // An unknown sort value checks the date item, which matches the Date sort that initViews
        // sets.
        switch (albumSettings.getSort()) {
            case "Date":
                menu.findItem(R.id.date_taken_sort_mode).setChecked(true);
                break;
            case "Name":
                menu.findItem(R.id.name_sort_mode).setChecked(true);
                break;
            case "Size":
                menu.findItem(R.id.size_sort_mode).setChecked(true);
                break;
            case "Numeric":
                menu.findItem(R.id.numeric_sort_mode).setChecked(true);
                break;
            default:
                menu.findItem(R.id.date_taken_sort_mode).setChecked(true);
        }
        switch (albumSettings.getType()) {
            case "image":
                menu.findItem(R.id.image_media_filter).setChecked(true);
                break;
            case "gif":
                menu.findItem(R.id.gifs_media_filter).setChecked(true);
                break;
            case "video":
                menu.findItem(R.id.video_media_filter).setChecked(true);
                break;
            case "All":
                menu.findItem(R.id.all_media_filter).setChecked(true);
                break;
            default:
                menu.findItem(R.id.grid3).setChecked(true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered once for each action, at the first resume, so each
        // broadcast is handled once; it stays registered until onDestroy, so a broadcast sent
        // just before a later resume (a camera capture's result) is not dropped.
        if (receiverRegistered) return;
        receiverRegistered = true;
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mediaReceiver, new IntentFilter("Image_delete"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mediaReceiver, new IntentFilter("Image_Unhide"));
    }

    public final void deleteMedia(ArrayList<MediaItem> mediaItems) {
        // deleteLeft is set before subscribing, so the per-item handler counts down from the full
        // selection. On error the dialog is dismissed and the failure toast is shown, and
        // onDeleteComplete does not run, so no album message is sent and no ad is tried.
        deleteLeft = mediaItems.size();
        MediaFileManager.deleteMediaList(getActivity(), getActivity(), mediaItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mediaItem -> onMediaDeleted(mediaItem),
                        error -> { progressDialog.dismiss(); Toast.makeText(imageDisplay, "Some files could not be deleted", Toast.LENGTH_SHORT).show(); },
                        () -> onDeleteComplete());
    }

    /**
     * Every branch starts the intent once. Premium, offline, show-once mode with adShown already true,
     * or a missed random draw start it at once. Otherwise the start waits for onAdClosed or
     * onAdFailed. If neither callback fires, the activity is not started.
     */
    public void startActivityWithAd(Intent intent, Activity activity) {
        // Premium users go straight to the activity with the enter and exit transition.
        if (PrefsHelper.isEnabled(activity, AppConstants.PREMIUM_KEY)) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            return;
        }
        NetworkChecker networkChecker = new NetworkChecker(activity);
        // Offline devices skip ads and start the activity at once, in the last else branch.
        if (networkChecker.isOnline()) {
            if (PrefsHelper.isEnabled(activity, AppConstants.KEY_SHOW_AD_ONCE)) {
                if (!AppConstants.adShown) {
                    AdCallback2 adCallback = new AdCallback2() {
                        @Override
                        public void onAdShown() {
                            AppConstants.adShown = true;
                            AppConstants.adPending = true;
                        }

                        @Override
                        public void onAdClosed() {
                            AppConstants.adPending = false;
                            AppConstants.adShown = true;
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                        @Override
                        public void onAdFailed() {
                            AppConstants.adPending = false;
                            AppConstants.adShown = true;
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                    };
                    AdManager.getInstance().setCallback(adCallback);
                    AdManager.getInstance().showInterstitial();
                } else {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            } else {
                int frequency;
                if (AppConstants.adShown) {
                    frequency = PrefsHelper.getInt(activity, AppConstants.AD_FREQUENCY_KEY, 3);
                } else {
                    frequency = 1;
                }

                if (new Random().nextInt(frequency) == 0) {
                    AdCallback2 adCallback = new AdCallback2() {
                        @Override
                        public void onAdShown() {
                            AppConstants.adShown = true;
                            AppConstants.adPending = true;
                        }

                        // In this random path only onAdShown sets adShown, and closing or failing
                        // leaves it as it was. Example: with adShown false, a failed ad leaves it
                        // false, so the next call again uses frequency 1 and tries an ad.
                        @Override
                        public void onAdClosed() {
                            AppConstants.adPending = false;
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                        @Override
                        public void onAdFailed() {
                            AppConstants.adPending = false;
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                    };
                    AdManager.getInstance().setCallback(adCallback);
                    AdManager.getInstance().showInterstitial();
                } else {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    public void openWhatsAppStatus() {
        // Checks two status folder paths under external storage, and when both exist the second
        // one wins. The found folder opens in MediaopenActivity, a toast appears when neither
        // exists, and every exception is swallowed.
        String absolutePathOfImage = null;

        try {
            String statusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
            File mPath = new File(statusPath);
            if (mPath.exists()) {
                absolutePathOfImage = mPath.getAbsolutePath();
            }
        } catch (Exception e) {

        }


        try {
            String statusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp//WhatsApp/Media/.Statuses";
            File mPath = new File(statusPath);
            if (mPath.exists()) {
                absolutePathOfImage = mPath.getAbsolutePath();
            }
        } catch (Exception e) {

        }
        try {
            if (absolutePathOfImage != null && absolutePathOfImage.length() > 0) {
                Intent intent = new Intent(imageDisplay, MediaopenActivity.class);
                intent.putExtra("folderPath", absolutePathOfImage);
                intent.putExtra("folderName", "Whatsapp Status");
                intent.putExtra("isFav",false);
                intent.putExtra("isRecendelete",false);
                intent.putExtra("hiddenAlbumActivity",true);
                // adShown is cleared, so opening the folder tries an ad first.
                AppConstants.adShown = false;
                startActivityWithAd(intent, imageDisplay);

            } else {
                Toast.makeText(imageDisplay, "Not status found", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Options used by every crop started from action_edit: PNG output, quality 90 and free crop.
     */
    public final ImageCropper.CropOptions createCropOptions() {
        ImageCropper.CropOptions imageCropperBuilder = new ImageCropper.CropOptions();
        imageCropperBuilder.setOutputFormat(Bitmap.CompressFormat.PNG);
        imageCropperBuilder.setQuality(90);
        imageCropperBuilder.setFreeCrop(true);
        return imageCropperBuilder;
    }


    /**
     * The dialog is not cancelable, so back or an outside tap cannot close it. Either button
     * clears the selection.
     */
    public ConfirmDialog createDeleteDialog(Activity activity, final ArrayList<MediaItem> mediaItems) {
        ConfirmDialog.Builder confirmDialogBuilder = new ConfirmDialog.Builder(activity);
        confirmDialogBuilder.setTitle("Delete ?");
        confirmDialogBuilder.setMessage("Are you sure want to delete this file?");
        confirmDialogBuilder.setCancelable(false);
        confirmDialogBuilder.setPositiveButton("Delete", R.drawable.ic_delete, new BaseDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHost dialogHost, int which) {
                dialogHost.dismiss();
                // The progress dialog is dismissed by onDeleteComplete once every item has been
                // processed.
                progressDialog.show();
                // The delete starts before the selection is cleared, using the list passed into
                // this dialog.
                MediaHideState.requestDelete(MediaHideState.this, mediaItems);
                clearSelection();
            }
        });
        confirmDialogBuilder.setNegativeButton("Cancel", R.drawable.ic_close, new BaseDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHost dialogHost, int which) {
                dialogHost.dismiss();
                clearSelection();
            }
        });
        return confirmDialogBuilder.build();
    }

    /**
     * Static entry point that forwards to deleteMedia on the given fragment.
     */
    public static void requestDelete(MediaHideState fragment, ArrayList<MediaItem> mediaItems) {
        fragment.deleteMedia(mediaItems);
    }

    /**
     * Forwarder used by the broadcast receiver.
     */
    public static int findIdInList(ArrayList<Integer> list, int id) {
        return findId(list, id);
    }

    // Returns the matching id itself, or -1 when the list does not contain it.
    public static int findId(ArrayList<Integer> list, int id) {
        // Example: list [3, 7] with id 7 returns 7, and with id 5 returns -1. Unboxing a null
        // element throws NullPointerException, and a stored -1 cannot be told from a miss.
        Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            Integer next = it.next();
            if (next == id) {
                return next;
            }
        }
        return -1;
    }

    /**
     * These static accessors let the anonymous classes reach fields through MediaHideState.this.
     */
    public static ImageDisplay getImageDisplay(MediaHideState fragment) {
        return fragment.imageDisplay;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(MediaHideState fragment) {
        return fragment.swipeRefreshLayout;
    }

    public final void createHandler() {
        // Created on the main thread during onCreateView, so messages run on the main looper.
        // Returning false lets the Handler's own handleMessage run as well.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // 4469 asks for a full reload of the list
                if (message.what == 4469) {
                    rebuildAdapter();
                }
                return false;
            }
        });
    }

    @Override
    public boolean isSelectionMode() {
        return adapter.isSelectionMode();
    }

    /**
     * Both span hooks return fixed values, isSingleSpan false and isFixedSpan true, so
     * createLayoutManager forces a count of 1 for stored sizes of 1 or less.
     */
    public boolean isSingleSpan() {
        return false;
    }

    @Override
    public void onItemClick(int index, ArrayList<MediaItem> list) {
        ImageopenActivity.startViewer(list, index, true);

        Intent intent = new Intent(getActivity(), ImageopenActivity.class);
        intent.putExtra("position", index);
        startActivityWithAd(intent, imageDisplay);
    }

    public final RecyclerView.LayoutManager createLayoutManager() {
        // Example: a stored 0 is at most 1 and isFixedSpan is true, so 1 is used, which avoids
        // GridLayoutManager's exception for a span count under 1. A stored 4 is used as it is.
        int gridSize = albumSettings.getGridSize();

        if (gridSize <= 1) {
            if (!isFixedSpan() && !isSingleSpan()) {
                gridSize = albumSettings.getGridSize();
            } else {
                gridSize = 1;
            }
        }
        // Kept in the field so that the scroll listeners read positions from the manager now
        // attached.
        this.gridLayoutManager = new GridLayoutManager(getContext(), gridSize);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows take a whole row, as many cells as the stored grid size.
                // All others take one cell. With grid size 4, a title row spans 4.
                return adapter.getItemViewType(position) == GalleryImageAdapter.TITLE_VIEW_TYPE ? albumSettings.getGridSize() : 1;
            }
        });
        return gridLayoutManager;
    }

    public boolean isFixedSpan() {
        return true;
    }

    /**
     * Does the same as rebuildAdapter, and is the name the filter items call.
     */
    public void refreshList() {
        rebuildAdapter();
    }

    public void rebuildAdapter() {
        // The layout manager is set before the adapter, and its span lookup reads the adapter
        // field at layout time, so it sees the new adapter. The adapter receives this fragment as
        // its callback, along with the grid size, the sort mode and the saved order.
        mediaFiles = new ArrayList<>();
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = new GalleryImageAdapter((ImageDisplay) getActivity(), mediaFiles, adapterItems, getActivity(), this, albumSettings.getGridSize(), albumSettings.getSort(), AppPreferences.getPhotoSortingOrder());
        recyclerView.setAdapter(adapter);
        // Selection events are observed on the main thread, and their errors and completion are
        // ignored.
        adapter.observeSelection()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> onAdapterUpdate(item), error -> {
                }, () -> {
                });
        if (mediaLoad != null) mediaLoad.dispose();
        // The type and sort mode come from albumSettings, and the order is passed as the String
        // form of the saved SortOrder.
        mediaLoad = queryMedia(getActivity(), albumSettings.getType(), albumSettings.getSort(), String.valueOf(AppPreferences.getPhotoSortingOrder()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mediaItem -> onMediaLoaded(mediaItem),
                        error -> onLoadError(error),
                        () -> onLoadComplete());
    }

    public static Observable<MediaItem> queryMedia(Context context, String type, String sortMode, String order) {
        // The argument order differs from MediaRepository.query, which takes sortMode, order, type,
        // while this method takes type first.
        return MediaRepository.query(context, sortMode, order, type);
    }

    public SortOrder getSortOrder() {
        // Before the first rebuild, this falls back to the saved order.
        return adapter != null ? adapter.getSortOrder() : getDefaultSortOrder();
    }

    public int getItemCount() {
        // Header rows are excluded. This throws if no adapter has been built yet.
        return adapter.itemsWithoutHeaders.size();
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
    }

    public int getSelectedCount() {
        return adapter.getSelectedCount();
    }

    @Override
    public void clearSelection() {
        adapter.clearSelection();
    }

    /**
     * Example: with 3 of 120 items selected the title reads "3/120". Locale.ENGLISH fixes the
     * digit format whatever the device locale.
     */
    public final void updateTitle() {
        if (isSelectionMode()) {
            imageDisplay.setFolderName(String.format(Locale.ENGLISH, "%d/%d", adapter.getSelectedCount(), adapter.itemsWithoutHeaders.size()));
        } else {
            imageDisplay.setFolderName("All Photos");
        }
    }

    public final void initViews(View view) {
        // Every view creation resets the sort to Date, so an earlier Name, Size or Numeric choice
        // does not survive the view being recreated.
        albumSettings.setSort("Date");
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        // Created before rebuildAdapter runs, because each adapter is handed this list.
        adapterItems = new ArrayList();
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only while the first item is fully visible, so a pull
                // in mid-list scrolls instead.
                getSwipeRefreshLayout(MediaHideState.this).setEnabled(gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always rebuilds the adapter and reloads from scratch.
                rebuildAdapter();
            }
        });
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 500);

            // The first load starts here. Any exception while setting it up is swallowed, which
            // leaves an empty grid.
            rebuildAdapter();
        } catch (Exception e) {

        }

    }

    // Moves the given media into the hidden .MyGallery folder and drops them from the media store.
    public class MoveToVaultTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Used for the progress dialog, the content resolver, the broadcasts and the toast.
         */
        public Activity activity;
        public ArrayList<MediaItem> mediaList = new ArrayList();
        /**
         * The task's own dialog, separate from the fragment's progressDialog.
         */
        public ProgressDialog progressDialog;

        public MoveToVaultTask(ArrayList<MediaItem> mediaList, Activity activity) {
            this.mediaList = mediaList;
            this.activity = activity;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The vault folder sits at the root of external storage and is created on first use.
            File vault = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyGallery");
            if (!vault.exists()) {
                vault.mkdirs();
            }
            for (int i = 0; i < this.mediaList.size(); i++) {
                try {
                    MediaItem mediaItem = this.mediaList.get(i);
                    File source = new File(mediaItem.getPath());
                    // Missing source files are skipped, and no progress is published for them.
                    if (source.exists()) {
                        File target = new File(vault, source.getName());
                        // A name already in the vault is made unique, so that file is not replaced.
                        if (target.exists()) target = StorageHelper.getTargetFile(source, vault);
                        // The count is 1-based. For ten items, the third one publishes 3, which is
                        // shown as "3 / 10".
                        publishProgress(i + 1);
                        // The media store is touched only after a successful rename. renameTo
                        // returns false, for example across file systems, and then leaves the file
                        // in place.
                        if (source.renameTo(target)) {
                            // Videos and images or gifs use separate media store tables. Items of
                            // any other type are moved, but their media store row is left.
                            if (mediaItem.isVideo()) {
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // The URI is built from the source path, the file's old
                                    // location, and is used for notifyChange.
                                    uri = FileProvider.getUriForFile(this.activity, "norvilin.galleryalbum.gallery2019.provider", source);
                                } else {
                                    uri = Uri.fromFile(source);
                                }
                                try {
                                    // The row whose _data column matches the old path is removed,
                                    // so other galleries no longer list the file. Failures here
                                    // are ignored.
                                    this.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{source.getAbsolutePath()});
                                } catch (Exception unused) {
                                }
                                this.activity.getContentResolver().notifyChange(uri, null);
                            } else if (mediaItem.isGif() || mediaItem.isImage()) {
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(this.activity, "norvilin.galleryalbum.gallery2019.provider", source);
                                } else {
                                    uri = Uri.fromFile(source);
                                }
                                try {
                                    this.activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{source.getAbsolutePath()});
                                } catch (Exception unused2) {
                                }
                                this.activity.getContentResolver().notifyChange(uri, null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Per-item exceptions are logged, and the loop goes on with the next item.
                    Log.e("TAG", "IOException: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The dialog is not cancelable, so it
            // stays up until onPostExecute.
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Please wait...");
            // With the spinner style, progress appears only in the message. For
            // example, "Please wait.. 3 / 10".
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (this.progressDialog != null) {
                this.progressDialog.setProgress(progress[0]);
                this.progressDialog.setMessage("Please wait.. " + progress[0] + " / " + this.mediaList.size());
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Asks for a scan of the whole external storage root. Devices before KITKAT get a
            // MEDIA_MOUNTED broadcast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                this.activity.sendBroadcast(intent);
            } else {
                this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            // Every item of mediaList is removed from the adapter, and the selection is cleared.
            for (int i = 0; i < this.mediaList.size(); i++) {
                adapter.clearSelection();
                adapter.removeItem(this.mediaList.get(i));
            }
            // Message 200 makes the album tab reload.
            Message message = new Message();
            message.what = 200;
            message.obj = null;
            AlbumFragment.handler.sendMessage(message);
            Toast.makeText(this.activity, "Move to vault successfully.", Toast.LENGTH_SHORT).show();
            try {
                this.progressDialog.dismiss();
            } catch (Exception unused) {
                // The dialog's window went with its destroyed activity; dismissing again would throw.
            }
            try {
                // adShown is cleared, so the move is followed by an ad attempt under the usual
                // rules. Exceptions from the ad call are ignored.
                AppConstants.adShown = false;
                showInterstitialAd(this.activity);
            } catch (Exception unused2) {
            }
        }
    }
}
