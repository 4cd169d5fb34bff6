/*
 * Shows a list of media items as swipeable full-screen pages, from a list that a caller stores
 * statically through startViewer before it starts the activity. onCreate builds the pager adapter
 * over that shared list and defers view setup to initViews on the UI thread. After that, page
 * changes keep the static currentPosition in step, and every toolbar, bottom-button and menu
 * action works on the item at that position. File-changing actions (delete, move, copy, hide,
 * unhide, recover) call helper classes, announce the affected item by local broadcast under the
 * extra "currentMedia", and drop it from the shared list so the adapter rebuilds its pages.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.utils.LegacyCompatFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import unnamed.AdCallback2;
import unnamed.AdManager;
import unnamed.FolderPickerDialog;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.BaseDialog;
import unnamed.ConfirmDialog;
import unnamed.DeviceUtils;
import unnamed.DialogFactory;
import unnamed.DialogHost;
import unnamed.FileNameUtils;
import unnamed.GifFragment;
import unnamed.ImageFragment;
import androidx.print.PrintHelper;
import unnamed.MediaFileManager;
import unnamed.MediaItem;
import unnamed.MediaPageTransformer;
import unnamed.MediaUriResolver;
import unnamed.NetworkChecker;
import unnamed.PermissionHelper2;
import unnamed.PrefsHelper;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.StorageUtils;
import unnamed.VideoFragment;
import unnamed.AlbumFragment;
import unnamed.FlagState;

public class ImageopenActivity extends AppCompatActivity {

  /**
   * Index of the shown item, shared by every action in this class. initViews' page listener
   * rewrites it while scrolling, and startViewer seeds it before launch.
   */
  public static int currentPosition;
  /**
   * Static list that the pager adapter is built on in onCreate, so removals made here are seen by
   * the adapter as well, because both hold the same list object.
   */
  public static ArrayList<MediaItem> mediaList = new ArrayList<>();
  /**
   * Set by startViewer. onPrepareOptionsMenu uses it to decide whether the rotate submenu is
   * shown.
   */
  public static boolean canRotate = false;
  public ViewPager imagePager;
  public RelativeLayout topLayout;
  public Toolbar toolbar;
  /**
   * True while the slide show runnable is scheduled. The slide_show menu item and toggleSystemUi
   * flip it.
   */
  public boolean isSlideshowRunning = false;
  public boolean isFullscreen;
  /**
   * Read from the "ishide" extra. It swaps the hide and unhide menu items in onPrepareOptionsMenu.
   */
  public boolean isHidden = false;
  /**
   * Read from the "isdeleted" extra. It shows the recover menu item.
   */
  public boolean isDeleted;
  public Handler slideHandler = new Handler();
  /**
   * Slide show step that advances one page and wraps around, then schedules itself again after
   * 2500 ms. For example, with 5 items at page 4 it moves to (4+1)%5 = 0.
   */
  public Runnable slideRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        // With an empty list the modulo throws, and the exception is caught here, but the finally
        // block still reposts.
        imagePager.setCurrentItem((imagePager.getCurrentItem() + 1) % getMediaList().size());
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        //also call the same runnable to call it at regular interval
        slideHandler.postDelayed(this, 2500);
      }
    }
  };
  /**
   * Created in onCreate before initViews runs, because initViews attaches it to the pager and
   * updateTitle reads its count.
   */
  public MediaPagerAdapter pagerAdapter;
  public View bottomActions;
  /**
   * Per-path favorite flags. It is kept in step with StorageUtils' favorites list by
   * toggleFavorite and unfavoriteMedia.
   */
  public AppPreferences favoriteStore;
  public ImageView favoriteButton;
  public ImageView editButton;
  public ImageView shareButton;
  public ImageView deleteButton;
  public RelativeLayout adLayout;
  public AsyncTask<Void, Void, Void> loadTask;
  /**
   * Item count captured when the adapter is built. getCount never reports more than this, so the
   * page count can shrink but never grow.
   */
  public int pageCount = 0;
  public ImageView backButton;

  /**
   * Called once per item emitted by the delete observable in deleteMedia, on the main thread. It
   * takes the emitted item out of the shared list, clears its favorite state, and broadcasts
   * "Image_delete".
   */
  private void removeMedia(final MediaItem media, MediaItem deleted) throws Exception {
    mediaList.remove(deleted);
    unfavoriteMedia(media);
    // A key from the whole int range, so that keys practically never repeat. Receivers get it
    // with the broadcast item.
    deleted.setRefreshKey(new Random().nextInt());
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", deleted));
    // When the last item is gone there is nothing left to page through, so it leaves for the
    // ImageDisplay screen instead.
    if (mediaList.size() == 0) {
      openImageDisplay();
    }
  }


  /**
   * Error callback of the delete subscription. It shows the throwable's message as a toast.
   */
  private void showDeleteError(Throwable throwable) throws Exception {
    Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
  }

  /**
   * Completion callback of the delete subscription. It runs after removeMedia has handled the
   * emitted items, so the adapter refresh and title see the shortened list.
   */
  private void onDeleteSuccess() throws Exception {
    Toast.makeText(this, "successfully Deleted", Toast.LENGTH_SHORT).show();
    showInterstitialAd();
    // The adapter's getItemPosition returns POSITION_NONE, so this rebuilds every page and the
    // deleted one disappears.
    pagerAdapter.notifyDataSetChanged();
    updateTitle(imagePager.getCurrentItem());
    Log.d("deleteCurrentMedia", "deleteCurrentMedia: " + mediaList.size());
    // With an empty list removeMedia has already started ImageDisplay; finish closes this viewer
    // too.
    if (mediaList.size() == 0) {
      finish();
    }
  }

  private void onNavigateBack(View view) {
    onBackPressed();
  }

  /**
   * The moved copy is announced as new content ("Image_Unhide") and the original as removed from
   * its old place ("Image_delete"). Only then is the old item dropped from the list. An empty
   * result (failed move or SD-card access request) changes nothing.
   */
  private void moveCurrentMedia(String folder) {
    // moveMediaFile returns a new item. A null path in it is treated as failure.
    MediaItem currentMedia = mediaList.get(currentPosition);
    MediaItem newMedia = MediaFileManager.moveMediaFile(this, this, currentMedia, folder);
    if (newMedia.getPath() == null) {
      Toast.makeText(this, "Can't move this file", Toast.LENGTH_SHORT).show();
      return;
    }
    newMedia.setRefreshKey(new Random().nextInt());
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", newMedia));
    currentMedia.setRefreshKey(new Random().nextInt());
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", currentMedia));
    // Runs before the removal so the album list hears of a newly created folder even when this was
    // the last item.
    announceNewAlbum(folder);
    mediaList.remove(currentMedia);
    Toast.makeText(this, "successfully moved", Toast.LENGTH_SHORT).show();
    showInterstitialAd();
    if (mediaList.size() == 0) {
      openImageDisplay();
    }
    pagerAdapter.notifyDataSetChanged();
    updateTitle(imagePager.getCurrentItem());
  }


  /** A folder made in the picker (FlagState.albumChanged) joins the album list, as after the album screen's copy. */
  private void announceNewAlbum(String folder) {
    // The message code 2136 carries the folder path as its object. It is only sent when the album
    // screen's handler exists.
    if (FlagState.albumChanged && AlbumFragment.handler != null) {
      AlbumFragment.handler.sendMessage(AlbumFragment.handler.obtainMessage(2136, folder));
    }
    // The flag is cleared whether or not the message was sent, so a later copy or move does not
    // report the same folder again.
    FlagState.albumChanged = false;
  }

  public ImageopenActivity() {
  }

  /**
   * Must be called before the activity starts, since onCreate builds the adapter from these static
   * fields. The list is copied, so later changes to the caller's list do not reach the viewer.
   */
  public static void startViewer(ArrayList<MediaItem> mediaList, int position, boolean canRotate) {
    ImageopenActivity.mediaList = new ArrayList<>();
    currentPosition = position;
    ImageopenActivity.canRotate = canRotate;
    // The first assignment above is immediately replaced by this copy.
    ImageopenActivity.mediaList = copyOf(mediaList);
  }

  public static int getCurrentPosition() {
    return currentPosition;
  }

  public static int setCurrentPosition(int position) {
    currentPosition = position;
    return position;
  }

  public static ArrayList<MediaItem> getMediaList() {
    return mediaList;
  }

  /**
   * Shallow copy: the new list holds the same MediaItem objects, so changes made to an item here
   * (path, refresh key) are visible to the caller's items too.
   */
  public static ArrayList<MediaItem> copyOf(ArrayList<MediaItem> list) {
    ArrayList<MediaItem> copy = new ArrayList<>(list.size());
    for (MediaItem mediaItem : list) {
      copy.add(mediaItem);
    }
    return copy;
  }

  /**
   * Starts ImageDisplay and closes this viewer. It is used when the last item is deleted or moved.
   */
  public final void openImageDisplay() {
    startActivity(new Intent(this, ImageDisplay.class));
    finish();
  }

  /**
   * Prints the current item scaled to fit the page, but only when its file name contains one of
   * the listed image extensions. Otherwise it shows a video toast. An out-of-range position or a
   * null path does nothing.
   */
  public void printCurrent() {
    try {
      if (mediaList.size() > currentPosition && mediaList.get(currentPosition).getPath() != null) {
        String name = new File(mediaList.get(currentPosition).getPath()).getName();
        // A substring match anywhere in the name, in all-lowercase or all-uppercase only. For
        // example "a.jpg" and "B.PNG" match, but "c.Jpg" does not.
        if (name.contains("jpg") || name.contains("JPG") || name.contains("jpeg") || name.contains("JPEG") || name.contains("gif") || name.contains("GIF") || name.contains("png") || name.contains("PNG")) {
          PrintHelper printHelper = new PrintHelper(this);
          printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
          Bitmap bitmap = BitmapFactory.decodeFile(mediaList.get(currentPosition).getPath());
          // The file name is used as the print job name.
          printHelper.printBitmap(new File(mediaList.get(currentPosition).getPath()).getName(), bitmap);
          return;
        }
        Toast.makeText(this, "Can't print video file.", Toast.LENGTH_SHORT).show();
      }
    } catch (Exception exception) {
      Toast.makeText(this, "Can't print file.", Toast.LENGTH_SHORT).show();
    }
  }

  public final void editImage(String path) {
    openFile(path, true);
  }

  /**
   * Posted to the UI thread so it can be called from any thread. It slides the top bar up by its
   * own height over 400 ms, hides both bars, enters immersive fullscreen and sets isFullscreen,
   * which toggleSystemUi reads.
   */
  public final void hideSystemUi() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The animation moves from 0 to minus the bar's height. fillAfter keeps the view at the
          // end point when the animation stops.
          TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -topLayout.getHeight());
          translateAnimation.setDuration(400);
          translateAnimation.setFillAfter(true);
          topLayout.startAnimation(translateAnimation);
          topLayout.setVisibility(View.GONE);
          bottomActions.setVisibility(View.INVISIBLE);
          applyImmersiveFlags();
          getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
              Log.wtf("", "ui changed: " + visibility);
            }
          });

          isFullscreen = true;
        }
      });
  }

  /**
   * Wires the favorite and delete buttons. Delete asks for the app-lock password first when app
   * lock is on, and goes straight to the confirmation dialog otherwise.
   */
  public final void setBottomButtonListeners() {
    favoriteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          toggleFavorite();
      }
    });
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Guards against a stale position after items were removed.
        if (ImageopenActivity.getCurrentPosition() < ImageopenActivity.getMediaList().size()) {
          if (DeviceUtils.isAppLockEnabled()) {
            authenticateAndDelete();
          } else {
            buildDeleteDialog(ImageopenActivity.this, ImageopenActivity.getMediaList().get(ImageopenActivity.getCurrentPosition()).getName()).showDialog();
          }
        }
      }
    });
  }

  public final void setupListeners() {
    setBottomButtonListeners();
  }

  /**
   * Runs on the UI thread after onCreate returns, posted from ViewInitTask. It finds the views,
   * attaches the already-built adapter, jumps to currentPosition and sets the listeners that keep
   * the position and title current.
   */
  public final void initViews() {
    imagePager = findViewById(R.id.imagePager);
    topLayout = findViewById(R.id.top_layout);
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    favoriteStore = new AppPreferences(this);
    bottomActions = findViewById(R.id.bottom_actions);
    favoriteButton = findViewById(R.id.bottom_favorite);
    editButton = findViewById(R.id.bottom_edit);
    deleteButton = findViewById(R.id.bottom_delete);
    shareButton = findViewById(R.id.bottom_share);
    backButton = findViewById(R.id.back);
    // The toolbar's navigation icon behaves like the back key.
    toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));
    adLayout = findViewById(R.id.rlt_adview);
    loadBannerAd();
    // Needs pagerAdapter, which onCreate created before starting ViewInitTask.
    updateTitle(currentPosition);
    imagePager.setAdapter(pagerAdapter);
    imagePager.setCurrentItem(currentPosition);
    imagePager.setPageTransformer(true, new MediaPageTransformer());
    imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Copies the pager's current item into the static position on every scroll callback. All
        // menu and button actions read that value.
        setCurrentPosition(imagePager.getCurrentItem());
      }

      @Override
      public void onPageSelected(int position) {
        updateTitle(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // When the display is already rotated 90 degrees at startup, it passes a landscape
    // configuration through onConfigurationChanged.
    if (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
      Configuration configuration = new Configuration();
      configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
      onConfigurationChanged(configuration);
    }
    // The initial favorite icon comes from StorageUtils' favorites list. Later icon updates use
    // favoriteStore.
    if (currentPosition != -1 && currentPosition < getMediaList().size()) {
      if (StorageUtils.getInstance(this).getFavorites().contains(getMediaList().get(currentPosition))) {
        favoriteButton.setImageResource(R.drawable.ic_fav_select);
      } else {
        favoriteButton.setImageResource(R.drawable.ic_fav);
      }
    }
    setupListeners();
    editButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (ImageopenActivity.getCurrentPosition() < ImageopenActivity.getMediaList().size()) {
          ImageopenActivity.this.editImage(ImageopenActivity.getMediaList().get(ImageopenActivity.getCurrentPosition()).getPath());
        }
      }
    });

    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (ImageopenActivity.getCurrentPosition() < ImageopenActivity.getMediaList().size()) {
          // Sends the current item through the system chooser as a content URI with its own MIME
          // type. If no URI can be built, or any exception occurs, nothing happens.
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType(ImageopenActivity.getMediaList().get(ImageopenActivity.getCurrentPosition()).getMimeType());
          try {
            Uri uriForFile = LegacyCompatFileProvider.getUriForFile(ImageopenActivity.this, ImageopenActivity.getMediaList().get(ImageopenActivity.getCurrentPosition()).getFile());
            if(uriForFile != null) {
              intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
              // The receiving app may read the content URI.
              intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              startActivity(Intent.createChooser(intent, getString(R.string.send_to)));
            }
          } catch (Exception ignored) {
          }
        }
      }
    });


    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Calls the superclass handler directly, which skips this class's onBackPressed override
        // (the override only delegates to super anyway).
        ImageopenActivity.super.onBackPressed();
      }
    });
  }

  public void openFile(String path, boolean edit) {
    MediaUriResolver.openEditor(this, path.replaceAll("file://", ""), edit, "norvilin.galleryalbum.gallery2019");
  }

  /**
   * Reverse of hideSystemUi: it shows the bars and slides the top bar down from minus its height
   * to 0 over 400 ms, then clears the fullscreen flags and isFullscreen.
   */
  public final void showSystemUi() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -topLayout.getHeight(), 0.0f);
          translateAnimation.setDuration(400);
          translateAnimation.setFillAfter(true);
          // The bar is made visible before the animation starts, because an animation on a GONE
          // view is not drawn.
          topLayout.setVisibility(View.VISIBLE);
          topLayout.startAnimation(translateAnimation);
          bottomActions.setVisibility(View.VISIBLE);
          try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
          } catch (Exception ignored) {

          }
          isFullscreen = false;
        }
      });
  }

  /**
   * Flips the favorite state of the current item. It updates the path flag in favoriteStore, the
   * StorageUtils list and the button icon, then broadcasts "favorite" or "unfavorite" with the
   * item. Out-of-range positions are ignored.
   */
  public final void toggleFavorite() {
    if (currentPosition < getMediaList().size()) {
      MediaItem currentMedia = getMediaList().get(currentPosition);
      if (!favoriteStore.isFavorite(currentMedia.getPath())) {
        favoriteStore.setFavorite(currentMedia.getPath(), true);
        favoriteButton.setImageResource(R.drawable.ic_fav_select);
        StorageUtils.getInstance(this).addFavorite(getMediaList().get(currentPosition));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("favorite").putExtra("currentMedia", currentMedia));
      } else {
        favoriteStore.setFavorite(currentMedia.getPath(), false);
        favoriteButton.setImageResource(R.drawable.ic_fav);
        StorageUtils.getInstance(this).removeFavorite(getMediaList().get(currentPosition));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("unfavorite").putExtra("currentMedia", currentMedia));
      }
    }
  }

  /**
   * Any running slide show is stopped first, so showing the bars also ends automatic paging. Then
   * it switches between fullscreen and normal mode based on isFullscreen.
   */
  public void toggleSystemUi() {
    if (isSlideshowRunning) {
      isSlideshowRunning = false;
      slideHandler.removeCallbacks(slideRunnable);
      supportInvalidateOptionsMenu();
    }

    Log.d("toggleSystemUI", "toggleSystemUI: ");
    if (isFullscreen) {
      showSystemUi();
    } else {
      hideSystemUi();
    }
    supportInvalidateOptionsMenu();
  }

  public final void updateTitle(int page) {
    // Passes the one-based page and the adapter's count to the "of" format string. For example,
    // page index 0 in a 12-item list gives 1 and 12.
    getSupportActionBar().setSubtitle(getString(R.string.of, page + 1, pagerAdapter.getCount()));
  }


  /**
   * Builds a non-cancelable confirmation titled with the file name. Only the Delete button goes on
   * to deleteMedia, which deletes the item at the position current at that moment.
   */
  public ConfirmDialog buildDeleteDialog(Activity activity, String fileName) {
    ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(activity);
    confirmDialogBuilder.setTitle(fileName + "?");
    confirmDialogBuilder.setMessage("Are you sure want to delete this file?");
    confirmDialogBuilder.setCancelable(false);
    confirmDialogBuilder.setPositiveButton("Delete", R.drawable.ic_delete, new BaseDialog.DialogButtonListener() {
      @Override
      public void onClick(DialogHost dialogHost, int which) {
        dialogHost.dismiss();
        ImageopenActivity.this.deleteMedia();
      }
    });
    confirmDialogBuilder.setNegativeButton("Cancel", R.drawable.ic_close, new BaseDialog.DialogButtonListener() {
      @Override
      public void onClick(DialogHost dialogHost, int which) {
        dialogHost.dismiss();
      }
    });
    return confirmDialogBuilder.build();
  }

  public void applyImmersiveFlags() {
    try {
      // Sticky immersive mode: the status and navigation bars are hidden, the layout extends under
      // them, and a swipe reveals them only for a short time.
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    } catch (Exception ignored) {

    }
  }

  /**
   * Only runs when ads are not removed and the network is connected. In single mode it shows one
   * interstitial until any ad event sets interstitialShown. Otherwise it shows the ad at random,
   * with odds set by a frequency value.
   */
  public void showInterstitialAd() {
    if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.KEY_REMOVE_ADS) && new NetworkChecker(getApplicationContext()).isConnected()) {
      if (PrefsHelper.getBoolean(getApplicationContext(), AppConstants.KEY_SINGLE_INTERSTITIAL)) {
        if (!AppConstants.interstitialShown) {
          // Any of the three outcomes, closed, failed or shown, counts as shown, which stops
          // further attempts in single mode.
          AdCallback2 adCallback = new AdCallback2() {
            @Override
            public void onAdClosed() {
              AppConstants.interstitialShown = true;
            }

            @Override
            public void onAdFailed() {
              AppConstants.interstitialShown = true;
            }

            @Override
            public void onAdShown() {
              AppConstants.interstitialShown = true;
            }
          };
          AdManager.getInstance().setAdEventListener(adCallback);
          AdManager.getInstance().showInterstitial();
        }
      } else {
        // Before any interstitial has been shown the frequency is 1, and nextInt(1) is always 0,
        // so the first call always shows. Afterwards the stored frequency applies, by default 3,
        // which gives a one-in-three chance.
        int frequency = 1;
        if (AppConstants.interstitialShown) {
          frequency = PrefsHelper.getInt(getApplicationContext(), AppConstants.KEY_INTERSTITIAL_FREQUENCY, 3);
        }
        if (new Random().nextInt(frequency) == 0) {
          AdCallback2 adCallback = new AdCallback2() {
            public void onAdClosed() {
              AppConstants.interstitialShown = true;
            }

            public void onAdFailed() {
              AppConstants.interstitialShown = true;
            }

            public void onAdShown() {
              AppConstants.interstitialShown = true;
            }
          };
          AdManager.getInstance().setAdEventListener(adCallback);
          AdManager.getInstance().showInterstitial();
        }
      }
    }
  }

  /**
   * Loads a banner into adLayout under the same remove-ads and connectivity conditions. Any
   * exception is swallowed.
   */
  public void loadBannerAd() {
    try {
      if (!PrefsHelper.getBoolean(getApplicationContext(), AppConstants.KEY_REMOVE_ADS) && new NetworkChecker(getApplicationContext()).isConnected()) {
        AdManager.getInstance().loadBannerAd(null, adLayout);
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both request codes pass the returned data to PermissionHelper2.handleResult. A null result
    // (for example, when the user cancels) is ignored.
    if (requestCode == PermissionHelper2.REQUEST_SD_CARD) {
      if (data != null) {
        PermissionHelper2.handleResult(this, data);
      }
    } else if (requestCode == 1001) {
      if (data != null) {
        PermissionHelper2.handleResult(this, data);
      }
    }
  }

  public void onBackPressed() {
    super.onBackPressed();
  }

  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_imageopen);
    // Makes sure the two folders exist on external storage. mkdir's result is not checked, so a
    // folder that already exists is not an error.
    File file = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery");
    file.mkdir();
    new File(Environment.getExternalStorageDirectory().toString() + "/.MyGallery").mkdir();
    isHidden = getIntent().getBooleanExtra("ishide", false);
    isDeleted = getIntent().getBooleanExtra("isdeleted", false);
    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
    // The adapter wraps the static list itself, not a copy.
    pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), mediaList);
    // loadTask is null in a freshly created activity, so this cancel only applies if onCreate runs
    // again on the same instance.
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    loadTask = new ViewInitTask();
    // The task runs on the shared thread pool; view setup ends up back on the UI thread through
    // runOnUiThread.
    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.clear();
    getMenuInflater().inflate(R.menu.menu_view_pager, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Stays SCREEN_ORIENTATION_UNSPECIFIED unless the rotate branch changes it.
    int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    switch (menuItem.getItemId()) {
      case R.id.action_copy:
        // Opens a folder picker and copies the current item into the chosen folder. The copy is
        // announced as new content, and the viewed list is left as it is.
        if (currentPosition < mediaList.size()) {
          final FolderPickerDialog copyPicker = FolderPickerDialog.newInstance(getSupportFragmentManager(), this);
          copyPicker.setTitle(getString(R.string.copy_to));
          copyPicker.setOnFolderSelectedListener(new FolderPickerDialog.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(String folder) {
              // Reads the position when the folder is picked, not when the menu was tapped.
              // The copy returned by copyMedia is what gets broadcast. It has no path when nothing
              // was copied.
              MediaItem mediaItem = MediaFileManager.copyMedia(ImageopenActivity.this, ImageopenActivity.this, getMediaList().get(currentPosition), folder);
              if (mediaItem.getPath() == null) {
                Toast.makeText(ImageopenActivity.this, "Can't copy this file", Toast.LENGTH_SHORT).show();
                return;
              }
              mediaItem.setRefreshKey(new Random().nextInt());
              Log.d("folderSelected", "folderSelected: ");
              Toast.makeText(ImageopenActivity.this, "successfully copied", Toast.LENGTH_SHORT).show();
              LocalBroadcastManager.getInstance(ImageopenActivity.this).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", mediaItem));
              announceNewAlbum(folder);
              showInterstitialAd();
            }
          });
          copyPicker.show();
        }
        break;
      // Shows a details dialog for the current item through DialogFactory.
      case R.id.action_details:
        if (currentPosition < mediaList.size()) {
          DialogFactory.showDetailsDialog(this, mediaList.get(currentPosition));
        }
        break;
      // Both edit entries open the same editor call with edit set to true.
      case R.id.action_edit:
        if (currentPosition < mediaList.size()) {
          editImage(mediaList.get(currentPosition).getPath());
          break;
        }
        break;
      case R.id.action_edit_with:
        if (currentPosition < mediaList.size()) {
          editImage(mediaList.get(currentPosition).getPath());
          break;
        }
        break;
      // Moves the current item into hidden storage. On success it broadcasts it as deleted from
      // its shown path and removes it from the pager. When hideMedia returns false, nothing else
      // changes.
      case R.id.action_hide:
        if (currentPosition < mediaList.size()) {
          String shownPath = mediaList.get(currentPosition).getPath();
          boolean hidden = MediaFileManager.hideMedia(this, this, mediaList.get(currentPosition));
          MediaItem hiddenItem = mediaList.get(currentPosition);
          if (hidden) {
            // Other screens find the item by the path they list it under (hideMedia set the vault
            // path) and drop ids they have seen, so it gets its own id.
            hiddenItem.setPath(shownPath);
            hiddenItem.setRefreshKey(new Random().nextInt());
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", hiddenItem));
            mediaList.remove(hiddenItem);
            // The adapter already holds this same list. setMediaList calls notifyDataSetChanged,
            // so the second notify below rebuilds the pages again.
            pagerAdapter.setMediaList(mediaList);
            pagerAdapter.notifyDataSetChanged();
            updateTitle(imagePager.getCurrentItem());
            showInterstitialAd();
            break;
          }
        }
        break;
      // The move picker hides hidden folders and offers a new-folder button. The chosen folder
      // goes to moveCurrentMedia.
      case R.id.action_move:
        if (currentPosition < mediaList.size()) {
          final FolderPickerDialog movePicker = FolderPickerDialog.newInstance(getSupportFragmentManager(), this);
          movePicker.setTitle(getString(R.string.move_to));
          movePicker.setShowHidden(false);
          movePicker.setShowNewFolder(true);
          movePicker.setOnFolderSelectedListener(folder -> moveCurrentMedia(folder));
          movePicker.show();
          break;
        }
        break;
      case R.id.action_open_with:
        try {
          // Opens the current item in another app as a content URI with its MIME type. There is no
          // bounds check here, so an out-of-range position throws and is swallowed.
          if (LegacyCompatFileProvider.getUriForFile(this, mediaList.get(currentPosition).getFile()) != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(LegacyCompatFileProvider.getUriForFile(this, mediaList.get(currentPosition).getFile()), mediaList.get(currentPosition).getMimeType());
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
            break;
          }
        } catch (Exception e) {
        }
        break;
      case R.id.action_orientation_rotate:
        try {
          Log.d("onClick", "onClick: " + getRequestedOrientation());
          // Cycle of requested orientations: PORTRAIT goes to LANDSCAPE, UNSPECIFIED goes to
          // LANDSCAPE, LANDSCAPE keeps the initial UNSPECIFIED, and any other value goes to
          // PORTRAIT.
          if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
              if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
              } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
              }
            }
          } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
          }
          setRequestedOrientation(orientation);
        } catch (Exception ignored) {
        }
        break;
      case R.id.action_print:
        printCurrent();
        break;
      case R.id.action_recover:
        // Restores the current item from the trash, removes its trash record, broadcasts the
        // restored item as new content and drops it from the viewed list.
        if (currentPosition >= mediaList.size()) break;
        MediaItem recovered = PermissionHelper2.recoverMedia(this, this, mediaList.get(currentPosition), true);
        MediaItem selectedMedia = mediaList.get(currentPosition);
        StorageUtils.getInstance(this).removeFromTrash(selectedMedia);
        recovered.setRefreshKey(new Random().nextInt());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", recovered));
        mediaList.remove(selectedMedia);
        pagerAdapter.setMediaList(mediaList);
        updateTitle(imagePager.getCurrentItem());
        break;
      // Pre-fills the dialog with the name without its extension. The position is read again when
      // OK is tapped, and an empty field shows "nothing changed" instead of renaming.
      case R.id.action_rename:
        if (currentPosition < mediaList.size()) {
          final EditText editText = new EditText(this);
          try {
            editText.setText(FileNameUtils.getNameWithoutExtension(mediaList.get(currentPosition).getPath()));
          } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Unable to rename this file", Toast.LENGTH_SHORT).show();
          }
          AlertDialog renameDialog = DialogFactory.buildEditTextDialog(this, editText, R.string.rename_photo_action);
          renameDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_action).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (editText.length() != 0) {
                MediaItem media = getMediaList().get(currentPosition);
                if (!MediaFileManager.renameMedia(ImageopenActivity.this, ImageopenActivity.this, media, editText.getText().toString())) {
                  FileNameUtils.showToast(ImageopenActivity.this, getString(R.string.rename_error));
                }
              } else {
                FileNameUtils.showToast(ImageopenActivity.this, getString(R.string.nothing_changed));
              }
            }
          });
          renameDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss());
          renameDialog.show();
          break;
        }
        break;
      case R.id.action_settings:
        startActivity(new Intent(this, SettingActivity.class));
        break;
      case R.id.action_share:
        try {
          if (currentPosition < mediaList.size()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(mediaList.get(currentPosition).getMimeType());
            if (LegacyCompatFileProvider.getUriForFile(this, mediaList.get(currentPosition).getFile()) != null) {
              shareIntent.putExtra(Intent.EXTRA_STREAM, LegacyCompatFileProvider.getUriForFile(this, mediaList.get(currentPosition).getFile()));
              shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              startActivity(Intent.createChooser(shareIntent, getString(R.string.send_to)));
            }
          }
        } catch (Exception ignored) {
        }
        // Returns here instead of reaching the super call at the end. The use-as case does the
        // same.
        return true;
      case R.id.action_unhide:
        // Has no bounds check. Any failure, including an out-of-range position, is only logged. On
        // success it sets VaultActivity.unhideEnabled and removes the item from the pager.
        try {
          MediaItem mediaItem = PermissionHelper2.unhideMedia(this, this, mediaList.get(currentPosition), true);
          VaultActivity.unhideEnabled = true;
          mediaItem.setRefreshKey(new Random().nextInt());
          LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", mediaItem));
          mediaList.remove(mediaList.get(currentPosition));
          pagerAdapter.setMediaList(mediaList);
          updateTitle(imagePager.getCurrentItem());
          showInterstitialAd();
        } catch (Exception e) {
          Log.d("exception", "onOptionsItemSelected: " + e.getMessage());
        }
        break;
      case R.id.action_use_as:
        try {
          if (currentPosition < mediaList.size()) {
            // Offers the current item to other apps through ACTION_ATTACH_DATA, for example to set
            // it as a wallpaper or contact photo. A failure shows a toast.
            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            attachIntent.setDataAndType(LegacyCompatFileProvider.getUriForFile(this, mediaList.get(currentPosition).getFile()), mediaList.get(currentPosition).getMimeType());
            attachIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(attachIntent, getString(R.string.use_as)));
          }
        } catch (Exception ignored) {
          Toast.makeText(this, "Image not exist please try another", Toast.LENGTH_SHORT).show();
        }
        return true;
      case R.id.rotate_180:
        // Only works when the cached fragment at this position is an ImageFragment. A video or GIF
        // page, or a page not yet built, throws, and the error is ignored.
        try {
          ((ImageFragment) pagerAdapter.getCachedFragment(currentPosition)).rotate(180);
        } catch (Exception e) {

        }
        break;
      case R.id.rotate_left_90:
        try {
          ((ImageFragment) pagerAdapter.getCachedFragment(currentPosition)).rotate(-90);
        } catch (Exception e) {

        }
        break;
      case R.id.rotate_right_90:
        try {
          ((ImageFragment) pagerAdapter.getCachedFragment(currentPosition)).rotate(90);
        } catch (Exception e) {

        }
        break;
      case R.id.slide_show:
        // The first step comes 2500 ms after starting, and starting also hides the bars. Stopping
        // only removes the pending step.
        isSlideshowRunning = !isSlideshowRunning;
        if (isSlideshowRunning) {
          slideHandler.postDelayed(slideRunnable, 2500);
          hideSystemUi();
        } else {
          slideHandler.removeCallbacks(slideRunnable);
        }
        supportInvalidateOptionsMenu();
        break;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Unhide appears only for hidden items and hide only for visible ones. Recover appears only
    // when opened from deleted items.
    menu.findItem(R.id.action_unhide).setVisible(isHidden);
    menu.findItem(R.id.action_hide).setVisible(!isHidden);
    menu.findItem(R.id.action_recover).setVisible(isDeleted);
    if (mediaList.size() != 0) {
      menu.findItem(R.id.action_rotate).setVisible(canRotate);
      try {
        // Uses the same extension substring test as printCurrent to show or hide print and edit,
        // including the bottom edit button once initViews has set it. If reading the name fails,
        // print stays visible.
        String name = new File(mediaList.get(currentPosition).getPath()).getName();
        if (name.contains("jpg") || name.contains("JPG") || name.contains("jpeg") || name.contains("JPEG") || name.contains("gif") || name.contains("GIF") || name.contains("png") || name.contains("PNG")) {
          menu.findItem(R.id.action_print).setVisible(true);
          menu.findItem(R.id.action_edit).setVisible(true);
          if (editButton != null) {
            editButton.setVisibility(View.VISIBLE);
          }
        } else {
          menu.findItem(R.id.action_print).setVisible(false);
          menu.findItem(R.id.action_edit).setVisible(false);
          if (editButton != null) {
            editButton.setVisibility(View.GONE);
          }
        }
      } catch (Exception ignored) {
        menu.findItem(R.id.action_print).setVisible(true);
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroy() {
    // A slide show still running would keep reposting itself into the closed viewer.
    slideHandler.removeCallbacks(slideRunnable);
    super.onDestroy();
  }

  /**
   * Moves the view down by its own height over 500 ms and keeps it there. Visibility is not
   * changed.
   */
  public void slideDown(View view) {
    TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, view.getHeight());
    translateAnimation.setDuration(500);
    translateAnimation.setFillAfter(true);
    view.startAnimation(translateAnimation);
  }

  /**
   * Makes the view visible, then slides it up from one height below into place over 500 ms.
   */
  public void slideUp(View view) {
    view.setVisibility(View.VISIBLE);
    TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, view.getHeight(), 0.0f);
    translateAnimation.setDuration(500);
    translateAnimation.setFillAfter(true);
    view.startAnimation(translateAnimation);
  }

  /**
   * The background step only starts a thread that posts initViews back to the UI thread, so view
   * setup always runs after onCreate returns.
   */
  public final class ViewInitTask extends AsyncTask<Void, Void, Void> {
    public ViewInitTask() {
    }

    @Override
    public Void doInBackground(Void... params) {
      try {
        new Thread(new Runnable() {
          @Override
          public void run() {
            runOnUiThread(new Runnable() {
              public void run() {
                ImageopenActivity.this.initViews();
              }
            });
          }
        }).start();
      } catch (Exception ignored) {
      }
      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      super.onPostExecute(result);
    }
  }

  /**
   * Builds one fragment per item by type. It tracks the fragments that currently exist by
   * position, so rotate actions can reach them.
   */
  public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled in instantiateItem and cleared in destroyItem, so it holds only pages the pager
     * currently keeps alive.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();
    public ArrayList<MediaItem> mediaList = new ArrayList<>();

    public MediaPagerAdapter(FragmentManager fragmentManager, ArrayList<MediaItem> mediaList) {
      super(fragmentManager);
      this.mediaList = mediaList;
      pageCount = mediaList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      fragments.remove(position);
      super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
      // Returns the smaller of the current list size and pageCount. For example, with 10 items at
      // start and one deleted it returns 9.
      if (mediaList.size() > pageCount) {
        return pageCount;
      }
      return mediaList.size();
    }

    @Override
    public int getItemPosition(Object object) {
      // Always reports every page as changed, so notifyDataSetChanged rebuilds every page and no
      // removed item stays on screen.
      return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      fragments.put(position, fragment);
      // Title and favorite icon come from the pager's current item, not from position. This keeps
      // them correct when neighbouring pages are built ahead of time.
      int itemPosition = imagePager.getCurrentItem();
      toolbar.setTitle(new File(getMediaList().get(itemPosition).getPath()).getName());
      if (favoriteStore.isFavorite(getMediaList().get(itemPosition).getPath())) {
        favoriteButton.setImageResource(R.drawable.ic_fav_select);
      } else {
        favoriteButton.setImageResource(R.drawable.ic_fav);
      }
      // Recomputes the menu so print, edit and rotate visibility follow the page now shown.
      supportInvalidateOptionsMenu();

      return fragment;
    }

    @Override
    public Fragment getItem(int position) {
      // The order matters: an item is checked as a video first, then as a GIF, and anything else
      // is shown as a still image.
      MediaItem mediaItem = this.mediaList.get(position);
      if (mediaItem.isVideo()) {
        return VideoFragment.newInstance(mediaItem);
      }
      if (mediaItem.isGif()) {
        return GifFragment.newInstance(mediaItem);
      }
      return ImageFragment.newInstance(mediaItem);
    }

    public Fragment getCachedFragment(int position) {
      return this.fragments.get(position);
    }

    /**
     * Replaces the list reference and refreshes. The shown callers pass the same static list, so
     * only the refresh has an effect.
     */
    public void setMediaList(ArrayList<MediaItem> mediaList) {
      this.mediaList = mediaList;
      notifyDataSetChanged();
    }
  }

  /**
   * Asks for the app password. Only on success does it open the delete confirmation for the
   * current item. A wrong password shows a toast.
   */
  public final void authenticateAndDelete() {
    DeviceUtils.showPasswordDialog(this, new DeviceUtils.PasswordCallback() {
          @Override
          public void onSuccess() {
            buildDeleteDialog(ImageopenActivity.this, getMediaList().get(getCurrentPosition()).getName()).showDialog();
          }

          @Override
          public void onError() {
            Toast.makeText(getApplicationContext(), R.string.wrong_password, Toast.LENGTH_SHORT).show();
          }
        }
    );
  }

  /**
   * Runs the deletion on the IO scheduler and handles results on the main thread. Each emitted
   * item goes to removeMedia, an error goes to showDeleteError, and completion goes to
   * onDeleteSuccess.
   */
  public final void deleteMedia() {
    MediaItem mediaItem = mediaList.get(currentPosition);
    MediaFileManager.deleteMediaItem(this, getApplicationContext(), mediaItem)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(deleted -> removeMedia(mediaItem, deleted),
            error -> showDeleteError(error),
            () -> onDeleteSuccess());
  }

  /**
   * Clears the item's favorite state in both stores and broadcasts "unfavorite", so favorites
   * lists drop the deleted item.
   */
  public void unfavoriteMedia(MediaItem mediaItem) {
    favoriteStore.setFavorite(mediaItem.getPath(), false);
    StorageUtils.getInstance(this).removeFavorite(mediaItem);
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("unfavorite").putExtra("currentMedia", mediaItem));
  }
}
