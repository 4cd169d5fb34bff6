/*
 * Lists every track of the first audio renderer that has tracks as numbered rows and, on a tap,
 * overrides the audio selection of the given DefaultTrackSelector with that one track.
 * hasAudioTracks lets callers check that there is something to show, and onDismiss passes the
 * close on to the listener given to newInstance.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

import norvilin.galleryalbum.gallery2019.R;

import java.util.ArrayList;
import java.util.List;

/** Lists the audio tracks of the playing media; picking one overrides the audio selection. */
public class AudioTrackDialogFragment extends DialogFragment {
    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    /** True when the current media has an audio renderer with at least one track group. */
    public static boolean hasAudioTracks(DefaultTrackSelector trackSelector) {
        MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        return info != null && audioRenderer(info) >= 0;
    }

    private static int audioRenderer(MappedTrackInfo info) {
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == C.TRACK_TYPE_AUDIO && info.getTrackGroups(i).length > 0) {
                return i;
            }
        }
        return -1;
    }

    public static AudioTrackDialogFragment newInstance(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        AudioTrackDialogFragment fragment = new AudioTrackDialogFragment();
        fragment.trackSelector = trackSelector;
        fragment.onDismissListener = onDismissListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects hasAudioTracks to be true for the selector's current media, since the renderer
        // index from audioRenderer is used directly.
        MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        final TrackGroupArray groups = info.getTrackGroups(audioRenderer(info));
        // refs holds one (group, track) pair per row, in the same order as labels, so a tapped
        // index maps back to its track; groups of 2 and 1 tracks give [0,0], [0,1], [1,0].
        final List<int[]> refs = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int g = 0; g < groups.length; g++) {
            for (int t = 0; t < groups.get(g).length; t++) {
                Format format = groups.get(g).getFormat(t);
                refs.add(new int[]{g, t});
                // Row text falls back from the track's label to its language and then to nothing,
                // leaving only the number, e.g. "3. ".
                labels.add(refs.size() + ". " + (format.label != null ? format.label : format.language != null ? format.language : ""));
            }
        }
        // setOverrideForType replaces any earlier override for the audio type, so a new pick
        // supersedes the previous one rather than adding to it.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.player_audio_track)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setOverrideForType(new TrackSelectionOverride(groups.get(refs.get(which)[0]), refs.get(which)[1]))))
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
