/*
 * Settings go to moveActivity through its static fields just before it starts, so only the values
 * of the latest show() reach the screen, and the picked path comes back through
 * moveActivity.folderSelectListener. newInstance takes a FragmentManager but builds the picker
 * from the activity alone.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import norvilin.galleryalbum.gallery2019.Activity.moveActivity;

/**
 * Opens the folder picker screen (moveActivity) and hands the chosen folder's path to the
 * listener. A new folder made there sets FlagState.albumChanged.
 */
public class FolderPickerDialog {
    public interface OnFolderSelectedListener {
        void onFolderSelected(String folderPath);
    }

    public interface FolderPickerCallback extends OnFolderSelectedListener {
    }

    private final Activity activity;
    private String title;
    private OnFolderSelectedListener listener;
    private boolean showNewFolder = true;
    private boolean showHidden = true;
    private boolean selectable = true;
    private boolean moveMode;

    FolderPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public static FolderPickerDialog newInstance(FragmentManager fragmentManager, Activity activity) {
        return new FolderPickerDialog(activity);
    }

    public void setTitle(String title) { this.title = title; }
    public void setCallback(OnFolderSelectedListener listener) { this.listener = listener; }
    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) { this.listener = listener; }
    public void setShowNewFolder(boolean showNewFolder) { this.showNewFolder = showNewFolder; }
    public void setShowHidden(boolean showHidden) { this.showHidden = showHidden; }
    public void setSelectable(boolean selectable) { this.selectable = selectable; }
    public void setMoveMode(boolean moveMode) { this.moveMode = moveMode; }

    public void show() {
        moveActivity.title = title;
        // The method reference binds the current listener here, so a listener must be set before
        // show(); a null one throws NullPointerException at this point.
        moveActivity.folderSelectListener = listener::onFolderSelected;
        // These are written on every show() so values left in the static fields by an earlier use
        // of the screen do not carry over.
        moveActivity.browse_mode = false;
        moveActivity.disableClick = false;
        moveActivity.showNewFolder = showNewFolder;
        activity.startActivity(new Intent(activity, moveActivity.class));
    }
}
