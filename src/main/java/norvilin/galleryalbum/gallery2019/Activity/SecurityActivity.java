package norvilin.galleryalbum.gallery2019.Activity;

import android.os.Bundle;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import norvilin.galleryalbum.gallery2019.R;

import unnamed.AppPreferences;
import unnamed.AppLock;

/**
 * Security settings, opened after unlock: the app lock (pattern asked at start and before deletes)
 * and fingerprint unlock.
 */
public class SecurityActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        final AppPreferences prefs = new AppPreferences(this);
        Switch lockSwitch = findViewById(R.id.lock_switch);
        lockSwitch.setChecked(prefs.isPasswordEnabled());
        lockSwitch.setOnCheckedChangeListener((button, checked) -> prefs.setPasswordEnabled(checked));
        Switch fingerprintSwitch = findViewById(R.id.fingerprint_switch);
        fingerprintSwitch.setChecked(AppLock.isFingerprintEnabled());
        fingerprintSwitch.setOnCheckedChangeListener((button, checked) ->
                prefs.mSharedPreferences.edit().putBoolean(AppLock.FINGERPRINT_KEY, checked).apply());
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
