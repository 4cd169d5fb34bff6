/*
 * Shows a three-column grid of media items that LocationService delivers as messages to a static
 * Handler, switching a progress bar and an empty-data view to match. onCreate sets up the toolbar
 * and grid first, then creates the handler and starts the service, so the views exist before any
 * message arrives. A local broadcast receiver, registered in onResume, records in two id lists the
 * items reported as deleted or unhidden.
 */
package norvilin.galleryalbum.gallery2019.Place;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import norvilin.galleryalbum.gallery2019.R;

import java.util.ArrayList;

import unnamed.SpacingItemDecoration;
import unnamed.LocationAdapter;
import unnamed.MediaItem;

public class LocationDataActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public RelativeLayout emptyView;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public LocationAdapter gridAdapter;
    public boolean pendingRefresh;
    public ArrayList<MediaItem> mediaList;

    /**
     * Replaced each time startLocationService runs; its callback updates this activity's views.
     */
    public static Handler messageHandler;


    /**
     * Each id is recorded at most once, because onReceive checks for it before adding.
     */
    public ArrayList<Integer> unhiddenIds = new ArrayList<>();
    public ArrayList<Integer> deletedIds = new ArrayList<>();

    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        /**
         * Receives broadcasts when a media item is deleted or unhidden.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The two action checks are independent, and each one reads the MediaItem from the
            // "currentMedia" extra.
            if (intent.getAction().equals("Image_delete")) {
                try {
                    // A missing extra or a wrong type throws; the empty catch then drops this
                    // broadcast silently.
                    MediaItem media = (MediaItem) (intent.getExtras().get("currentMedia"));

                    int index = findIndex(deletedIds, media.getId());
                    if (index == -1) {

                        Log.d("onReceiveneha", "onReceive: "+media);
                        deletedIds.add(media.getId());
                        // Cleared only when a new delete id is recorded; a repeated delete of the
                        // same id leaves it as it was.
                        pendingRefresh = false;
                    }
                } catch (Exception e) {

                }
            }


            if (intent.getAction().equals("Image_Unhide")) {

                try {
                    MediaItem media = (MediaItem) (intent.getExtras().get("currentMedia"));

                    int index = findIndex(unhiddenIds, media.getId());

                    Log.d("onReceive", "onReceive: " + index + ">>" + media.getName());
                    if (index == -1) {
                        unhiddenIds.add(media.getId());
                    }

                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Passes a raw list through to indexOfId, so the Integer cast happens there.
     */
    public static int findIndex(ArrayList ids, int id) {
        return indexOfId(ids, id);
    }

    /**
     * Returns the matching value itself rather than its position, or -1 when it is absent; the
     * callers shown only compare the result with -1.
     */
    public static int indexOfId(ArrayList<Integer> ids, int id) {
        for (Object object : ids) {
            if (((Integer) object).intValue() == id) {
                return ((Integer) object).intValue();
            }
        }
        return -1;
    }

    public void startLocationService(){
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                // Code 501 shows the progress bar, hides the empty view and hands message.obj to
                // the adapter as the list; 502 hides the progress bar; 503 hides it and shows the
                // empty view. Any other code changes nothing.
                int what = message.what;
                try {
                    if (what == 501) {
                        progressBar.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        mediaList = (ArrayList<MediaItem>) message.obj;
                        Log.d("sizeeee", "handleMessage: "+mediaList.size());
                        gridAdapter.setItems(mediaList);
                    } else if (what == 502) {
                        progressBar.setVisibility(View.GONE);
                    } else if (what == 503) {
                        progressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
                // Returning false also passes the message on to the Handler's own handleMessage.
                return false;
            }
        });
        // This Handler uses the looper of the thread running onCreate, and the service starts 100
        // ms later, after messageHandler is assigned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // From Android O on, the service is started with startForegroundService; earlier
                // versions use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(getApplicationContext(), LocationService.class));
                } else {
                    startService(new Intent(getApplicationContext(), LocationService.class));
                }
            }
        }, 100L);
    }
    public void initToolbar() {
        // Any exception, such as a missing view, is swallowed, which leaves the toolbar or its
        // back button unset.
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ((TextView) findViewById(R.id.txt_drawer_title)).setText("Place");
            ImageView backButton = findViewById(R.id.back_place);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }catch (Exception e){

        }
    }

    public final void initRecyclerView() {
        progressBar = findViewById(R.id.ProgressBar);
        emptyView = findViewById(R.id.rlt_nodata_found);

        recyclerView = findViewById(R.id.recyclerview_collage);
        // Three columns per row.
        NpaGridLayoutManager npaGridLayoutManager = new NpaGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(npaGridLayoutManager);

        gridAdapter = new LocationAdapter(this);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getApplicationContext(),2));
        recyclerView.setAdapter(gridAdapter);



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_location);

        initToolbar();
        initRecyclerView();
        startLocationService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mediaReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen; the call still passes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One receiver is registered for both actions, and onReceive tells them apart by the
        // intent action.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mediaReceiver, new IntentFilter("Image_delete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mediaReceiver, new IntentFilter("Image_Unhide"));

        // gridAdapter is already set by onCreate before the first onResume, and this redraws the
        // grid each time the screen returns.
        if (gridAdapter != null){
            gridAdapter.notifyDataSetChanged();
        }

    }
}
