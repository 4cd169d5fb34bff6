package unnamed;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import norvilin.galleryalbum.gallery2019.R;

import java.io.File;
import java.util.ArrayList;

/** Lists the media folders (plus "New folder") and hands the chosen folder's path to the listener. */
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
    /** Whether existing folders are offered (not only a new one). */
    public void setSelectable(boolean selectable) { this.selectable = selectable; }
    /** A move goes to an existing folder, so no "New folder" entry. */
    public void setMoveMode(boolean moveMode) { this.showNewFolder = !moveMode; }

    public void show() {
        final ArrayList<String> folders = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        AlbumLoadResult albums = selectable ? MediaQueryHelper.queryAlbums(activity) : null;
        for (MediaItem album : albums == null ? new ArrayList<MediaItem>() : albums.getAlbums()) {
            String name = new File(album.getFolderPath()).getName();
            if (!folders.contains(album.getFolderPath()) && (showHidden || !name.startsWith("."))) {
                folders.add(album.getFolderPath());
                labels.add(name);
            }
        }
        if (showNewFolder) labels.add("New folder");
        new AlertDialog.Builder(activity).setTitle(title).setItems(labels.toArray(new String[0]), (d, which) -> {
            if (which < folders.size()) listener.onFolderSelected(folders.get(which));
            else askNewFolder();
        }).setNegativeButton(R.string.cancel, null).show();
    }

    private void askNewFolder() {
        final EditText name = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("New folder").setView(name).setPositiveButton(R.string.ok_action, (d, w) -> {
            File folder = new File(Environment.getExternalStorageDirectory(), name.getText().toString().trim());
            if (name.getText().toString().trim().isEmpty() || !(folder.isDirectory() || folder.mkdirs())) return;
            // A folder that had no media before: the album list must add it after the copy/move.
            FlagState.albumChanged = true;
            listener.onFolderSelected(folder.getPath());
        }).setNegativeButton(R.string.cancel, null).show();
    }
}
