/*
 * Runs a full-screen ExoPlayer video screen that plays either a list handed over beforehand
 * through the static setPlaylist or the single video in the launching intent's data URI. onCreate
 * builds the track selector and player, turns the chosen input into one media source, applies
 * brightness and speed saved in PlayerSettings, seeks to the stored index and the "current"
 * position extra, and wires every control. The static playlist, currentIndex and savedPosition
 * outlive the activity until onBackPressed releases the player and resets them. The popup button
 * passes that same state to PopupVideoService before leaving. Each settings dialog restores
 * immersive mode when it is dismissed.
 */
package norvilin.galleryalbum.gallery2019.newplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog.Builder;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import norvilin.galleryalbum.gallery2019.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AudioTrackDialogFragment;
import unnamed.PlayerSettings;
import unnamed.PlayerTouchListener;
import unnamed.PlaylistDialog;
import unnamed.PopupVideoService;
import unnamed.VideoItem;

/**
 * Holds one ExoPlayer for the whole life of the screen; the only release call is in onBackPressed,
 * so an exit that should stop playback has to go through it.
 */
public class videoplayer_activity extends AppCompatActivity
/*
 * RESIZE MODES
 *  0 Fit
 *  3 Fill
 *  4 Zoom
 * */ {
    //ExoPlayer
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private ExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * Static so a caller can fill it through setPlaylist before this activity is created; null
     * means the video comes from the intent's data URI instead.
     */
    private static List<VideoItem> playlist;
    /**
     * Position in playlist of the item now playing; it picks the start item in onCreate and is
     * kept current by onPositionDiscontinuity, so share, title and popup follow the player.
     */
    private static int currentIndex;
    /**
     * Start offset in milliseconds, read from the "current" extra and reset to 0 on back.
     */
    private static long savedPosition;

    //UI Components
    private PlayerView playerView;
    private ImageButton rotateButton, lockButton, unlockButton, resizeButton, backButton, shareButton, brightnessButton,
            volumeButton, repeatButton, popupButton, audioTrackButton, playlistButton;
    private TextView speedText, titleView;

    //Volume Dialog Components
    private SeekBar volumeBar;
    private TextView volumeText;
    private AudioManager audioManager;

    //Others
    private Boolean repeatOne = false, controlsHidden = false;
    /**
     * resizeMode mirrors the mode last given to playerView, so the resize button knows which step
     * comes next; portraitWidth is the display width as measured in portrait orientation.
     */
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT, portraitWidth;
    private float originalBrightness;
    /**
     * The window's own attribute object, reused by the brightness slider so each change only
     * updates screenBrightness and reapplies it.
     */
    private WindowManager.LayoutParams windowParams;
    private ExoTrackSelection.Factory trackSelectionFactory;
    private MediaSource mediaSource;
    private PlaybackParameters playbackParameters;
    private float originalSpeed;
    /**
     * Assigned only when the speed dialog opens, and setPlaybackSpeed writes to it, so
     * setPlaybackSpeed must run only after that dialog has been built.
     */
    private TextView speedDialogText;
    private PlaylistDialog playlistDialog;
    /**
     * Guards against stacking a second audio track dialog; set before showing and cleared by that
     * dialog's dismiss listener.
     */
    private boolean audioTrackDialogShowing = false;

    /**
     * Must be called before the activity starts for list playback; index chooses the first item,
     * e.g. a list of 5 with index 2 starts on the third video.
     */
    public static void setPlaylist(List<VideoItem> list, int index) {
        playlist = list;
        currentIndex = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, which is why the title bar and
        // fullscreen flag are set first.
        setContentView(R.layout.videoplayer);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetric = new DisplayMetrics();
        // Real metrics include the system bar areas, giving the full physical size used later for
        // the title width.
        display.getRealMetrics(displayMetric);
        originalBrightness = PlayerSettings.getInstance(this).getBrightness();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Get saved speed from settings
        originalSpeed = PlayerSettings.getInstance(this).getSpeed();

        playerView = findViewById(R.id.player_view);

        try {
            // A missing extra yields 0, so playback starts at the beginning.
            savedPosition = getIntent().getLongExtra("current", 0);
            getIntent().getBooleanExtra("FromApp", false);
        } catch (Exception e) {
            savedPosition = 0;
        }

        trackSelectionFactory = new AdaptiveTrackSelection.Factory();

        //Creating Track selector
        trackSelector = new DefaultTrackSelector(this, this.trackSelectionFactory);
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(this).build();
        trackSelector.setParameters(trackSelectorParameters);


        //Create player
        this.player = new ExoPlayer.Builder(this).setTrackSelector(this.trackSelector).build();

        //producing tracklist
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this
                , Util.getUserAgent(this, "norvilin.galleryalbum.gallery2019"));

        //Check if file is from apps playlist or other app
        if (playlist != null) {
            // Each item's path is parsed as a URI and wrapped in a progressive source; any
            // exception while building leaves mediaSource null.
            try {
                int size = playlist.size();
                MediaSource[] mediaTrackList = new MediaSource[size];
                for (int i = 0; i < playlist.size(); i++)
                    mediaTrackList[i] = new ProgressiveMediaSource.Factory(
                            dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(Uri.parse(playlist.get(i).path)));

                // A single item is used directly; several are concatenated so player item indices
                // match playlist positions, e.g. 3 videos give indices 0 to 2, which seekTo and
                // onPositionDiscontinuity depend on.
                mediaSource = size == 1 ? mediaTrackList[0]
                        : new ConcatenatingMediaSource(mediaTrackList);
            } catch (Exception e) {
                mediaSource = null;
            }
        } else {
            // Without a playlist the intent's data string is the only source.
            try {
                mediaSource = new ProgressiveMediaSource.Factory(
                        dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(getIntent().getDataString())));

            } catch (Exception e) {
                mediaSource = null;
            }
        }


        // Reapplies the brightness saved in settings to this window only; the system setting is
        // untouched.
        windowParams = getWindow().getAttributes();
        windowParams.screenBrightness = originalBrightness;
        getWindow().setAttributes(windowParams);

        // Starts at the speed saved by an earlier session, e.g. 1.5 plays half again as fast.
        playbackParameters = new PlaybackParameters(originalSpeed);
        player.setPlaybackParameters(playbackParameters);

        playerView.setPlayer(player);

        try {
            // Any exception here is swallowed, so the screen still opens with its controls even
            // when no source was built.
            player.prepare(mediaSource);
        } catch (Exception e) {
        }

        player.setPlayWhenReady(true);
        // seekTo with an item index picks the playlist entry and the offset in one call; with the
        // static fields reset by a previous back press this is item 0 at 0 ms.
        player.seekTo(currentIndex, savedPosition);

        //Declaring Buttons
        rotateButton = findViewById(R.id.rotate);
        lockButton = findViewById(R.id.lock);
        unlockButton = findViewById(R.id.unlock);
        resizeButton = findViewById(R.id.exo_crop);
        backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.share);
        brightnessButton = findViewById(R.id.brightness);
        volumeButton = findViewById(R.id.exo_volume);
        speedText = findViewById(R.id.pspeed);
        repeatButton = findViewById(R.id.repeat);
        popupButton = findViewById(R.id.popup);
        audioTrackButton = findViewById(R.id.audiotracker);
        playlistButton = findViewById(R.id.playlist);

        // Float formatting gives labels such as "1.0X" or "1.25X".
        speedText.setText(String.format("%sX", originalSpeed));

        //Setting Button Action Listeners
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //Share Button Action Listener
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Playback is paused before the chooser opens and is not resumed here.
                    player.setPlayWhenReady(false);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    // Only playlist launches can share; a data-URI launch gets the toast, and any
                    // exception while building the intent gets the unsupported-file toast.
                    if (playlist != null && playlist.size() > 0) {

                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(playlist.get(currentIndex).getUri()));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, playlist.get(currentIndex).getDisplayName());
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, playlist.get(currentIndex).getDisplayName());
                        startActivity(Intent.createChooser(shareIntent, "Share Video"));
                    } else {
                        Toast.makeText(videoplayer_activity.this, "No video file exist.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(videoplayer_activity.this, "Can't share unsupport file.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Lock Button Action Listener
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideControls();
            }
        });

        //UnLock Button Action Listener
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControls();
            }
        });

        //Resize Button Action Listener
        resizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               /*
                 0 Fit
                 3 Fill
                 4 Zoom
                */
                switch (resizeMode) {
                    case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        resizeButton.setImageResource(R.drawable.fit);
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                        break;
                    case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        resizeButton.setImageResource(R.drawable.zoom);
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                        break;
                    case AspectRatioFrameLayout.RESIZE_MODE_ZOOM:
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        resizeButton.setImageResource(R.drawable.full);
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                        break;
                }

            }
        });

        //Brightness Button Action Listener
        brightnessButton.setOnClickListener(view -> {
            showBrightnessDialog(view);
        });

        //Volume Button Action Listener
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh dialog on every tap, so the slider always starts from the current
                // system music volume.
                final Builder builder = new Builder(videoplayer_activity.this, R.style.control);

                LayoutInflater layoutinflater = LayoutInflater.from(videoplayer_activity.this);

                final View dialogueBox = layoutinflater
                        .inflate(R.layout.volume_dialog, null);

                volumeText = dialogueBox
                        .findViewById(R.id.progress);

                volumeBar = dialogueBox
                        .findViewById(R.id.seekBar);

                int streamVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);


                final int streamMaxVolume = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                // The slider range equals the stream's own steps, e.g. a maximum of 15 with volume
                // 7 puts the thumb at 7 and shows "7".
                volumeBar.setMax(streamMaxVolume);
                volumeBar.setProgress(streamVolume);
                volumeText.setText(Integer.toString(streamVolume));

                volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        seekBar.setProgress(progress);
                        // The flags argument of 0 in the call below changes the volume without
                        // showing the system volume panel.
                        volumeText.setText(Integer.toString(progress));

                        // Changing Volume of media player
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    }
                });

                // Dialogs can bring the system bars back, so dismissing one hides them again.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        hideSystemUi();
                    }
                });

                builder.setView(dialogueBox);

                builder.show();
            }
        });

        //Speed Button Action Listener
        speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Builder builder = new Builder(videoplayer_activity.this, R.style.control);
                LayoutInflater layoutinflater = LayoutInflater.from(videoplayer_activity.this);

                final View dialogueBox = layoutinflater
                        .inflate(R.layout.playback_dialog, null);

                ImageButton down = dialogueBox
                        .findViewById(R.id.sdown);
                ImageButton up = dialogueBox
                        .findViewById(R.id.sup);
                speedDialogText = dialogueBox
                        .findViewById(R.id.dspeed);

                // Speed is kept as an integer percent, e.g. a saved 1.25 becomes 125; the cast
                // truncates toward zero.
                AtomicInteger speed = new AtomicInteger((int) (PlayerSettings.getInstance(videoplayer_activity.this).getSpeed() * 100F));
                speedDialogText.setText(Integer.toString(speed.get()));
                down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At or below 100 the step is 5, above it 10; a step that would fall below
                        // 24 is undone, so from 25 the value stays 25, while 110 goes to 100 and
                        // 100 to 95.
                        if (speed.get() <= 100) {
                            speed.set(speed.get() - 5);
                            if (speed.get() < 24) {
                                speed.set(speed.get() + 5);
                            }

                        } else {
                            speed.set(speed.get() - 10);
                        }
                        // Called on every tap, even when the step was undone, so the same speed is
                        // simply applied and saved again.
                        setPlaybackSpeed(speed.get());
                    }
                });

                up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Below 100 the step is 5, otherwise 10; a result above 401 is undone, so
                        // 400 stays 400, e.g. 95 goes to 100 and 100 to 110.
                        if (speed.get() < 100) {
                            speed.set(speed.get() + 5);
                        } else {
                            speed.set(speed.get() + 10);
                            if (speed.get() > 401) {
                                speed.set(speed.get() - 10);
                            }
                        }
                        setPlaybackSpeed(speed.get());
                    }
                });

                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        hideSystemUi();
                    }
                });
                builder.setView(dialogueBox);

                builder.show();
            }
        });

        //Repeat Button Action Listener
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 = repeat one, 0 = repeat off
                if (!repeatOne) {
                    // REPEAT_MODE_ONE loops the current item; REPEAT_MODE_OFF lets a list advance
                    // and stop after its last item.
                    repeatButton.setImageResource(R.drawable.repeatone);
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    repeatOne = !repeatOne;
                } else {
                    repeatButton.setImageResource(R.drawable.repeat);
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    repeatOne = !repeatOne;
                }
            }

        });

        titleView = findViewById(R.id.title);

        // Title width depends on the current orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait reads the width and landscape the height, so in both cases portraitWidth
            // holds the width the screen has in portrait, e.g. 1080 on a 1080x2340 display.
            portraitWidth = displayMetric.widthPixels;
            applyPortraitWidth();
        } else {
            portraitWidth = displayMetric.heightPixels;
            applyFullWidth();
        }


        if (playlist != null) {
            // List titles come from the item; otherwise the file name is looked up, and an empty
            // result or any exception keeps the title the layout starts with.
            titleView.setText(playlist.get(currentIndex).title);
        } else {
            try {
                String fileName = getVideoFileName();
                if (fileName != null && fileName.length() > 0)
                    titleView.setText(fileName);
            } catch (Exception e) {
            }
        }

        rotateButton.setOnClickListener(view -> {
            toggleOrientation(view);
        });

        // Most callbacks only forward to the default; onPositionDiscontinuity is the one that
        // updates this screen.
        player.addListener(new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Player.Listener.super.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                Player.Listener.super.onTracksChanged(tracks);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Player.Listener.super.onLoadingChanged(isLoading);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                // Fires on auto-advance or seeks across items; only a change of item updates
                // currentIndex and the title, and without a playlist the get throws and the title
                // becomes "unknown".
                int index = player.getCurrentMediaItemIndex();
                if (index != currentIndex) {
                    currentIndex = index;
                    try {
                        titleView.setText(playlist.get(index).title);
                    } catch (Exception e) {
                        titleView.setText("unknown");
                    }
                    if (playlistDialog != null)
                        playlistDialog.dismiss();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
            }
        });

        //adding touch Listener on player
        PlayerTouchListener playerTouchListener = new PlayerTouchListener(this, this.player, this.playerView, this.audioManager);
        playerView.setOnTouchListener(playerTouchListener);

        popupButton.setOnClickListener(view -> {
            onPopupClick(view);
        });

        audioTrackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The flag blocks a second dialog while one is open; videos whose track
                    // selector reports no audio tracks get the toast instead.
                    if (audioTrackDialogShowing || !AudioTrackDialogFragment.hasAudioTracks(trackSelector)) {
                        Toast.makeText(videoplayer_activity.this, "This video not support audio tracker functionality.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Set before the fragment is shown so a quick second tap is rejected.
                    audioTrackDialogShowing = true;

                    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            audioTrackDialogShowing = false;
                            hideSystemUi();
                        }
                    };
                    AudioTrackDialogFragment.newInstance(trackSelector,
                            dismissListener)
                            .show(getSupportFragmentManager(), /* tag= */ null);
                } catch (Exception ignored) {
                }
            }
        });

        //Disble playlist button
        playlistButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes the explanation dialog, then opens the system overlay settings whose result returns
     * to onActivityResult.
     */
    private void onPermissionDialogConfirm(DialogInterface dialog, int id) {
        dialog.cancel();
        openOverlaySettings();
    }

    /**
     * Opens a slider that shows the saved brightness as a percentage and applies each move to the
     * window at once.
     */
    private void showBrightnessDialog(View view) {
        final Builder builder = new Builder(videoplayer_activity.this, R.style.control);

        LayoutInflater layoutinflater = LayoutInflater.from(videoplayer_activity.this);

        final View dialogueBox = layoutinflater.inflate(R.layout.brightness_dialog, null);

        final TextView progressText = dialogueBox
                .findViewById(R.id.progress);

        final SeekBar brightnessBar = dialogueBox
                .findViewById(R.id.seekBar);

        // A saved brightness of 0.6 starts the slider at 60.
        int progress = (int) (PlayerSettings.getInstance(videoplayer_activity.this).getBrightness() * 100F);
        brightnessBar.setProgress(progress);
        progressText.setText(Integer.toString(progress));

        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts back from percent, e.g. 45 becomes 0.45, applies it and saves it so the
                // next onCreate starts from it.
                windowParams.screenBrightness = (progress / 100F);
                videoplayer_activity.this.getWindow().setAttributes(windowParams);
                seekBar.setProgress(progress);
                progressText.setText(Integer.toString(progress));
                PlayerSettings.getInstance(videoplayer_activity.this.getApplicationContext()).setBrightness(windowParams.screenBrightness);
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideSystemUi();
            }
        });

        builder.setView(dialogueBox);
        builder.show();
    }

    /**
     * Portrait switches to sensor landscape, which allows either landscape direction; any other
     * orientation locks portrait. The requested orientation stays fixed until the next tap.
     */
    private void toggleOrientation(View view) {

        if ((getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void onPopupClick(View view) {
        // Before Android M overlays need no runtime grant; from M on the app must hold the
        // draw-over-apps permission before the popup service starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext())) {
            startPopupService();
        } else {
            showOverlayPermissionDialog();
        }
    }

    /**
     * Explains the overlay permission and offers to open the system page for it; cancel just
     * closes the dialog.
     */
    private void showOverlayPermissionDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(videoplayer_activity.this);
        alertDialogBuilder.setTitle("Allow Permissions");
        alertDialogBuilder.setMessage("This app needs permission to use floating player. You can grant them in app settings.");
        alertDialogBuilder.setPositiveButton("GOTO SETTINGS", (dialog, id) -> {
            onPermissionDialogConfirm(dialog, id);
        });
        alertDialogBuilder.setNegativeButton("Cancel", (dialog, id) -> {
            dialog.cancel();
        });
        alertDialogBuilder.show();
    }

    private void hideSystemUi() {
        try {
            // Immersive mode keeps the bars hidden until the user swipes them in, and they do not
            // hide again by themselves, so this is repeated on focus gain and dialog dismissal.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after dialogs close or the user comes back from another window, both of
        // which can show the bars.
        if (hasFocus)
            hideSystemUi();
    }

    /**
     * Flips controlsHidden instead of setting it, so calls must alternate with showControls to
     * keep the flag matching the visible panels.
     */
    private void hideControls() {
        controlsHidden = !controlsHidden;
        findViewById(R.id.bottom_control).setVisibility(View.INVISIBLE);
        findViewById(R.id.center_left_control).setVisibility(View.INVISIBLE);
        findViewById(R.id.top_control).setVisibility(View.INVISIBLE);
        findViewById(R.id.center_right_control).setVisibility(View.INVISIBLE);
        unlockButton.setVisibility(View.VISIBLE);
        // The lock state is also stored in settings.
        PlayerSettings.getInstance(getApplicationContext()).setControlsHidden(true);
    }

    private void openOverlaySettings() {
        Intent intent = null;
        // This is reached only from the permission dialog, which is shown on Android M and later,
        // so the intent is set whenever it runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));

        }
        // Request code 2084 is the value onActivityResult checks to recognise the return from this
        // settings screen.
        startActivityForResult(intent, 2084);
    }

    /**
     * Order matters: the playlist, index and position go to the service first, because
     * onBackPressed then releases the player and clears the static playlist, index and position.
     */
    private void startPopupService() {
        Intent intent = new Intent(this, PopupVideoService.class);
        // A launch with a data URI (no playlist) hands that video on as a one-item list.
        VideoItem uriItem = new VideoItem();
        uriItem.path = getIntent().getDataString();
        uriItem.title = titleView.getText().toString();
        // An existing playlist is passed as it is, and a launch with neither a playlist nor a data
        // string passes null; the index is passed in every case.
        PopupVideoService.setPlaylist(playlist != null || uriItem.path == null ? playlist : java.util.Collections.singletonList(uriItem), currentIndex, getApplicationContext());
        // "position" carries the item index and "current" the playback offset in milliseconds, so
        // the popup can resume where this screen stopped.
        intent.putExtra("position", currentIndex);
        intent.putExtra("current", player.getCurrentPosition());
        startService(intent);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2084: overlay permission request
        if (requestCode == 2084) {
            // The grant is checked again on return; if it is still missing, the dialog is shown
            // again and this screen closes.
            if (Settings.canDrawOverlays(getApplicationContext())) {
                startPopupService();
            } else {
                showOverlayPermissionDialog();
                onBackPressed();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While the controls are locked, back is ignored so the lock cannot be skipped;
        // showControls has to run first.
        if (this.controlsHidden)
            return;

        // The static fields are reset after release so the next launch without setPlaylist starts
        // from the intent URI at item 0 and position 0.
        player.release();
        playlist = null;
        savedPosition = 0;
        currentIndex = 0;
        super.onBackPressed();
    }


    private void showControls() {
        // Reverses hideControls, showing the four control panels again and hiding the unlock
        // button.
        controlsHidden = !controlsHidden;
        findViewById(R.id.bottom_control).setVisibility(View.VISIBLE);
        findViewById(R.id.center_left_control).setVisibility(View.VISIBLE);
        findViewById(R.id.top_control).setVisibility(View.VISIBLE);
        findViewById(R.id.center_right_control).setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.INVISIBLE);
        PlayerSettings.getInstance(getApplicationContext()).setControlsHidden(false);
    }

    /**
     * Takes speed as an integer percent, e.g. 125 shows "125" in the dialog, "1.25X" on the
     * screen, and plays at 1.25.
     */
    private void setPlaybackSpeed(int currentSpeed) {
        speedDialogText.setText(Integer.toString(currentSpeed));

        float speed = currentSpeed / 100F;
        speedText.setText(String.format("%sX", speed));

        playbackParameters = new PlaybackParameters(speed);
        player.setPlaybackParameters(this.playbackParameters);

        // Saving speed in settings
        PlayerSettings.getInstance(getApplicationContext()).setSpeed(speed);
    }


    private void applyPortraitWidth() {
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // Integer division: a portrait width of 1080 gives a title 154 pixels wide.
        layoutParams.width = portraitWidth / 7;
        titleView.setLayoutParams(layoutParams);
    }

    private void applyFullWidth() {
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // Uses portraitWidth whole, seven times the portrait title width, e.g. 1080 pixels.
        layoutParams.width = portraitWidth;
        titleView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPause() {
        // The lock is lifted before leaving so the screen is not stuck locked, and playback is
        // paused.
        if (controlsHidden)
            showControls();
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configurations that are neither landscape nor portrait keep the title width as it was.
        super.onConfigurationChanged(newConfig);
        //When orientation change we need to change the title textview width with respect to diffrent orientation mode
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            applyFullWidth();
        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitWidth();
        }
    }


    /**
     * A file URI gives its last path segment, e.g. "a.mp4"; a content URI gives the first row's
     * "_display_name"; any other scheme gives an empty string. An intent without data throws,
     * which the only caller catches.
     */
    private String getVideoFileName() {
        String fileName = "";
        String scheme = getIntent().getData().getScheme();
        if (scheme.equals("file")) {
            fileName = getIntent().getData().getLastPathSegment();
        } else if (scheme.equals("content")) {
            Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_display_name");
                fileName = cursor.getString(columnIndex);
            }
            // The cursor is closed once the name has been read, or when no row was found.
            if (cursor != null) cursor.close();
        }
        return fileName;
    }


}
