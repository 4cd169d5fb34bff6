/*
 * Screen that scans for similar photos and then shows the results fragment. initViews wires the
 * toolbar and scan button and builds one ImageScanTask bound to this activity; a button click
 * starts it on a thread pool, each onProgress call bumps the visible counter, and onScanComplete
 * hides the scan layout and swaps SimilarPhotosFragment into the container. Opened from the
 * completion notification, onCreate shows that fragment at once. fragmentShown decides whether
 * leaving shows a reminder toast, and an ad loads one second after creation unless disabled in
 * preferences.
 */
package norvilin.galleryalbum.gallery2019.similardemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;

import norvilin.galleryalbum.gallery2019.R;

import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.ImageScanTask;
import unnamed.PrefsHelper;
import unnamed.ScanListener;
import unnamed.SimilarPhotosFragment;

public class SimilartPhotoViewerActivity extends AppCompatActivity implements ScanListener, View.OnClickListener {
    public ImageScanTask scanTask;
    public CustomButton scanButton;
    public LinearLayout rootView;
    /**
     * Counts onProgress calls, one per reported step; reset to zero when a scan is stopped.
     */
    public int scannedCount = 0;
    public FrameLayout containerLayout;
    public CustomTextview photoCountText;
    /**
     * Set once the results fragment is committed; while false, back and up show a reminder toast.
     */
    public boolean fragmentShown = false;
    public Toolbar toolbar;
    public LottieAnimationView animationView;
    public boolean fromNotification = false;
    /**
     * True while no scan runs; onClick reads it to choose between starting and stopping.
     */
    public boolean isIdle = true;

    @Override
    public void onProgress(String... values) {
        // The values passed in are ignored; only the number of calls is shown.
        scannedCount++;
        photoCountText.setText(scannedCount + "");
    }

    @Override
    public void onScanComplete() {
        rootView.setVisibility(View.GONE);
        // commitAllowingStateLoss lets the replace go through after the state has been saved,
        // where commit would throw, at the cost that the change may be lost if the activity is
        // restored.
        if (!isFinishing()) {
            fragmentShown = true;
            SimilarPhotosFragment nextFragment = new SimilarPhotosFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, nextFragment);
            transaction.commitAllowingStateLoss();
        }

    }

    public void showInfoDialog() {

        new AlertDialog.Builder(this)
                .setTitle("Message")
                .setMessage("Go Back and do your work We will notify by Notification when completed task untill please do not close app.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar = findViewById(R.id.toolbar);
        photoCountText = findViewById(R.id.txt_noofphotos);
        scanButton = findViewById(R.id.btn_scan);
        scanButton.setOnClickListener(this);
        animationView = findViewById(R.id.lottieAnimationView);
        animationView.setOnClickListener(this);

        rootView = findViewById(R.id.rootview);
        containerLayout = findViewById(R.id.container);
        // This activity, which implements ScanListener, is passed for all three arguments.
        scanTask = new ImageScanTask(this, this, this);
    }

    @Override
    public void onBackPressed() {
        if (!fragmentShown) {
            Toast.makeText(this, "We will notify by notification when completed task.", Toast.LENGTH_SHORT).show();
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the Lottie animation reach this method too but match no branch.
        if (v.getId() == R.id.btn_scan) {
            if (scanTask != null) {
                if (!isIdle) {
                    scannedCount = 0;
                    photoCountText.setText(scannedCount + "");
                    scanTask.stopScan();
                    scanButton.setText("Start Scan");
                    isIdle = true;
                } else {
                    scanButton.setText("Stop scan");
                    isIdle = false;
                    scanTask.allowScan();

                    // executeOnExecutor, available from API 11, runs the task on the shared thread
                    // pool instead of the serial default executor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        scanTask.execute();
                    }

                }
                // The button is disabled and removed after either branch, and nothing in this
                // class shows it again, so it handles at most one click per screen instance.
                scanButton.setEnabled(false);
                scanButton.setVisibility(View.GONE);
                // The info dialog appears 1500 ms after the click, unless the screen has been
                // closed by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) showInfoDialog();
                    }
                }, 1500);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.similarphoto_activity_layout);
        initViews();
        // Ad loading waits 1000 ms and is skipped when the ads-disabled preference is true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.PREF_KEY_ADS_DISABLED)) {
                    RelativeLayout adLayout = SimilartPhotoViewerActivity.this.findViewById(R.id.rlt_adlayout);
                    AdManager.getInstance().loadNativeAdByType(null, null,
                            adLayout, AppConstants.NATIVE_AD_TYPE);
                }
            }
        }, 1000);
        // Any exception while reading the extra leaves fromNotification false, so the normal scan
        // screen is shown.
        try {
            fromNotification = getIntent().getBooleanExtra("IsFromNotification", false);
        } catch (Exception e) {
        }
        // Same steps as onScanComplete, so a tap on the completion notification lands directly on
        // the results.
        if (fromNotification) {
            rootView.setVisibility(View.GONE);
            if (!isFinishing()) {
                fragmentShown = true;
                SimilarPhotosFragment nextFragment = new SimilarPhotosFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, nextFragment);
                transaction.commitAllowingStateLoss();
            }


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // No break follows: after finish() the item still goes to super.onOptionsItemSelected
            // and its result is returned.
            case android.R.id.home:

                if (!fragmentShown) {
                    Toast.makeText(this, "Do your Work We will notify by notification when completed task.", Toast.LENGTH_SHORT).show();
                }
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
