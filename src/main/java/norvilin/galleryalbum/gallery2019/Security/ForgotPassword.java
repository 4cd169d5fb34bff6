/*
 * Recovers access by showing the stored security question and checking the typed answer against
 * the stored SECURITY_ANSWER, ignoring case. A correct answer opens ChangePassword with this
 * activity's extras passed along, so the screen opened after the new pattern follows the same
 * "Activity" value. A banner ad is loaded as well, unless ads are removed or there is no network.
 */
package norvilin.galleryalbum.gallery2019.Security;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import norvilin.galleryalbum.gallery2019.R;

import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.FlagState;
import unnamed.NetworkChecker;
import unnamed.PrefsHelper;

public class ForgotPassword extends AppCompatActivity
{
    public EditText questionEdit;
    public TextInputEditText answerEdit;

    public Button submitButton, cancelButton;

    public AppPreferences passwordStore;
    public ImageView backButton;

    public RelativeLayout adContainer;

    public final void setupSubmit()
    {
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String enteredAnswer = answerEdit.getText().toString();

                // The comparison ignores case, so "Paris" and "paris" both match a stored "PARIS".
                if(enteredAnswer.equalsIgnoreCase(passwordStore.getSecurityQuestion(getApplicationContext(), FlagState.SECURITY_ANSWER)))
                {
                    Intent intent = new Intent(getApplicationContext(), ChangePassword.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // All extras this activity received, including "Activity", are copied onto the
                    // new intent.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    // This activity finishes so the answer screen is not left on the back stack.
                    finish();
                }
                else
                    Toast.makeText(getApplicationContext(), "Enter correct answer", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Skips the ad when the removed-ads flag is set, when there is no network, or when either
     * check throws.
     */
    public void loadBannerAd() {
        try {
            if (PrefsHelper.getBoolean(getApplicationContext(), AppConstants.AD_REMOVED_KEY)) {
                return;
            }
            if (!new NetworkChecker(getApplicationContext()).isConnected()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        try {
            adContainer = findViewById(R.id.ad_view_container);
            // Any failure while loading the ad is ignored, and the screen works without it.
            AdManager.getInstance().loadAdByConfig(null, null, adContainer);
        } catch (Exception e) {
        }
    }

    public final void initViews()
    {
        // This runs after setContentView in onCreate, so findViewById can find the ad container.
        loadBannerAd();
        passwordStore = new AppPreferences(this);
        backButton = findViewById(R.id.back);

        // The font asset must be present, since createFromAsset throws when it cannot find the
        // file.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");

        questionEdit = findViewById(R.id.edt_question);
        questionEdit.setTypeface(typeFace);
        // The field is filled with the question saved by SecurityQuestion under SECURITY_QUESTION.
        questionEdit.setText(passwordStore.getSecurityQuestion(getApplicationContext(), FlagState.SECURITY_QUESTION));
        answerEdit = findViewById(R.id.forgetedt_answer);
        answerEdit.setTypeface(typeFace);

        submitButton = findViewById(R.id.forgatbtn_submit);
        cancelButton = findViewById(R.id.forgatbtn_cancel);
        setupSubmit();

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.forgotpassword);

        initViews();
    }
}
