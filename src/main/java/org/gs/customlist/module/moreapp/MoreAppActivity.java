package org.gs.customlist.module.moreapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import norvilin.galleryalbum.gallery2019.R;

import org.gs.customlist.module.InterstrialADActivity;

import unnamed.AppConstants;
import unnamed.PrefsHelper;

/**
 * "More apps": hands the app the remote config promotes (name, description, package) on to the
 * full-screen promotion screen, which shows its banner and opens its store listing. With no
 * promoted app it says so and the Install button stays disabled.
 */
public class MoreAppActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String pkg = PrefsHelper.getString(this, AppConstants.KEY_NOTIFICATION_PACKAGE_NAME);
        if (pkg != null && pkg.length() > 0) {
            startActivity(new Intent(this, InterstrialADActivity.class).putExtra("packagename", pkg)
                    .putExtra("appname", PrefsHelper.getString(this, AppConstants.KEY_NOTIFICATION_TITLE))
                    .putExtra("desc", PrefsHelper.getString(this, AppConstants.KEY_NOTIFICATION_DESCRIPTION)));
            finish();
            return;
        }
        setContentView(R.layout.activity_more_app);
        ((TextView) findViewById(R.id.more_app_title)).setText(R.string.player_no_more_apps);
        findViewById(R.id.more_app_install).setEnabled(false);
    }
}
