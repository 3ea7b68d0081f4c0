package com.belnodex.visionnotes.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.quiz.ChapterFetchTask;
import app.quiz.ChapterSaveTask;
import app.quiz.CountryListType;
import app.quiz.CrashHandler;
import app.quiz.RegisterUserTask;
import app.quiz.SubjectFetchTask;
import app.quiz.SubjectSaveTask;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.data.Country;
import com.belnodex.visionnotes.base.QuickStartPreferences;
import com.belnodex.visionnotes.base.Regular_Functions;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.List;

/**
 * Sign-up screen. The form values sit in public fields for RegisterUserTask, and the later steps
 * (subjects, then chapters) are handed on through the static accessors below. The launching
 * intent carries the "finisher" ResultReceiver that ChapterSaveTask uses to close the login screen.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    EditText mobileInput, usernameInput, emailInput, passwordInput;
    Spinner countryPicker;
    public String mobile, username, email, password;
    public int countryIndex;
    public QuickStartPreferences prefs;
    public ProgressDialog progressDialog;

    private SubjectFetchTask subjectFetchTask;
    private SubjectSaveTask subjectSaveTask;
    private ChapterFetchTask chapterFetchTask;
    private ChapterSaveTask chapterSaveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(RegisterActivity.this));
        setContentView(R.layout.activity_register);
        prefs = new QuickStartPreferences(this);
        mobileInput = (EditText) findViewById(R.id.etRegPhNum);
        usernameInput = (EditText) findViewById(R.id.etRegUserName);
        emailInput = (EditText) findViewById(R.id.etRegEmail);
        passwordInput = (EditText) findViewById(R.id.etRegPassword);
        // The country list comes from res/raw/countries.json; its position is the country index.
        List<Country> countries = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.countries)),
                new CountryListType(this).getType());
        countryPicker = (Spinner) findViewById(R.id.countryCode);
        countryPicker.setAdapter(new ArrayAdapter<Country>(this, android.R.layout.simple_spinner_dropdown_item, countries));
        Button register = (Button) findViewById(R.id.bRegRegister);
        register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!Regular_Functions.isNetworkConnected(this)) {
            Toast toast = Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        mobile = mobileInput.getText().toString();
        username = usernameInput.getText().toString();
        email = emailInput.getText().toString();
        password = passwordInput.getText().toString();
        countryIndex = countryPicker.getSelectedItemPosition();
        if (mobile.equals("") || username.equals("") || email.equals("") || password.equals("")) {
            Toast.makeText(this, "You've forgotten to fill something", Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...(1/3)");
        progressDialog.show();
        new RegisterUserTask(this).execute("http://api.example/visionnotes/apis/register.php");
    }

    public static SubjectFetchTask setNextTask(RegisterActivity context, SubjectFetchTask task) {
        context.subjectFetchTask = task;
        return task;
    }

    public static SubjectSaveTask setNextTask(RegisterActivity context, SubjectSaveTask task) {
        context.subjectSaveTask = task;
        return task;
    }

    public static ChapterFetchTask setNextTask(RegisterActivity context, ChapterFetchTask task) {
        context.chapterFetchTask = task;
        return task;
    }

    public static ChapterSaveTask setNextTask(RegisterActivity context, ChapterSaveTask task) {
        context.chapterSaveTask = task;
        return task;
    }

    public static SubjectFetchTask getSubjectFetchTask(RegisterActivity context) {
        return context.subjectFetchTask;
    }

    public static SubjectSaveTask getSubjectSaveTask(RegisterActivity context) {
        return context.subjectSaveTask;
    }

    public static ChapterFetchTask getChapterFetchTask(RegisterActivity context) {
        return context.chapterFetchTask;
    }

    public static ChapterSaveTask getChapterSaveTask(RegisterActivity context) {
        return context.chapterSaveTask;
    }
}
