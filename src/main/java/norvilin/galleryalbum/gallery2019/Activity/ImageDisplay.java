/*
 * Runs the main gallery screen: a two-page pager for albums and photos under a custom tab strip, a
 * toolbar title, and ad and notification setup that runs on delayed handlers. onCreate sets the
 * layout and calls init, which wires the pager and tab views, creates two storage folders, resets
 * sort preferences and schedules the delayed ad, notification and key-loading tasks. Back presses
 * first clear any selection in either page, then return to the first tab, and only then show an
 * exit dialog whose listener may run showInterstitial. A successful camera result becomes a
 * MediaItem that is broadcast locally, with static flags set so other screens reload. The static
 * ad keys and the AppConstants interstitial flags are process-wide state shared by these calls.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.facebook.ads;
import com.google.android.material.tabs.TabLayout;

import norvilin.galleryalbum.gallery2019.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.gs.customlist.module.apimaster.CustomNotification;
import org.gs.customlist.module.classess.AppOpenManager;

import unnamed.AdManager;
import unnamed.AppPreferences;
import unnamed.AdStateListener;
import unnamed.PrefsHelper;
import unnamed.NetworkChecker;
import unnamed.ExitDialogListener;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.AppConstants;
import unnamed.FileNameUtils;
import unnamed.ExitDialog;
import unnamed.FlagState;
import unnamed.AlbumFragment;
import unnamed.PermissionHelper2;
import unnamed.SortOrder;
import unnamed.MediaHideState;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.KeyedAdLoader;
import unnamed.MediaItem;
import unnamed.AdCallback2;

public class ImageDisplay extends AppCompatActivity {
    /**
     * Set true after each successful camera capture in onActivityResult; nothing in this class
     * sets it back to false.
     */
    public static boolean mediaAdded;
    /**
     * Only ever set to true here, and always together with FlagState.mediaChanged.
     */
    public static boolean needsRefresh;
    /**
     * Ad key read from preferences by init's 1.5 s task; it stays empty until that task runs.
     */
    public static String primaryKey = "";
    public static String secondaryKey = "";

    public static String getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Overwrites the static key for the whole process and returns the new value.
     */
    public static String setPrimaryKey(String value) {
        ImageDisplay.primaryKey = value;
        return primaryKey;
    }

    public static String getSecondaryKey() {
        return secondaryKey;
    }

    public static String setSecondaryKey(String value) {
        ImageDisplay.secondaryKey = value;
        return secondaryKey;
    }

    /**
     * Runs one second after the call; the update check and banner load happen on the main thread,
     * and any exception from either is swallowed. init calls this only when ad-free is off.
     */
    public void loadAdDelayed() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().checkForUpdate(getPackageName());
                    loadBannerAd();
                } catch (Exception ignored) {
                }

            }
        }, 1000L);
    }

    /**
     * Decides whether an interstitial is shown before exitDialog closes. Ad-free on finishes the
     * activity; offline closes the dialog at once; forced mode shows an ad only while
     * interstitialShown is false; otherwise a random draw gates the ad. onBackPressed clears
     * interstitialShown right before calling this, so on that path forced mode always tries to
     * show.
     */
    public void showInterstitial(final Activity activity, ExitDialog exitDialog) {
        if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.adFreeKey)) {
            if (new NetworkChecker(activity).isConnected()) {
                if (PrefsHelper.getBoolean(activity, AppConstants.forceInterstitialKey)) {
                    if (!AppConstants.interstitialShown) {
                        AdCallback2 adCallback = new AdCallback2() {
                            @Override
                            public void onAdClosed() {
                                AppConstants.interstitialShowing = false;
                                AppConstants.interstitialShown = true;
                                if (exitDialog != null) {
                                    exitDialog.close();
                                }
                            }

                            @Override
                            public void onAdFailed() {
                                AppConstants.interstitialShowing = false;
                                AppConstants.interstitialShown = true;
                                if (exitDialog != null) {
                                    exitDialog.close();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                AppConstants.interstitialShown = true;
                                AppConstants.interstitialOpened = true;
                                AppConstants.interstitialShowing = true;
                            }
                        };
                        // The listener is registered before the show call so that this show's
                        // close and failure callbacks can close exitDialog.
                        AdManager.getInstance().setAdEventListener(adCallback);
                        AdManager.getInstance().showInterstitial();
                    } else {
                        if (exitDialog != null) {
                            exitDialog.close();
                        }

                    }
                } else {
                    // Example: with interstitialShown false the bound is 1, nextInt(1) is always 0
                    // and the ad is shown; once it is true and the stored frequency is 3, n falls
                    // in 0..2 and the ad shows one time in three. The stored value must be
                    // positive, because Random.nextInt rejects zero or less.
                    int displayFrequency = 1;
                    if (AppConstants.interstitialShown) {
                        displayFrequency = PrefsHelper.getInt(activity, AppConstants.interstitialFrequencyKey, 3);
                    }
                    Random rand = new Random();
                    int n = rand.nextInt(displayFrequency);
                    // generates a random number between 0 and (displayFrequency-1)
                    if (n == 0) {

                        // Unlike forced mode, a closed ad sets interstitialShown back to false, so
                        // the next call draws with bound 1 again; only a failed ad leaves it true
                        // and keeps the stored frequency in use.
                        AdCallback2 adCallback = new AdCallback2() {
                            @Override
                            public void onAdClosed() {
                                AppConstants.interstitialShowing = false;
                                AppConstants.interstitialShown = false;
                                if (exitDialog != null) {
                                    exitDialog.close();
                                }
                            }

                            @Override
                            public void onAdFailed() {
                                AppConstants.interstitialShowing = false;
                                AppConstants.interstitialShown = true;
                                if (exitDialog != null) {
                                    exitDialog.close();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                AppConstants.interstitialShown = true;
                                AppConstants.interstitialShown = true;
                                AppConstants.interstitialOpened = true;
                                AppConstants.interstitialShowing = true;

                            }
                        };
                        AdManager.getInstance().setAdEventListener(adCallback);
                        AdManager.getInstance().showInterstitial();
                    } else {
                        if (exitDialog != null) {
                            exitDialog.close();
                        }

                    }
                }

            } else {
                if (exitDialog != null) {
                    exitDialog.close();
                }
            }
        } else {
            // With ad-free on, the given activity is finished and exitDialog.close() is never
            // called. On every other path, close() runs once: straight away, or when the ad closes
            // or fails. onAdOpened alone never closes.
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    /**
     * Looks up the container again on every call and asks the shared AdManager to fill it. It is
     * skipped when ad-free is on or the device is offline, and any exception is swallowed.
     */
    public void loadBannerAd() {
        try {

            if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.adFreeKey)) {
                if (new NetworkChecker(getApplicationContext()).isConnected()) {
                    adContainer = findViewById(R.id.ad_view_container);
                    AdManager.getInstance().loadBannerAd(null, adContainer);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Assigned both in init and on each loadBannerAd call.
     */
    public RelativeLayout adContainer;

    public void onStart() {
        super.onStart();
    }

    /**
     * After 800 ms, and only when online with a non-empty notificationActionKey preference, starts
     * the CustomNotification service with that value as the "action" extra. On API 26 and above it
     * must be started as a foreground service; older versions use startService.
     */
    public final void startNotificationService() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (new NetworkChecker(getApplicationContext()).isConnected()) {
                        String value = PrefsHelper.getString(ImageDisplay.this, AppConstants.notificationActionKey);
                        if (value != null && value.length() > 0) {
                            new CustomNotification(ImageDisplay.this);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(new Intent(getApplicationContext(), CustomNotification.class).putExtra("action", value));
                            } else {
                                startService(new Intent(getApplicationContext(), CustomNotification.class).putExtra("action", value));
                            }

                        }

                    }
                } catch (Exception ex) {
                }
            }
        }, 800L);
    }

    /**
     * The tab strip is made visible again on every resume. The null check covers a layout with no
     * sliding_tabs view, since init may leave tabLayout null.
     */
    public void onResume() {
        ads.get(this);
        super.onResume();
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only while startupAdKey is true. A click on the ad writes false to that key, so the
     * custom ad is no longer offered after one click. init calls this in its 1.5 s task whatever
     * the ad-free setting is.
     */
    public void showStartupAd() {
        try {
            if (PrefsHelper.getBoolean(this, AppConstants.startupAdKey)) {

                AdStateListener adStateListener = new AdStateListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClicked() {
                        PrefsHelper.putBoolean(ImageDisplay.this, AppConstants.startupAdKey, false);
                    }

                    @Override
                    public void onAdShown() {
                    }
                };
                AdManager.getInstance().setAppCallback(adStateListener);
                AdManager.getInstance().showCustomAdIfNeeded();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both page references stay null until the pager creates or restores its pages; onBackPressed
     * relies on its catch for that case.
     */
    public AlbumFragment albumFragment;
    public MediaHideState photosFragment;
    public Toolbar toolbar;

    /**
     * Fixed two-page adapter: page 0 is the album list and page 1 is the photo list. It records
     * each page it creates or restores in the activity's albumFragment and photosFragment fields.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> mFragmentList = new ArrayList();
        public List<String> mFragmentTitles = new ArrayList();
        /**
         * The length of this array sets getCount to 2, and its order must match getItem and the
         * custom tab views set in init.
         */
        public final String[] titles = {"Album", "Photos"};

        public TabPagerAdapter(FragmentActivity fragmentActivity, FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid for position 0..1 only; any other index throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the pager restores the saved pages without calling getItem, so
            // the references onBackPressed queries are also taken from each page handed out here.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                albumFragment = (AlbumFragment) fragment;
            } else if (position == 1) {
                photosFragment = (MediaHideState) fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment for each request. Any position other than 0 or 1 returns
            // null, which a count of two keeps from being asked for.
            if (position == 0) {
                albumFragment = new AlbumFragment();
                return albumFragment;
            } else if (position == 1) {
                photosFragment = new MediaHideState();
                return photosFragment;
            }
            return null;
        }
    }

    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * FragmentManager.popBackStack is queued and runs later, not before this method returns.
     */
    public void popBackStack() {
        getSupportFragmentManager().popBackStack();

    }

    public TextView folderNameView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter tabPagerAdapter;
    public KeyedAdLoader adLoader;

    /**
     * Order matters here: the adapter is set before setupWithViewPager, which creates one tab per
     * page, so getTabAt(0) and getTabAt(1) exist. The toolbar is installed as the action bar
     * before getSupportActionBar is used.
     */
    public final void init() {
        // mkdir creates only this one level under the external storage root, and its result is
        // ignored.
        File directory = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery");
        if (!directory.exists()) {
            directory.mkdir();
        }
        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager = findViewById(R.id.viewpager);
        tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(tabPagerAdapter);
        }
        adContainer = findViewById(R.id.ad_view_container);
        folderNameView = findViewById(R.id.foldername);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        // These defaults are written every time the activity is created: type All, sort by Date,
        // photos in descending order.
        AppPreferences preferences = new AppPreferences(this);
        preferences.setType("All");
        preferences.setSort("Date");
        AppPreferences.setPhotoSortingOrder(SortOrder.DESCENDING);
        if (tabLayout != null) {

            tabLayout.setupWithViewPager(viewPager);
            // The layout is inflated without a parent, and its two wrapper views are placed into
            // the tabs.
            View view = LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
            LinearLayout photoWrap = view.findViewById(R.id.photo);
            LinearLayout albumWrap = view.findViewById(R.id.album);
            final TextView photoTxt = view.findViewById(R.id.photo_txt);
            final TextView albumTxt = view.findViewById(R.id.album_txt);
            final ImageView photoImg = view.findViewById(R.id.photo_img);
            final ImageView albumImg = view.findViewById(R.id.album_img);
            // The album view goes on tab 0 and the photo view on tab 1, matching the titles order
            // and getItem.
            tabLayout.getTabAt(0).setCustomView(albumWrap);
            tabLayout.getTabAt(1).setCustomView(photoWrap);

            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting a tab sets the toolbar title and swaps in the highlighted icon and
                    // primary colour. Only the album icon also gets a colour filter, which
                    // onTabUnselected clears.
                    if (tab.getPosition() == 0) {
                        setFolderName("Album");
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
                        albumImg.setImageResource(R.drawable.ic_album_selcet);
                        albumImg.setColorFilter(getResources().getColor(R.color.colorPrimary));
                        albumTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    if (tab.getPosition() == 1) {
                        setFolderName("All Photos");
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
                        photoImg.setImageResource(R.drawable.ic_image_select);
                        photoTxt.setTextColor(getResources().getColor(R.color.colorPrimary));

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Unselecting restores the plain icon and dark text, and sets the indicator
                    // colour to the dark colour; the next onTabSelected switches it back to
                    // primary.
                    if (tab.getPosition() == 0) {
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.md_dark_cards));
                        albumImg.setImageResource(R.drawable.ic_album_new);
                        albumImg.setColorFilter(null);
                        albumTxt.setTextColor(getResources().getColor(R.color.md_dark_cards));
                    }
                    if (tab.getPosition() == 1) {
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.md_dark_cards));
                        photoImg.setImageResource(R.drawable.ic_pic);
                        photoTxt.setTextColor(getResources().getColor(R.color.md_dark_cards));

                    }

                }
            });
        }
        // Hidden folder for recently deleted items, made directly under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + ".Recentdeleted");
        file.mkdir();

        try {

            // AdManager is initialised on every start. Delays count from this point: the
            // notification task runs at 0.8 s, the banner at 1 s, the startup ad and key loading
            // at 1.5 s, and the interstitial preload at 2 s.
            AdManager.getInstance().initialize(this, null, null);
            AdManager.getInstance().showNewVersionDialog();
            if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.adFreeKey)) {
                loadInterstitialAd();
                loadAdDelayed();
            }
            startNotificationService();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showStartupAd();
                    if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.adFreeKey)) {
                        setPrimaryKey(PrefsHelper.getString(ImageDisplay.this, AppConstants.primaryAdKey));
                        setSecondaryKey(PrefsHelper.getString(ImageDisplay.this, AppConstants.secondaryAdKey));
                        // The keyed loader is built only when both stored keys are non-empty;
                        // otherwise adLoader stays null.
                        if (getPrimaryKey() != null && getPrimaryKey().length() > 0 && getSecondaryKey() != null && getSecondaryKey().length() > 0) {
                            adLoader = new KeyedAdLoader(ImageDisplay.this, getPrimaryKey(), getSecondaryKey());
                        }
                    }
                }
            }, 1500L);
        } catch (Exception ignored) {
        }

    }

    /**
     * After two seconds, and only when online, initialises the mediation SDK; the config is loaded
     * and ads preloaded only if that call returns true. Ad-free is checked again because it may
     * have changed during the delay.
     */
    public final void loadInterstitialAd() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (new NetworkChecker(getApplicationContext()).isConnected()) {
                        if (AdManager.getInstance().initMediationSdk(ImageDisplay.this)) {
                            AdManager.getInstance().loadConfig();
                            if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.adFreeKey)) {
                                AdManager.getInstance().preloadAds();
                            }

                        }
                    }
                } catch (Exception ignored) {
                }

            }
        }, 2000L);
    }


    /**
     * Routes SD-card permission results and camera captures; the SD-card handler is called only
     * when data is non-null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionHelper2.REQUEST_SD_CARD) {
            if (data != null) {
                PermissionHelper2.handleActivityResult(this, data);
            }

        } else if (requestCode == 1001) {
            if (data != null) {
                PermissionHelper2.handleActivityResult(this, data);
            }
        }
        // Request codes 1000 and 1001 above are handled whatever the result code is; the capture
        // code 1 is handled only on success.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                File directory = new File(Environment.DIRECTORY_DCIM);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                try {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Clears the AppOpenManager flag 2.5 s after the camera returns.
                            AppOpenManager.startAdShown = false;
                        }
                    }, 2500L);
                } catch (Exception ignored) {
                }
                // The path is read from the static AlbumFragment.capturedPhotoPath, so it must
                // still hold the capture target when the result arrives.
                capturedFile = new File(AlbumFragment.capturedPhotoPath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API 29 (Q) and above the capture is also inserted into MediaStore as a
                    // JPEG under Pictures, with the current time as its date taken.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, capturedFile.getName());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.DATA, capturedFile.getAbsolutePath());
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // Ids are drawn from the whole int range, so that they practically never repeat
                    // across captures; receivers drop ids they have already seen.
                    int id = new Random().nextInt();

                    // The item carries the name, path, file type, formatted size, modification
                    // time and parent folder name. getParentFile() must not be null, so the path
                    // needs a parent directory.
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setName(capturedFile.getName());
                    mediaItem.setId(id);
                    mediaItem.setPath(capturedFile.getAbsolutePath());
                    mediaItem.setFileType(FileNameUtils.getFileType(capturedFile.getAbsolutePath()));
                    mediaItem.setSize(FileNameUtils.formatSize(capturedFile.length(), true));
                    mediaItem.setLastModified(capturedFile.lastModified());
                    mediaItem.hidden = false;
                    mediaItem.setFolder(capturedFile.getParentFile().getName());
                    mediaAdded = true;

                    // needsRefresh lets the Album tab's receiver and page reload, fully since mediaChanged is set.
                    FlagState.mediaChanged = needsRefresh = true;
                    LocalBroadcastManager.getInstance(this).sendBroadcast((new Intent("Image_Unhide")).putExtra("currentMedia", mediaItem));

                } else {
                    // Below API 29 there is no MediaStore insert; the same item is built and
                    // broadcast the same way.
                    int id = new Random().nextInt();
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setName(capturedFile.getName());
                    mediaItem.setId(id);
                    mediaItem.setPath(capturedFile.getAbsolutePath());
                    mediaItem.setFileType(FileNameUtils.getFileType(capturedFile.getAbsolutePath()));
                    mediaItem.setSize(FileNameUtils.formatSize(capturedFile.length(), true));
                    mediaItem.setLastModified(capturedFile.lastModified());
                    mediaItem.hidden = false;
                    mediaItem.setFolder(capturedFile.getParentFile().getName());
                    mediaAdded = true;
                    FlagState.mediaChanged = needsRefresh = true;
                    LocalBroadcastManager.getInstance(this).sendBroadcast((new Intent("Image_Unhide")).putExtra("currentMedia", mediaItem));
                }

            }


        }
    }

    public File capturedFile = null;

    /**
     * Order: clear an album selection, else clear a photo selection, else pop the back stack and
     * go to tab 0, and only on tab 0 show the exit dialog. Any exception, such as a page that does
     * not exist yet, falls back to the default back behaviour.
     */
    public void onBackPressed() {
        try {
            if (albumFragment.getSelectedCount() != 0) {
                albumFragment.clearSelection();
            } else if (photosFragment.getSelectedCount() != 0) {
                photosFragment.clearSelection();
            } else {
                popBackStack();
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                } else {
                    final ExitDialog exitDialog = new ExitDialog(ImageDisplay.this);
                    if (new NetworkChecker(ImageDisplay.this).isConnected()) {
                        // The exit listener is attached only when online and exitAdKey is true;
                        // otherwise the dialog is shown without it.
                        if (PrefsHelper.getBoolean(getApplicationContext(), AppConstants.exitAdKey)) {
                            exitDialog.setExitListener(new ExitDialogListener() {
                                @Override
                                public void onExitRequested() {
                                    AppConstants.interstitialShown = false;
                                    showInterstitial(ImageDisplay.this, exitDialog);
                                }
                            });
                        }
                        exitDialog.show();

                    } else {
                        exitDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * The layout must be set before init, because init looks up its views by id.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        init();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled; indexing it then throws, and
        // the catch swallows it.
        switch (requestCode) {
            case 100:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(ImageDisplay.this, "Now Permission Granted Reopen Camera..", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ImageDisplay.this, "camera permission denied", Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {

                }
                return;
        }
    }

    public void showAlbumsTitle() {
        setFolderName("Albums");
    }


    /**
     * folderNameView is assigned in init, so this must not be called before onCreate has finished.
     */
    public void setFolderName(String title) {
        folderNameView.setText(title);
    }

    /**
     * Sets the title, then replaces the toolbar's navigation click handler with the given
     * listener.
     */
    public void setTitleWithNavigation(String folderName, View.OnClickListener onNavigationClick) {
        setFolderName(folderName);
        toolbar.setNavigationOnClickListener(onNavigationClick);
    }
}
