/*
 * Shows a full-screen promotion for another app. It fills the title and description from the
 * launching intent's extras, and when AppInstallTask holds a banner bitmap it uses that bitmap as
 * the background. Tapping the install area opens the Play Store details page for the passed
 * package, and the close button finishes the activity. The caller must put the extras "appname",
 * "packagename" and "desc" on the intent before starting it.
 */
package org.gs.customlist.module;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import norvilin.galleryalbum.gallery2019.R;

import unnamed.AppInstallTask;

public class InterstrialADActivity extends AppCompatActivity {
	/**
	 * Holds placeholder text until onCreate replaces it with the "packagename" extra. That extra
	 * is null when absent, and the install click checks for that null.
	 */
	public String packageName = "Package Name";
	public RelativeLayout backgroundLayout, installLayout;
	public ImageView closeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_interstitial);

		LinearLayout adContainer = findViewById(R.id.ad_container);
		LinearLayout contentLayout = findViewById(R.id.content_layout);
		ImageView bannerImage = findViewById(R.id.banner_image);
		LinearLayout mainLayoutButton = findViewById(R.id.main_layout_button);
		TextView titleText = findViewById(R.id.text_title);
		RatingBar ratingBar = findViewById(R.id.rating_bar);
		TextView descriptionText = findViewById(R.id.text_description);
		TextView installButtonText = findViewById(R.id.install_button_text);
		closeButton = findViewById(R.id.close_button);
		backgroundLayout = findViewById(R.id.background_layout);
		installLayout = findViewById(R.id.install_layout);
		// Any failure while building or setting the background drawable is caught and ignored, so
		// the screen still shows with its layout's own background.
		try {
			if (AppInstallTask.bannerBitmap != null) {
				BitmapDrawable drawable = new BitmapDrawable(getResources(), AppInstallTask.bannerBitmap);
				// setBackground exists only from API 16; older devices use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					backgroundLayout.setBackground(drawable);
				else
					backgroundLayout.setBackgroundDrawable(drawable);
			}
		} catch (Exception e) {
		}
		String title = getIntent().getStringExtra("appname");
		packageName = getIntent().getStringExtra("packagename");
		String desc = getIntent().getStringExtra("desc");
		titleText.setText(title);
		descriptionText.setText(desc);

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		installLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (packageName != null) {
					// The referrer value is URL-encoded (utm_source=customAd) so it stays one
					// query value. For example, package com.example.app gives
					// ...details?referrer=utm_source%3DcustomAd&id=com.example.app.
					String url = "https://play.google.com/store/apps/details?referrer=utm_source%3DcustomAd&id=" + packageName;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			}
		});

	}
}
