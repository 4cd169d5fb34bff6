/*
 * Shows a list of folders and hands the chosen folder's path to the static folderSelectListener.
 * The list has two modes, switched by tapping the header. In album mode, rows are image folders,
 * built from AlbumStore or from a MediaStore query, and tapping a row returns its path at once. In
 * browse mode, rows are real directories under the storage root picked in the spinner, with a ".."
 * row for the parent; tapping a row opens that folder, and the done button returns the path shown
 * in the subtitle. The caller must set title, folderSelectListener and the mode flags before
 * starting the activity, because onCreate reads them. Every loader replaces the shared items list
 * and then notifies the adapter.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import norvilin.galleryalbum.gallery2019.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AlbumStore;
import unnamed.DialogFactory;
import unnamed.DirectoryFilter;
import unnamed.FlagState;
import com.bumptech.glide.Glide;
import unnamed.MediaItem;

import com.bumptech.glide.request.RequestOptions;
import unnamed.StorageHelper;

/**
 * Lets the user select a folder.
 *
 * <p>Storage spinner selects a storage to show folders in it.
 */
public class moveActivity extends AppCompatActivity {

    /**
     * Header text, read once in onCreate.
     */
    public static String title;
    /**
     * Must be set before any row or the done button is tapped, because both call it without a null
     * check.
     */
    public static FolderSelectListener folderSelectListener;
    /**
     * Static, so the last mode chosen stays in effect for the next launch of this screen.
     */
    public static boolean browse_mode = false;
    /**
     * Tells FolderAdapter that row 0 is the parent-folder row.
     */
    public static boolean canGoUpNow = false;
    /**
     * When true, tapping the header no longer switches between album and browse mode.
     */
    public static boolean disableClick = false;
    /**
     * When false, the new-folder control stays hidden; otherwise it shows in browse mode.
     */
    public static boolean showNewFolder = true;
    public FolderAdapter adapter;
    /**
     * Read by FolderAdapter for its count and rows; loaders swap in a new list rather than
     * clearing this one.
     */
    public ArrayList<MediaItem> items;
    public LinearLayout explore_mode_panel;
    public TextView subtitle;
    public FloatingActionButton doneBtn;
    public ImageView backBtn;
    /**
     * Null when StorageHelper finds no external root; the spinner then offers only internal
     * storage.
     */
    public String ext_storage_path = null;

    public interface FolderSelectListener {

        /**
         * Notifies that user selects the folder at specified location.
         *
         * @param path of the selected folder.
         */
        void onFolderSelected(String path);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final View nameView = v.findViewById(R.id.name_folder);
            // The tag holds the row's folder path, set in onBindViewHolder; for the ".." row it is
            // the parent path, so tapping it goes up one level.
            String path = nameView.getTag().toString();
            if (browse_mode) {
                openFolder(new File(path));
            } else {
                folderSelectListener.onFolderSelected(path);
                finish();
            }
        }
    };
    /**
     * Loads folder and folder content.
     *
     * @param folder from which contents should be lists.
     */
    public final void loadFolder(final File folder) {
        // Cleared first; set again below only in browse mode when the parent can be read.
        canGoUpNow = false;
        // An unreadable folder leaves the current list, subtitle and canGoUpNow=false as they are.
        if (!folder.canRead()) {
            return;
        }
        items = new ArrayList<>();
        // The ".." row is shown only in browse mode, when the parent can be read.
        if (browse_mode && folder.getParentFile() != null && folder.getParentFile().canRead()) {
            canGoUpNow = true;
        }
        if (!browse_mode) {
            ArrayList<MediaItem> albums = new ArrayList<MediaItem>();
            ArrayList<String> albumPaths = new ArrayList<String>();
            final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID
            };
            // With no selection, the query returns a row for every image in external storage; the
            // cursor may be null, which is checked below.
            final Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    final String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    // Derives the folder from the image's parent directory, so a bucket name that
                    // is missing or not in the path does no harm. For example,
                    // "/storage/emulated/0/DCIM/Camera/IMG_1.jpg" gives
                    // "/storage/emulated/0/DCIM/Camera/". The trailing slash keeps keys equal for
                    // every image in that folder.
                    String folderPath = new File(path).getParent() + "/";

                    // Deduplicates by folder path with a linear search, so the first image seen in
                    // a folder supplies the album's bucket name.
                    if (!albumPaths.contains(folderPath)) {
                        albumPaths.add(folderPath);
                        MediaItem albumInfo = new MediaItem();
                        albumInfo.setFolderPath(folderPath);
                        albumInfo.setName(name);
                        albumInfo.setFilePath(path);
                        albumInfo.updateCount();
                        albums.add(albumInfo);
                    } else {
                        // For a folder seen before, the album's file path is replaced by the
                        // newest row, and updateCount runs once per image row in that folder.
                        for (int i = 0; i < albums.size(); i++) {
                            if (albums.get(i).getFolderPath().equals(folderPath)) {
                                albums.get(i).setFilePath(path);
                                albums.get(i).updateCount();
                            }
                        }

                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            items.addAll(albums);
            // The subtitle gets the requested folder's path even though the albums come from all
            // of external storage; the done button and the new-folder dialog read this text.
            subtitle.setText(folder.getAbsolutePath());
            subtitle.setText(folder.getAbsolutePath());
            adapter.notifyDataSetChanged();
        } else {
            // open whole filesystem
            final File[] children = folder.listFiles(new DirectoryFilter());
            // The parent row is added first, so it lands at position 0, where onBindViewHolder
            // relabels it "..".
            if (canGoUpNow) {
                MediaItem up = new MediaItem();
                // The parent row carries only a path, with no name or thumbnail, so its displayed
                // name comes from the path alone.
                up.setFolderPath(folder.getParent());
                items.add(up);
            }
            if (children != null && children.length > 0) {
                subtitle.setText(folder.getAbsolutePath());
                for (File child : children) {
                    MediaItem childItem = new MediaItem();
                    childItem.setName(child.getName());
                    childItem.setFolderPath(child.getAbsolutePath());
                    items.add(childItem);
                }
            }
            // Set again so that an empty or unlistable folder still shows its own path, which the
            // done button then returns.
            subtitle.setText(folder.getAbsolutePath());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Open a folder and load its contents.
     *
     * @param folder to be opened.
     */
    private void openFolder(final File folder) {
        loadFolder(folder);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_folder_bottom_sheet);
        backBtn = findViewById(R.id.back);

        final RecyclerView folders = findViewById(R.id.folders);
        final Spinner spinner = findViewById(R.id.storage_spinner);
        subtitle = findViewById(R.id.bottom_sheet_sub_title);
        explore_mode_panel = findViewById(R.id.ll_explore_mode_panel);

        // Must run before StorageSpinnerAdapter is built, since its constructor decides from this
        // value whether to offer a second entry.
        ext_storage_path = StorageHelper.findExternalRoot(this);

        folders.setLayoutManager(
                new LinearLayoutManager(this));
        // Created before setBrowseMode runs at the end of onCreate, because every loader calls
        // adapter.notifyDataSetChanged.
        adapter = new FolderAdapter();
        folders.setAdapter(adapter);
        spinner.setAdapter(new StorageSpinnerAdapter(this));
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(
                            final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
                        // Position 1 exists only when ext_storage_path is non-null, so new
                        // File(ext_storage_path) is never given null from here. A Spinner also
                        // reports its initial selection once it is laid out, which loads position
                        // 0.
                        if (position == 0) {
                            openFolder(Environment.getExternalStorageDirectory());
                        } else if (position == 1) {
                            openFolder(new File(ext_storage_path));
                        }
                    }

                    @Override
                    public void onNothingSelected(final AdapterView<?> parent) {
                        // this method is required by AdapterView.OnItemSelectedListener
                    }
                });

        doneBtn = findViewById(R.id.fab_bottomsheet_done);
        final ImageView create_new_folder_icon =
                findViewById(R.id.create_new_folder_icon);

        // Done and new-folder controls appear only in browse mode; new-folder also needs
        // showNewFolder.
        doneBtn.setVisibility(browse_mode ? View.VISIBLE : View.GONE);
        create_new_folder_icon.setVisibility(browse_mode && showNewFolder ? View.VISIBLE : View.GONE);
        doneBtn.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        finish();
                        folderSelectListener.onFolderSelected(subtitle.getText().toString());
                    }
                });

        final TextView titleView = findViewById(R.id.foldername);
        titleView.setText(title);
        findViewById(R.id.create_new_folder_icon)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final EditText input = new EditText(moveActivity.this);
                                final AlertDialog dialog =
                                        DialogFactory.createDialog(
                                                moveActivity.this,
                                                input,
                                                R.string.new_folder);

                                dialog.setButton(
                                        DialogInterface.BUTTON_POSITIVE,
                                        getString(R.string.ok_action).toUpperCase(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The new folder is created inside the path shown in
                                                // the subtitle, using the typed name as given.
                                                final File destinationDir =
                                                        new File(
                                                                subtitle.getText().toString()
                                                                        + File.separator
                                                                        + input.getText().toString());
                                                // mkdir returns false if the folder already exists
                                                // or its parent is missing; in that case the dialog
                                                // closes and nothing else happens.
                                                if (destinationDir.mkdir()) {
                                                    FlagState.albumChanged = true;
                                                    // Opens the newly made, empty folder, so the list
                                                    // shows at most the ".." row.
                                                    openFolder(destinationDir);
                                                }
                                            }
                                        });
                                dialog.setButton(
                                        DialogInterface.BUTTON_NEGATIVE,
                                        getString(R.string.cancel).toUpperCase(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {}
                                        });
                                dialog.show();
                            }
                        });
        findViewById(R.id.rl_bottom_sheet_title)
                .setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {
                                if (!disableClick) {
                                    // open filesystem or photo albums
                                    setBrowseMode(!browse_mode);
                                    doneBtn.setVisibility(browse_mode ? View.VISIBLE : View.GONE);
                                    create_new_folder_icon.setVisibility(browse_mode && showNewFolder ? View.VISIBLE : View.GONE);
                                }
                            }
                        });
        adapter.notifyDataSetChanged();

        // Applies the starting mode and fills the list; it runs last because it needs subtitle,
        // explore_mode_panel and adapter to be set.
        setBrowseMode(browse_mode);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveActivity.this.onBackPressed();

            }
        });


    }

    /**
     * Browse mode starts at the primary external storage root; album mode loads saved albums under
     * the "albums" key, sets no ".." row and hides the explore panel.
     */
    public final void setBrowseMode(boolean browse_mode) {
        items = new ArrayList<>();
        moveActivity.browse_mode = browse_mode;
        if (browse_mode) {
            // filesystem
            loadFolder(Environment.getExternalStorageDirectory());
            explore_mode_panel.setVisibility(View.VISIBLE);
        } else {
            // photo albums, with no ".." row
            canGoUpNow = false;
            subtitle.setText(R.string.local_folder);
            items.addAll(AlbumStore.getAlbums("albums",new ArrayList<String>()));
            explore_mode_panel.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Storage selection spinner corresponding view.
     */
    public class StorageSpinnerAdapter extends ArrayAdapter<String> {

        public StorageSpinnerAdapter(final Context context) {
            super(context, R.layout.spinner_item_with_pic, R.id.volume_name);

            // Internal storage is always entry 0, and external storage is added as entry 1 only
            // when a root was found, matching the positions handled in onItemSelected.
            insert(getString(R.string.internal_storage), 0);
            if (ext_storage_path != null) {
                add(getString(R.string.extrnal_storage));
            }
        }

        @Override
        public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
            return super.getDropDownView(position, convertView, parent);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }
    }

    /**
     * Folders recycler view corresponding view.
     */
    public class FolderAdapter
            extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

        @Override
        public void onBindViewHolder(final FolderViewHolder holder, final int position) {
            // Reads the activity's current items list, so each loader must notify after swapping
            // it.
            MediaItem currentFolder = items.get(position);
            Glide.with(holder.iconView.getContext())
                    .load(currentFolder.getThumbnail())
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.iconView);


            Log.d("path", "onBindViewHolder: " + currentFolder.getName());

            // Shows the last segment of the folder path rather than the item's name; for example,
            // "/storage/emulated/0/DCIM/Camera/" shows "Camera", since File drops the trailing
            // slash.
            holder.nameView.setText(new File(currentFolder.getFolderPath()).getName());
            holder.nameView.setTag(currentFolder.getFolderPath());
            holder.countView.setText("" + currentFolder.getCount());

            // In browse mode row 0 is the parent folder, shown as "..".
            if (moveActivity.canGoUpNow && position == 0) {
                holder.nameView.setText("..");
            }
        }

        @Override
        public FolderViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.select_folder_bottom_sheet_item, parent, false);

            // The listener is attached to this inner layout, and itemClickListener looks for
            // name_folder inside it, so the name view must be a descendant of it.
            view.findViewById(R.id.ll_album_bottom_sheet_item)
                    .setOnClickListener(itemClickListener);

            return new FolderViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView, countView;
            public ImageView iconView;

            public FolderViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name_folder);
                countView = itemView.findViewById(R.id.countfolder);
                iconView = itemView.findViewById(R.id.folder_icon_bottom_sheet_item);
            }
        }
    }
}
