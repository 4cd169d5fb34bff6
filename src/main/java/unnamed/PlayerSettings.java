package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings under one name for two uses: the saved video-player preferences (brightness,
 * speed, locked controls) that videoplayer_activity reads through getInstance, and the builder
 * state that MediaPlayerBuilder fills before it builds a player.
 */
public class PlayerSettings {
    private static PlayerSettings instance;
    private SharedPreferences prefs;

    // Builder state (MediaPlayerBuilder)
    public Context context;
    public Object rendererSource;
    public boolean built;
    public Object eventListenerFactory;
    public Object trackSelectorFactory;

    public PlayerSettings(Context context, Object rendererSource, Object unused) {
        this.context = context;
        this.rendererSource = rendererSource;
    }

    public static synchronized PlayerSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerSettings(context.getApplicationContext(), null, null);
            instance.prefs = context.getApplicationContext().getSharedPreferences("player_settings", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /** Window brightness 0..1; -1 (the default) keeps the system brightness. */
    public float getBrightness() {
        return prefs.getFloat("brightness", -1f);
    }

    public void setBrightness(float brightness) {
        prefs.edit().putFloat("brightness", brightness).apply();
    }

    public float getSpeed() {
        return prefs.getFloat("speed", 1f);
    }

    public void setSpeed(float speed) {
        prefs.edit().putFloat("speed", speed).apply();
    }

    public void setControlsHidden(boolean hidden) {
        prefs.edit().putBoolean("controls_hidden", hidden).apply();
    }
}
