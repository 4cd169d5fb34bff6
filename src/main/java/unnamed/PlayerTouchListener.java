/*
 * On ACTION_DOWN the start point is recorded and false is returned, so the PlayerView still
 * receives the touch. Moves beyond the 40 px slop mark a swipe and consume events. On ACTION_UP
 * the total displacement from the start point chooses seek, volume or brightness, and a new
 * brightness is also saved to PlayerSettings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Swipe gestures on the player. A horizontal swipe seeks (a full width is 90 s), a vertical swipe
 * on the right half sets the music volume and on the left half the window brightness. A touch
 * that does not move is left to the PlayerView, which shows or hides its controls.
 */
public class PlayerTouchListener implements View.OnTouchListener {
    private static final int SLOP = 40;
    private final Context context;
    private final ExoPlayer player;
    private final PlayerView playerView;
    private final AudioManager audioManager;
    private float startX, startY;
    private boolean swiping;

    public PlayerTouchListener(Context context, ExoPlayer player, PlayerView playerView, AudioManager audioManager) {
        this.context = context;
        this.player = player;
        this.playerView = playerView;
        this.audioManager = audioManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // dx is positive for a rightward drag and dy for an upward one, since screen y grows
        // downward; both are measured from the ACTION_DOWN point.
        float dx = event.getX() - startX, dy = startY - event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once set, swiping stays true until the next DOWN, even if the finger drifts back
                // inside the slop.
                swiping |= Math.max(Math.abs(dx), Math.abs(dy)) > SLOP;
                return swiping;
            case MotionEvent.ACTION_UP:
                // A touch that never passed the slop returns false here, so the PlayerView handles
                // it as a tap.
                if (!swiping) return false;
                // Clamping to 1 keeps the divisions below from dividing by zero before the view is
                // laid out.
                int width = Math.max(1, playerView.getWidth()), height = Math.max(1, playerView.getHeight());
                if (Math.abs(dx) > Math.abs(dy)) {
                    // Example: a 540 px rightward drag on a 1080 px wide view seeks 540 * 90000 /
                    // 1080 = 45,000 ms ahead; a result below 0 becomes 0.
                    player.seekTo(Math.max(0, player.getCurrentPosition() + (long) (dx * 90000 / width)));
                } else if (startX > width / 2f) {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Example: with a maximum of 15 steps and a 1000 px tall view, a 200 px upward
                    // drag adds round(3.0) = 3 steps; the total is then clamped to 0..max.
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + Math.round(dy * max / height);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
                } else if (context instanceof Activity) {
                    WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                    // A negative screenBrightness means the window follows the system setting, so
                    // the change starts from mid brightness 0.5.
                    float current = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
                    // A full-height drag changes brightness by 1; the floor of 0.01 keeps the
                    // screen from going fully dark.
                    params.screenBrightness = Math.max(0.01f, Math.min(1f, current + dy / height));
                    ((Activity) context).getWindow().setAttributes(params);
                    // Stored so that getBrightness returns this value later.
                    PlayerSettings.getInstance(context).setBrightness(params.screenBrightness);
                }
                return true;
            // Other actions, such as CANCEL, are consumed only while a swipe is in progress.
            default:
                return swiping;
        }
    }
}
