package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The player's playlist dialog; videoplayer_activity keeps its playlist button hidden. */
public class PlaylistDialog extends Dialog {
    public PlaylistDialog(Context context) {
        super(context);
    }
}
