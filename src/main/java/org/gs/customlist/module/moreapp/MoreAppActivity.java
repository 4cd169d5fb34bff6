package org.gs.customlist.module.moreapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import norvilin.galleryalbum.gallery2019.R;

import unnamed.AppConstants;
import unnamed.PrefsHelper;

/**
 * "More apps": shows the app the remote config promotes (name, description) and opens its store
 * listing on Install. With no promoted app it says so and the button stays disabled.
 */
public class MoreAppActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        final String pkg = PrefsHelper.getString(this, AppConstants.KEY_NOTIFICATION_PACKAGE_NAME);
        boolean hasApp = pkg != null && pkg.length() > 0;
        ((TextView) findViewById(R.id.more_app_title)).setText(hasApp
                ? PrefsHelper.getString(this, AppConstants.KEY_NOTIFICATION_TITLE) : getString(R.string.player_no_more_apps));
        if (hasApp) {
            ((TextView) findViewById(R.id.more_app_desc)).setText(PrefsHelper.getString(this, AppConstants.KEY_NOTIFICATION_DESCRIPTION));
        }
        Button install = findViewById(R.id.more_app_install);
        install.setEnabled(hasApp);
        install.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + pkg))));
    }
}
