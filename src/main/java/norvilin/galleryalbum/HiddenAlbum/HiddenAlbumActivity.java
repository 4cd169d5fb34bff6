/*
 * Hosts HiddenAlbumFragment in the content frame below a toolbar whose built-in title is blanked,
 * so the foldername TextView is the only visible label. The public setters let hosted code change
 * that label and the toolbar's navigation action, while the back view always calls onBackPressed.
 */
package norvilin.galleryalbum.HiddenAlbum;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import norvilin.galleryalbum.gallery2019.R;

import unnamed.HiddenAlbumFragment;

public class HiddenAlbumActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView folderName;
    public ImageView backButton;

    public void showAllPhotos() {
        setFolderName("All Photos");
    }

    public void setFolderName(String name) {
        this.folderName.setText(name);
    }

    /**
     * Only the toolbar's navigation click is replaced; the separate back view keeps its
     * onBackPressed listener from onCreate.
     */
    public void setFolderNameAndBackListener(String name, View.OnClickListener listener) {
        setFolderName(name);
        this.toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hiddenalbum);

        folderName =  findViewById(R.id.foldername);
        toolbar =  findViewById(R.id.toolbar);
        backButton =  findViewById(R.id.back);

        // The toolbar must be the support action bar before its title display can be turned off on
        // the next line.
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");

        toolbar.setSubtitle("");
        FragmentTransaction transaction =  this.getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a recreated activity holds one HiddenAlbumFragment instead
        // of stacking a second one.
        transaction.replace(R.id.activity_transaction_content_frame, new HiddenAlbumFragment());

        transaction.commit();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
