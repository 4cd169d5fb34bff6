package norvilin.galleryalbum.gallery2019.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import norvilin.galleryalbum.HiddenAlbum.HiddenAlbumActivity;
import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.Security.ForgotPassword;
import norvilin.galleryalbum.gallery2019.Security.MaterialLockView;

import java.util.List;
import java.util.Random;

import unnamed.AdCallback2;
import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.AppLock;
import unnamed.FingerprintAuthenticator;
import unnamed.FlagState;
import unnamed.NetworkChecker;
import unnamed.PrefsHelper;

/**
 * Lock screen that opens the screen named by the "Activity" extra once the saved pattern or a
 * fingerprint matches.
 */
public class PatternLoakActivity extends AppCompatActivity {
    public TextView titleText;
    public Button forgotPasswordButton;
    public MaterialLockView patternLock;
    public AppPreferences passwordStore;
    public ImageView fingerprintIcon;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pattern_loak);

        // One signal is shared by the pattern listener and the fingerprint authenticator, so
        // either unlock path stops the sensor.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        fingerprintIcon = findViewById(R.id.fingerprint_icon);
        passwordStore = new AppPreferences(this);
        titleText = findViewById(R.id.private_title);
        patternLock = findViewById(R.id.privatepattern_lock);
        forgotPasswordButton = findViewById(R.id.btn_forgotpassword);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent(PatternLoakActivity.this, ForgotPassword.class);
                intent.setFlags(268435456);
                intent.putExtras(getIntent());
                startActivity(intent);
                // The lock screen finishes so it is not left behind the recovery screen.
                finish();
            }
        });
        patternLock.setOnPatternListener(new  MaterialLockView.OnPatternListener() {

            public void onPatternStart() {
                super.onPatternStart();
                titleText.setText("Pattern Recognizing..");
            }

            public void onPatternDetected(List<MaterialLockView.Cell> list, String str) {
                try {
                    String str2 = passwordStore.getSecurityQuestion(PatternLoakActivity.this, FlagState.PASSWORD);
                    Log.e("TAG", "onPatternDetected");

                    // A null stored pattern means none has been set, so the drawn one is cleared
                    // and the user is told to set one.
                    if (str2 != null) {
                        // The drawn pattern is compared as a string, ignoring case, with the one
                        // saved under PATTERN_KEY.
                        if (str2.equalsIgnoreCase(str)) {
                            PatternLoakActivity.getPatternLock(PatternLoakActivity.this).setDisplayMode(MaterialLockView.DisplayMode.Correct);
                            // Only the right pattern stops the fingerprint listener that shares this signal.
                            cancellationSignal.cancel();
                            openNextScreen();


                        } else {
                            titleText.setText("Enter Correct Pattern");
                            PatternLoakActivity.getPatternLock(PatternLoakActivity.this).setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                            PatternLoakActivity.getPatternLock(PatternLoakActivity.this).resetPattern();
                        }
                    } else {
                        getPatternLock(PatternLoakActivity.this).resetPattern();
                        Toast.makeText(PatternLoakActivity.this, "Please Set Pattern First!", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any failure while reading or comparing only clears the drawn pattern, so the
                    // screen stays locked.
                    getPatternLock(PatternLoakActivity.this).resetPattern();
                }
                super.onPatternDetected(list, str);
            }
        });

        // Fingerprint unlock needs API 23 or later and AppLock.isFingerprintEnabled(). In
        // every other case the icon is hidden and only the pattern unlocks. The early returns keep
        // the icon visible while the sensor listens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppLock.isFingerprintEnabled()) {
            FingerprintAuthenticator fingerprintAuthenticator = new FingerprintAuthenticator(this, cancellationSignal);
            if (fingerprintAuthenticator.isAvailable()) {
                fingerprintAuthenticator.setCallback(new FingerprintAuthenticator.Callback() {
                    public void onError(String str) {
                    }

                    public void onSuccess() {
                        cancellationSignal.cancel();
                        new Handler().postDelayed(new Runnable() {

                            public void run() {
                                try {
                                    if (getIntent() != null && getIntent().getExtras() != null) {
                                        if ("HiddenFolder".equals(PatternLoakActivity.this.getIntent().getStringExtra("Activity"))) {
                                            PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, VaultActivity.class));
                                            PatternLoakActivity.this.finish();
                                        } else if ("Security".equals(PatternLoakActivity.this.getIntent().getStringExtra("Activity"))) {
                                            PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, SecurityActivity.class));
                                            PatternLoakActivity.this.finish();
                                        } else if ("Hiddenalbum".equals(PatternLoakActivity.this.getIntent().getStringExtra("Activity"))) {
                                            PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, HiddenAlbumActivity.class));
                                            PatternLoakActivity.this.finish();
                                        // Unlike openNextScreen, this path reads "forfinish". The
                                        // value "true" just closes the lock and returns to the
                                        // caller; any other value opens ImageDisplay.
                                        } else if ("true".equals(PatternLoakActivity.this.getIntent().getStringExtra("forfinish"))) {
                                            PatternLoakActivity.this.finish();
                                        } else {
                                            PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, ImageDisplay.class));
                                            PatternLoakActivity.this.finish();
                                        }
                                    } else {
                                        PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, ImageDisplay.class));
                                        PatternLoakActivity.this.finish();
                                    }
                                } catch (Exception e) {
                                    PatternLoakActivity.this.finish();
                                }
                            }
                        }, 50);
                    }
                });
                fingerprintAuthenticator.startListening();
                return;
            }
            fingerprintIcon.setVisibility(View.GONE);
            return;
        }
        fingerprintIcon.setVisibility(View.GONE);
    }

    public void openNextScreen() {
        // Navigation is posted 50 ms later rather than run inside the pattern callback, so it
        // happens after that callback has returned.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // A missing intent or "Activity" extra leads to ImageDisplay, as does any value
                // other than the three known ones.
                if (PatternLoakActivity.this.getIntent() == null || PatternLoakActivity.this.getIntent().getStringExtra("Activity") == null) {
                    PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, ImageDisplay.class));
                    PatternLoakActivity.this.finish();
                } else if (PatternLoakActivity.this.getIntent().getStringExtra("Activity").equals("HiddenFolder")) {
                    PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, VaultActivity.class));
                    PatternLoakActivity.this.finish();
                } else if (PatternLoakActivity.this.getIntent().getStringExtra("Activity").equals("Security")) {
                    PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, SecurityActivity.class));
                    PatternLoakActivity.this.finish();
                } else if (PatternLoakActivity.this.getIntent().getStringExtra("Activity").equals("Hiddenalbum")) {
                    PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, HiddenAlbumActivity.class));
                    PatternLoakActivity.this.finish();
                } else {
                    PatternLoakActivity.this.startActivity(new Intent(PatternLoakActivity.this, ImageDisplay.class));
                    PatternLoakActivity.this.finish();
                }
                // The ad check runs after the next screen has been started and this one finished.
                showAdIfDue();
            }
        }, 50);
    }
    /**
     * Static accessor the listener callbacks use to reach the lock view.
     */
    public static MaterialLockView getPatternLock(PatternLoakActivity patternLoakActivity) {
        return patternLoakActivity.patternLock;
    }
    public void showAdIfDue() {
        // Nothing is shown when ads are disabled or the device is offline.
        if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.PREF_ADS_DISABLED)) {
            NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
            if (networkChecker.isConnected()) {
                if (PrefsHelper.getBoolean(getApplicationContext(), AppConstants.PREF_SHOW_EVERY_TIME)) {
                    // In this mode an ad is tried only while interstitialShown is still false, and
                    // nothing in this class sets it back.
                    if (!AppConstants.interstitialShown) {
                        AdCallback2 cls5 = new AdCallback2() {
                            // Closed, failed and shown all mark the interstitial as used, so a
                            // failed show counts the same as one that appeared.
                            public void onAdClosed() {
                                AppConstants.adShowing = false;
                                AppConstants.interstitialShown = true;
                            }

                            public void onAdFailedToShow() {
                                AppConstants.adShowing = false;
                                AppConstants.interstitialShown = true;
                            }

                            public void onAdShown() {
                                AppConstants.interstitialShown = true;
                                AppConstants.adShowing = true;
                            }
                        };

                        AdManager.getInstance().setAdEventListener(cls5);
                        AdManager.getInstance().showInterstitial();
                    }
                } else if (new Random().nextInt(AppConstants.interstitialShown ? PrefsHelper.getInt(getApplicationContext(), AppConstants.PREF_AD_FREQUENCY, 3) : 1) == 0) {
                    // After the first ad, show one on roughly every n-th unlock
                    AdCallback2 cls6 = new AdCallback2() {
                        public void onAdClosed() {
                            AppConstants.adShowing = false;
                            AppConstants.interstitialShown = true;
                        }

                        public void onAdFailedToShow() {
                            AppConstants.adShowing = false;
                            AppConstants.interstitialShown = true;
                        }

                        public void onAdShown() {
                            AppConstants.interstitialShown = true;
                            AppConstants.adShowing = true;
                        }
                    };

                    AdManager.getInstance().setAdEventListener(cls6);
                    AdManager.getInstance().showInterstitial();
                }
            }
        }
    }

}
