/*
 * Builds one viewer page in code: Glide loads the video file as a still into the image view that
 * ImageFragment.pageView provides, and a play icon is centred over it. Tapping the icon hands the
 * player a playlist of every video in ImageopenActivity.mediaList, in list order, with the start
 * index. It then starts videoplayer_activity with a content uri for this file and a read grant.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norvilin.galleryalbum.gallery2019.Activity.ImageopenActivity;
import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.newplayer.videoplayer_activity;
import norvilin.galleryalbum.gallery2019.utils.LegacyCompatFileProvider;

/** One video of the viewer: its first frame with a play button that opens the player; a tap elsewhere toggles the bars. */
public class VideoFragment extends Fragment {
    public static Fragment newInstance(MediaItem mediaItem) {
        return ImageFragment.withMedia(new VideoFragment(), mediaItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a serialized MediaItem under "media"; without an arguments
        // bundle, getArguments returns null and this line throws.
        MediaItem mediaItem = (MediaItem) getArguments().getSerializable("media");
        File file = new File(mediaItem.getPath());
        FrameLayout frame = new FrameLayout(container.getContext());
        ImageView thumb = ImageFragment.pageView(this, container);
        Glide.with(this).load(file).into(thumb);
        frame.addView(thumb);
        ImageView play = new ImageView(container.getContext());
        play.setImageResource(R.drawable.ic_play_video);
        play.setOnClickListener(v -> {
            // The player's in-app hand-off: the videos of the viewer's list, at this one.
            List<VideoItem> videos = new ArrayList<>();
            int index = 0;
            for (MediaItem item : ImageopenActivity.mediaList) {
                if (item.isVideo()) {
                    // Example: for the list [image, video A, image, video B], tapping B's page
                    // builds two videos with index 1; if no path matches, the index stays 0.
                    index = item.getPath().equals(mediaItem.getPath()) ? videos.size() : index;
                    VideoItem video = new VideoItem();
                    // Each video is passed as a content uri string, not as a raw file path.
                    video.path = LegacyCompatFileProvider.getUriForFile(getActivity(), new File(item.getPath())).toString();
                    video.title = new File(item.getPath()).getName();
                    videos.add(video);
                }
            }
            videoplayer_activity.setPlaylist(videos, index);
            startActivity(new Intent(getActivity(), videoplayer_activity.class)
                    .setData(LegacyCompatFileProvider.getUriForFile(getActivity(), file))
                    .putExtra("FromApp", true).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        });
        frame.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
