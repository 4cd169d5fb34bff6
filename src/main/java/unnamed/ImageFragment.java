/*
 * Shows one still image page and holds the helpers every viewer page uses. withMedia puts the item
 * into the arguments, and pageView builds a full-screen, fit-centre ImageView whose tap calls the
 * host ImageopenActivity. onCreateView reads the item back and loads the file with Glide. rotate
 * decodes the whole file, turns it and writes it back over the same path, in a format picked from
 * the extension. It then shows the result and clears Glide's caches so that old copies aren't
 * reused.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import norvilin.galleryalbum.gallery2019.Activity.ImageopenActivity;

/** One still image of the viewer. A tap toggles the bars; rotate() turns the picture and saves it to its file. */
public class ImageFragment extends Fragment {
    /**
     * Both fields are set in onCreateView and rotate reads both, so rotate must not run before the
     * view exists.
     */
    public MediaItem mediaItem;
    public ImageView imageView;

    public static Fragment newInstance(MediaItem mediaItem) {
        return withMedia(new ImageFragment(), mediaItem);
    }

    /** Hands the page its item, as every viewer page reads it back from "media". */
    static Fragment withMedia(Fragment fragment, MediaItem mediaItem) {
        Bundle args = new Bundle();
        args.putSerializable("media", mediaItem);
        fragment.setArguments(args);
        return fragment;
    }

    static ImageView pageView(Fragment fragment, ViewGroup container) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The host is cast at tap time, so the page must live inside an ImageopenActivity.
        view.setOnClickListener(v -> ((ImageopenActivity) fragment.getActivity()).toggleSystemUi());
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mediaItem = (MediaItem) getArguments().getSerializable("media");
        imageView = pageView(this, container);
        Glide.with(this).load(new File(mediaItem.getPath())).into(imageView);
        return imageView;
    }

    public void rotate(int degrees) {
        String path = mediaItem.getPath();
        Bitmap source = null;
        // Decode errors are swallowed here. The null check below then covers both files that can't
        // be opened and formats BitmapFactory can't decode.
        try (FileInputStream in = new FileInputStream(path)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        if (source == null) {
            Toast.makeText(getActivity(), "Can't rotate this file.", Toast.LENGTH_SHORT).show();
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For a 90-degree turn width and height swap, so a 4000x3000 source becomes 3000x4000.
        // filter=true smooths turns that aren't right angles.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        String lower = path.toLowerCase();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // .png stays PNG and .webp stays WEBP; any other extension, .jpeg or .bmp included, is
            // written as JPEG at quality 95 (PNG ignores the quality value).
            rotated.compress(lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Can't rotate this file.", Toast.LENGTH_SHORT).show();
            return;
        }
        imageView.setImageBitmap(rotated);
        // Thumbnails of this file elsewhere were cached before the rotation.
        Glide.get(getActivity()).clearMemory();
        // Glide requires clearDiskCache to run off the main thread, so it gets a thread of its
        // own.
        new Thread(() -> Glide.get(imageView.getContext()).clearDiskCache()).start();
    }
}
