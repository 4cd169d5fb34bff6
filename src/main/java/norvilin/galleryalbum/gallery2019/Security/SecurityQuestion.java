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
    public String selectedQuestion;
    public TextInputEditText answerEdit;

    public Button submitButton, cancelButton;

    public ImageView backButton;
    public AppPreferences passwordStore;

    public void loadQuestionOptions() {
        String[] questions = getResources().getStringArray(R.array.array_question);
        ArrayAdapter localArrayAdapter  = new ArrayAdapter(this, android.R.layout.simple_spinner_item, questions);
        localArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        questionSpinner.setAdapter(localArrayAdapter);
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
            if (answerEdit.getText().length() > 0) {
                // The question is stored with its answer, so a question chosen and then left
                // without submitting does not replace the one the stored answer belongs to.
                passwordStore.setSecurityQuestion(getApplicationContext(), FlagState.SECURITY_QUESTION, selectedQuestion);
                passwordStore.setSecurityQuestion(getApplicationContext(), FlagState.SECURITY_ANSWER, answerEdit.getText().toString());

                Toast.makeText(getApplicationContext(), "Successfully set Security Question", 1).show();
                passwordStore.setQuestionSet(getApplicationContext(), FlagState.QUESTION_SET, true);
                if (getIntent().getExtras() != null) {
                    if (getIntent().getStringExtra("Activity").equals("Hiddenalbum")) {

                        Intent localIntent2 = new Intent(getApplicationContext(), ChangePassword.class);

                        localIntent2.putExtra("Activity", "Hiddenalbum");
                        localIntent2.setFlags(268435456);
                        startActivity(localIntent2);
                        finish();

                    }
                } else {
                    Intent localIntent1 = new Intent(getApplicationContext(), ChangePassword.class);
                    localIntent1.setFlags(268435456);
                    startActivity(localIntent1);
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Enter security answer", 1).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Enter security answer", 1).show();
        }
    }
    public final void initViews()
    {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");

        questionSpinner = findViewById(R.id.spinner1);
        questionSpinner.setOnItemSelectedListener(this);

        TextView securityTitle = findViewById(R.id.securitytxt_security_title);

        answerEdit = findViewById(R.id.edt_answer);
        answerEdit.setTypeface(typeFace);

        submitButton = findViewById(R.id.btn_submit);
        cancelButton = findViewById(R.id.btn_cancel);
        backButton = findViewById(R.id.securityback);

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

        passwordStore  = new AppPreferences(this);
        initViews();
    }

    @Override
    public  void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        selectedQuestion = (String) parent.getItemAtPosition(position);

        if(selectedQuestion.equalsIgnoreCase(getResources().getString(R.string.spinner_hint)))
            selectedQuestion = null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {   }
}
