/*
 * Sets the unlock pattern by having the user draw it twice. The first drawing is held in
 * firstPattern. A matching second drawing is stored under FlagState.PASSWORD and opens
 * HiddenAlbumActivity or VaultActivity, depending on the "Activity" extra. A mismatch shows the
 * Wrong state and clears the grid after 500 ms but keeps the first drawing, so only the
 * confirmation has to be redrawn. onCreate calls bindViews before setupPatternListener because the
 * listener uses the views and the store that bindViews sets up.
 */
package norvilin.galleryalbum.gallery2019.Security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import norvilin.galleryalbum.HiddenAlbum.HiddenAlbumActivity;
import norvilin.galleryalbum.gallery2019.Activity.VaultActivity;
import norvilin.galleryalbum.gallery2019.R;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.FlagState;

public class ChangePassword extends AppCompatActivity
{
    public MaterialLockView patternLockView;
    /**
     * While this is null, the next drawing is taken as the first one; otherwise the next drawing
     * is checked against it.
     */
    public String firstPattern = null;

    public TextView statusText, instructionText;

    public AppPreferences passwordStore;
    public ImageView backButton;



    public final void setupPatternListener()
    {


        patternLockView.setOnPatternListener(new MaterialLockView.OnPatternListener()
        {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String simplePattern)
            {

                if(firstPattern == null)
                {
                    patternLockView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                    instructionText.setText("Redraw Your Pattern");

                    firstPattern = simplePattern;


                    // The grid is cleared so the confirmation drawing starts from an empty grid.
                    patternLockView.resetPattern();

                }
                else if(firstPattern != null)
                {
                    // The two drawings are compared in their string form, ignoring case.
                    if(firstPattern.equalsIgnoreCase(simplePattern))
                    {
                        patternLockView.setDisplayMode(MaterialLockView.DisplayMode.Correct);

                        passwordStore.setSecurityQuestion(getApplicationContext(), FlagState.PASSWORD, simplePattern);
                        if (getIntent() != null && getIntent().getExtras() != null) {


                            // Any caller that passes extras must include the "Activity" key;
                            // otherwise getStringExtra returns null and calling equals on it
                            // throws.
                            if(getIntent().getStringExtra("Activity").equals("Hiddenalbum"))
                            {
                                startActivity(new Intent(ChangePassword.this, HiddenAlbumActivity.class));


                            }
                            else {

                                // Any value other than "Hiddenalbum" leads to VaultActivity.
                                startActivity(new Intent(ChangePassword.this, VaultActivity.class));


                            }
                        }
                        else
                        {
                            startActivity(new Intent(ChangePassword.this, VaultActivity.class));


                        }

                        // The activity finishes so that pressing back from the opened screen does
                        // not return to pattern entry.
                        finish();
                    }
                    else
                    {
                        patternLockView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                        // The 500 ms delay keeps the Wrong state visible before the grid is
                        // cleared for another try.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                patternLockView.resetPattern();
                            }
                        }, 500);


                    }
                }

                super.onPatternDetected(pattern, simplePattern);
            }

            @Override
            public void onPatternStart() {
                super.onPatternStart();

                statusText.setText("Pattern Recognizing..");
            }
        });
    }

    /**
     * Must run before setupPatternListener, which reads patternLockView, instructionText and
     * passwordStore.
     */
    public final void bindViews()
    {
        passwordStore  = new AppPreferences(this);

        instructionText = findViewById(R.id.txt);

        patternLockView = findViewById(R.id.changepattern_lock);
        backButton = findViewById(R.id.passwordback);
        statusText = findViewById(R.id.txt_title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        bindViews();
        setupPatternListener();
    }




    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Clears the held first drawing when the activity is destroyed.
        firstPattern = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The toolbar home button closes the screen the same way the back button does.
        if(id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
