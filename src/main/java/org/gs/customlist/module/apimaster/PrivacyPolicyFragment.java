/*
 * An activity, despite its name, that shows a page in a JavaScript-enabled WebView behind a modal
 * progress dialog. Its WebViewClient dismisses the dialog when a page finishes and reports load
 * errors with both a toast and an alert. It also keeps clicked links inside the same WebView.
 */
package org.gs.customlist.module.apimaster;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import norvilin.galleryalbum.gallery2019.R;

public class PrivacyPolicyFragment extends AppCompatActivity {

	public ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_privacy_policy);
		WebView webview = findViewById(R.id.web_view);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Created once and reused, so repeated errors show the same dialog again with the latest
		// message.
		final AlertDialog alertDialog = new AlertDialog.Builder(PrivacyPolicyFragment.this).create();

		progressDialog = ProgressDialog.show(PrivacyPolicyFragment.this, "Privacy Policy", "Loading...");


		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i("Main", "Finished loading URL: " + url);
				// The isFinishing check avoids touching dialogs while the activity is closing,
				// when their window may already be gone.
				if (!isFinishing()) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				try {
					Log.e("Main", "Error: " + description);

					Toast.makeText(PrivacyPolicyFragment.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
					alertDialog.setTitle("Error");
					alertDialog.setMessage(description);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					if (!isFinishing()) {
						if (alertDialog != null)
							alertDialog.show();
					}
				} catch (Exception ignored) {
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("Main", "Processing webview url click...");
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of handing links to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webview.loadUrl("");
	}
}
