/*
 * Shows one animated gif page of the viewer. newInstance stores the item under "media" through
 * ImageFragment.withMedia, and onCreateView reads it back, builds the shared full-screen tappable
 * view and has Glide load the file into it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;

/** One animated gif of the viewer; a tap toggles the bars. */
public class GifFragment extends Fragment {
    public static Fragment newInstance(MediaItem mediaItem) {
        return ImageFragment.withMedia(new GifFragment(), mediaItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MediaItem mediaItem = (MediaItem) getArguments().getSerializable("media");
        ImageView view = ImageFragment.pageView(this, container);
        // asGif() asks Glide for an animated drawable rather than a single still frame.
        Glide.with(this).asGif().load(new File(mediaItem.getPath())).into(view);
        return view;
    }
}
