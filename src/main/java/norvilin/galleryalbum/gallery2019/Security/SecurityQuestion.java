/*
 * Lets the user choose a question from the array_question spinner and type an answer. Submitting
 * saves both, together with the QUESTION_SET flag, and then opens ChangePassword so a pattern can
 * be drawn. onItemSelected keeps selectedQuestion up to date and maps the spinner's hint entry to
 * null, so choosing the hint counts as no choice. An empty answer or no chosen question shows a
 * toast and saves nothing.
 */
package norvilin.galleryalbum.gallery2019.Security;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import norvilin.galleryalbum.gallery2019.R;

import unnamed.AppPreferences;
import unnamed.FlagState;

public class SecurityQuestion extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{
    public Spinner questionSpinner;
    /**
     * Null until a real question is chosen, and again whenever the hint entry is chosen.
     */
    public String selectedQuestion;
    public TextInputEditText answerEdit;

    public Button submitButton, cancelButton;

    public ImageView backButton;
    public AppPreferences passwordStore;

    /**
     * Setting the adapter leads the spinner to report its initial selection through
     * onItemSelected; if that entry is the hint, selectedQuestion stays null.
     */
    public void loadQuestionOptions() {
        String[] questions = getResources().getStringArray(R.array.array_question);
        ArrayAdapter adapter  = new ArrayAdapter(this, android.R.layout.simple_spinner_item, questions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        questionSpinner.setAdapter(adapter);
    }


    public final void setupClickListeners()
    {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSecurityAnswer();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    public void saveSecurityAnswer() {
        if (selectedQuestion != null) {
            // Only an empty field is rejected; an answer made only of spaces is accepted.
            if (answerEdit.getText().length() > 0) {
                // The question is stored with its answer, so a question chosen and then left
                // without submitting does not replace the one the stored answer belongs to.
                passwordStore.setSecurityQuestion(getApplicationContext(), FlagState.SECURITY_QUESTION, selectedQuestion);
                passwordStore.setSecurityQuestion(getApplicationContext(), FlagState.SECURITY_ANSWER, answerEdit.getText().toString());

                Toast.makeText(getApplicationContext(), "Successfully set Security Question", Toast.LENGTH_LONG).show();
                // The flag is set only after both the question and the answer are saved.
                passwordStore.setQuestionSet(getApplicationContext(), FlagState.QUESTION_SET, true);
                // With extras whose "Activity" is not "Hiddenalbum", the values are saved but the
                // screen neither navigates nor finishes.
                if (getIntent().getExtras() != null) {
                    if (getIntent().getStringExtra("Activity").equals("Hiddenalbum")) {

                        Intent intent = new Intent(getApplicationContext(), ChangePassword.class);

                        intent.putExtra("Activity", "Hiddenalbum");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    }
                } else {
                    // Without extras, ChangePassword gets no "Activity" value and will open
                    // VaultActivity once the pattern is confirmed.
                    Intent intent = new Intent(getApplicationContext(), ChangePassword.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Enter security answer", Toast.LENGTH_LONG).show();
            }
        } else {
            // No question chosen, whether the hint or nothing, shows the same message as an empty
            // answer.
            Toast.makeText(getApplicationContext(), "Enter security answer", Toast.LENGTH_LONG).show();
        }
    }
    public final void initViews()
    {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");

        questionSpinner = findViewById(R.id.spinner1);
        questionSpinner.setOnItemSelectedListener(this);

        answerEdit = findViewById(R.id.edt_answer);
        answerEdit.setTypeface(typeFace);

        submitButton = findViewById(R.id.btn_submit);
        cancelButton = findViewById(R.id.btn_cancel);
        backButton = findViewById(R.id.securityback);

        // The listener is attached before the adapter is set, so the initial selection reaches
        // onItemSelected.
        loadQuestionOptions();
        setupClickListeners();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securityquestion);

        // The store is created before initViews, because saveSecurityAnswer relies on it once the
        // buttons are wired.
        passwordStore  = new AppPreferences(this);
        initViews();
    }

    @Override
    public  void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The cast holds because the adapter is built from the string array resource.
        selectedQuestion = (String) parent.getItemAtPosition(position);

        // The hint is compared ignoring case; a match clears the choice so it cannot be saved as a
        // question.
        if(selectedQuestion.equalsIgnoreCase(getResources().getString(R.string.spinner_hint)))
            selectedQuestion = null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {   }
}
