/*
 * Runs on the main thread, posted there by MoveThread, and moves the activity's selected items to
 * the chosen folder. When 50 or fewer are selected, it first broadcasts Image_delete for each item
 * so the grids drop them. MediaFileManager.moveMediaList then runs on an io thread, and each moved
 * item comes back on the main thread as an Image_Unhide broadcast. Above 50 items, per-item
 * broadcasts are skipped in both directions and only the reload flags and one summary broadcast
 * with an empty MediaItem are used. selectedCount was set by the move menu action before the
 * picker opened.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Random;

import unnamed.AlbumFragment;
import unnamed.FlagState;
import unnamed.MediaFileManager;
import unnamed.MediaHideState;
import unnamed.MediaItem;

public class MoveTask implements Runnable {
    public final MoveThread thread;

    public MoveTask(MoveThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // The selection is read when this task runs, after the picker has closed.
        ArrayList<MediaItem> selected = this.thread.listener.activity.adapter.getSelectedItems();
        // Above 50 items the reload flags are raised before any file moves, and again at
        // completion.
        if (this.thread.listener.activity.selectedCount > 50) {
            MediaHideState.reloadAll = ImageDisplay.needsRefresh = true;
        }
        Random random = new Random();
        // Removal is broadcast before the move starts. Each item first gets a random id from the
        // whole int range, so that ids practically never repeat, because receivers drop ids they
        // have already seen.
        for (MediaItem data : selected) {
            data.setItemId(random.nextInt());
            if (this.thread.listener.activity.selectedCount <= 50) {
                LocalBroadcastManager.getInstance(this.thread.listener.activity).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", data));
            }
        }
        MediaopenActivity mediaopenActivity = this.thread.listener.activity;
        MediaFileManager.moveMediaList(mediaopenActivity, mediaopenActivity, selected, this.thread.folderName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MediaItem item) -> onMoveItem(item),
                        error -> onMoveError(error),
                        () -> onMoveComplete(this.thread.folderName));
    }

    /**
     * Runs on the main thread for each moved item. It shows the dialog unless the activity is
     * finishing, clears the selection and, for up to 50 items, announces the item as Image_Unhide
     * so that mediaReceiver can pass it to addItemIfMatches.
     */
    private void onMoveItem(MediaItem item) throws Exception {
        if (!this.thread.listener.activity.isFinishing()) {
            this.thread.listener.activity.progressDialog.show();
        }
        this.thread.listener.activity.adapter.clearSelection();
        if (this.thread.listener.activity.selectedCount <= 50) {
            LocalBroadcastManager.getInstance(this.thread.listener.activity).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", item));
        }
    }

    /**
     * An error only dismisses the dialog; unlike a failed copy, no summary broadcast is sent.
     */
    private void onMoveError(Throwable throwable) throws Exception {
        Log.d("hideMedia", "rundone: ");
        this.thread.listener.activity.progressDialog.dismiss();
    }

    private void onMoveComplete(String folderName) throws Exception {
        if (!this.thread.listener.activity.isFinishing()) {
            this.thread.listener.activity.progressDialog.dismiss();
        }
        // Above 50 items, one broadcast with an empty MediaItem stands in for the per-item
        // announcements skipped in both directions.
        if (this.thread.listener.activity.selectedCount > 50) {
            LocalBroadcastManager.getInstance(this.thread.listener.activity).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", new MediaItem()));
            MediaHideState.reloadAll = ImageDisplay.needsRefresh = true;
        }
        this.thread.listener.activity.adapter.notifyDataSetChanged();
        // Same album-change message as copy: what 2136 with the folder name, sent only while
        // FlagState.albumChanged is set, after which the flag is cleared.
        if (FlagState.albumChanged && folderName != null) {
            Message message = new Message();
            message.what = 2136;
            message.obj = folderName;
            Handler handler = AlbumFragment.handler;
            if (handler != null) {
                handler.sendMessage(message);
            }
            FlagState.albumChanged = false;
        }
        Toast.makeText(this.thread.listener.activity, "Moved Successfully..", Toast.LENGTH_SHORT).show();
    }
}
