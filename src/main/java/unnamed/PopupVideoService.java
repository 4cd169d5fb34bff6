/*
 * Plays a shared static playlist in a draggable floating window drawn over other apps. Callers
 * store the list with setPlaylist before starting the service. Each start command calls showPopup,
 * which replaces any earlier popup, adds the overlay window, builds an ExoPlayer over every
 * playlist item and wires up the close and full-screen buttons. Touching the video toggles its
 * controls, and dragging moves the window. Both buttons call stopSelf, which leads to onDestroy
 * releasing the player and removing the window.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.newplayer.videoplayer_activity;

import java.util.List;

public class PopupVideoService extends Service {
    public WindowManager windowManager;
    public View mainPopup;
    public PlayerView playerView;
    public ExoPlayer player;
    /**
     * Static so that a list stored by setPlaylist before the service starts is visible to
     * showPopup and to the full-screen button.
     */
    public static List<VideoItem> playlist;
    /**
     * A fallback context, used only when inflating the layout with the service itself fails.
     */
    public static Context appContext;

    public int windowType;
    /**
     * The window index read from the "position" extra; it is reset to 0 if player setup throws.
     */
    public int position;

    /**
     * Must run before the service is started, because showPopup reads the list while it handles
     * the start command.
     */
    public static void setPlaylist(List<VideoItem> list, int position, Context context) {
        playlist = list;
        appContext = context;
    }

    /**
     * Returning null makes this a start-only service that clients cannot bind to.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses and releases the player, then detaches the overlay view; any exception is
        // swallowed.
        try {
            if (player != null) player.setPlayWhenReady(false);
            if (player != null) player.release();
            if (mainPopup != null) windowManager.removeView(mainPopup);
        } catch (Exception e) {
            /* no-op */
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showPopup(intent);
        // The popup is built before the super call, whose return value tells the system how to
        // treat the service after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("InflateParams")
    public final void showPopup(Intent intent) {
        // A second start replaces the popup on screen instead of stacking another one.
        if (mainPopup != null && windowManager != null) {
            // removeView needs the same manager that added the view, which is why both fields must
            // be set before removing.
            windowManager.removeView(mainPopup);
            if (player != null) player.release();
            mainPopup = null;
        }
        try {
            // Inflating with a null parent gives the view no layout params; the window params
            // below supply its size.
            mainPopup = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
        } catch (Exception e) {
            // fall back to the context handed over with the playlist
            try {
                if (appContext != null) mainPopup = LayoutInflater.from(appContext).inflate(R.layout.popup_window, null);
            } catch (Exception e1) {
                // Without a layout there is nothing to show, so the start ends here.
                return;
            }
        }

        try {
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays, and
            // TYPE_PHONE serves older releases.
            windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // Sized to its content and not focusable, so key input and focus stay with the app
            // underneath; translucent pixels allow see-through areas.
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.x = 0;
            // With CENTER gravity, x and y are offsets from the screen centre, so the window opens
            // 100 pixels below the centre.
            layoutParams.y = 100;
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(mainPopup, layoutParams);


            mainPopup.findViewById(R.id.player_view).setOnTouchListener(new View.OnTouchListener() {
                // The window position and raw touch point are captured on each ACTION_DOWN and
                // used as the base for every ACTION_MOVE.
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Every press toggles the controller, including a press that goes
                                // on to start a drag.
                                if (playerView.isControllerVisible()) {
                                    playerView.hideController();
                                } else {
                                    playerView.showController();
                                }

                                initialX = layoutParams.x;
                                initialY = layoutParams.y;
                                initialTouchX = event.getRawX();
                                initialTouchY = event.getRawY();
                                return true;
                            case MotionEvent.ACTION_UP:
                                return false;
                            case MotionEvent.ACTION_MOVE:
                                // The new position is the start position plus how far the finger
                                // moved: with the window at x=0 and a press at rawX 300, a move to
                                // 340 gives x=40.
                                layoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                                layoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                                windowManager.updateViewLayout(mainPopup, layoutParams);
                                return true;
                        }
                        return false;
                    } catch (Exception e) {
                        // Any exception while handling the touch reports the event as not handled.
                        return false;
                    }
                }
            });


            if (intent != null) {
                try {
                    // Without a non-empty playlist, no player is created and the popup shows no
                    // video.
                    if (playlist != null && playlist.size() > 0) {
                        position = intent.getIntExtra("position", 0);
                        // The millisecond offset into the starting item, from the "current" extra;
                        // it defaults to 0.
                        long current = intent.getLongExtra("current", 0);

                        playerView = mainPopup.findViewById(R.id.player_view);
                        player = new ExoPlayer.Builder(this).build();

                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "bestplayer.freeplayer.videoplayer"));

                        MediaSource[] mediaSources = new MediaSource[playlist.size()];
                        for (int i = 0; i < playlist.size(); i++) {
                            // Each item gets its own progressive source, made from the item's path
                            // parsed as a Uri.
                            mediaSources[i] = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(playlist.get(i).path)));
                        }

                        MediaSource mediaSource = null;
                        // A single item plays on its own; two or more are joined so the player
                        // moves through them in list order.
                        if (mediaSources.length == 1) mediaSource = mediaSources[0];
                        else mediaSource = new ConcatenatingMediaSource(mediaSources);

                        playerView.setPlayer(player);
                        player.prepare(mediaSource);
                        player.setPlayWhenReady(true);
                        // Seeks to window index and offset: position 2 with current 15000 starts
                        // the third item at 15 seconds.
                        player.seekTo(position, current);
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    }
                } catch (Exception e) {
                    position = 0;
                }
            }

            mainPopup.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopSelf();
                }
            });

            mainPopup.findViewById(R.id.full).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing without a playlist, so the popup stays open.
                    if (playlist != null && playlist.size() > 0) {
                        // Passes the list and the index of the playing item, so the activity
                        // continues from the same item.
                        videoplayer_activity.setPlaylist(playlist, player.getCurrentWindowIndex());
                        Intent intent = new Intent(getApplicationContext(), videoplayer_activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("current", player.getCurrentPosition());
                        startActivity(intent);

                        // Stopping the service runs onDestroy, which pauses and releases this
                        // player and removes the overlay.
                        stopSelf();
                    }
                }
            });
        } catch (Exception e) {
            /* no-op */
        }
    }

}
