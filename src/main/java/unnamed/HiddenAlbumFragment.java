/*
 * Builds the hidden-album screen in code. It asks the host activity to show all photos, then lists
 * the image, gif and video files of the .MyGallery folder on external storage. If there are none
 * it shows a plain text; otherwise it shows a one-row list with the file count. Tapping that row
 * starts MediaopenActivity on that folder, with the flags set for the hidden album and cleared for
 * favourites and recently deleted.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import norvilin.galleryalbum.HiddenAlbum.HiddenAlbumActivity;
import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;

/**
 * Lists the hidden album (the .MyGallery folder, where hidden media are kept) with its count. A
 * tap opens it in MediaopenActivity as a hidden album.
 */
public class HiddenAlbumFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HiddenAlbumActivity) requireActivity()).showAllPhotos();
        final File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyGallery");
        // listFiles returns null when the folder is missing or can't be read, so the null check
        // also covers a first run before anything has been hidden.
        File[] files = folder.listFiles(new MediaFileFilter(true));
        if (files == null || files.length == 0) {
            TextView empty = new TextView(getContext());
            empty.setText("No hidden photos found");
            empty.setPadding(48, 48, 48, 48);
            return empty;
        }
        ArrayList<String> rows = new ArrayList<>();
        rows.add("Hidden Photos (" + files.length + ")");
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        // position is ignored, since the list only ever holds this one row.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getActivity(), MediaopenActivity.class)
                .putExtra("folderPath", folder.getAbsolutePath())
                .putExtra("folderName", "Hidden Photos")
                .putExtra("isFav", false)
                .putExtra("isRecendelete", false)
                .putExtra("hiddenAlbumActivity", true)));
        return list;
    }
}
