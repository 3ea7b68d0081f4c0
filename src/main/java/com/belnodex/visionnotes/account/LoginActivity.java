/*
 * Login screen that either opens registration or starts a LoginTask with the typed credentials.
 * onCreate stores itself in the static currentActivity, routes both buttons to onClick, wires the
 * underlined forgot-password and help links to their listeners, and sets the input hints. Up to
 * five more AsyncTasks can be stored on the activity by other classes through the static setters.
 * onDestroy cancels whichever of the six tasks is still pending or running. fillPasswordFromSms
 * puts a received code into the password box and unregisters smsReceiver.
 */
package com.belnodex.visionnotes.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.design.widget.TextInputLayout;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.CrashHandler;
import app.quiz.ForgotPasswordClickListener2;
import app.quiz.HelpClickListener;
import app.quiz.ClassCheckTask;
import app.quiz.ClassLookupTask;
import app.quiz.LoginTask;
import app.quiz.ChapterSyncTask;
import app.quiz.SubjectSyncTask;
import app.quiz.ProfileFetchTask;
import app.quiz.EncodedStrings;
import app.quiz.PbeDecrypter;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.qreceivers.SmsReceiver;
import com.belnodex.visionnotes.base.QuickStartPreferences;

public class LoginActivity extends Activity implements View.OnClickListener

{

    EditText usernameInput, passwordInput;
    TextInputLayout usernameLayout, passwordLayout;
    private ProfileFetchTask profileFetchTask;
    private ClassLookupTask classLookupTask;
    private SubjectSyncTask subjectSyncTask;
    private ClassCheckTask classCheckTask;
    private ChapterSyncTask chapterSyncTask;
    public SmsReceiver smsReceiver;
    public QuickStartPreferences quickStartPrefs;
    public ProgressDialog progressDialog;

    private LoginTask loginTask;
    public static Activity currentActivity;


    /**
     * Unregisters smsReceiver after filling in the code. The receiver must be registered at that
     * point, since unregisterReceiver throws for a receiver that isn't.
     */
    public void fillPasswordFromSms(String otp) {
        passwordInput.setText(otp);
        unregisterReceiver(smsReceiver);
    }

    /**
     * A null active network gives false, and a network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    @Override
    public void onClick(View v) {
        // The network check comes first, so with no connection either button only shows the
        // centered toast.
        if (isNetworkAvailable()) {
            switch (v.getId())
            {
                case R.id.rRegister:
                    // Closes the login screen once registration reports back
                    ResultReceiver cb = new ResultReceiver(null) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            finish();
                        }
                    };
                    // Uses request code 1. The ResultReceiver travels as the "finisher" extra, and
                    // any result sent to it, whatever its code, finishes this screen.
                    Intent openRegister = new Intent(this, RegisterActivity.class);
                    openRegister.putExtra("finisher", cb);
                    startActivityForResult(openRegister, 1);
                    break;
                case R.id.rLogin:
                    // Only exactly empty fields are refused. A username made of spaces counts as
                    // filled and starts a login.
                    if (usernameInput.getText().toString().equals("") || passwordInput.getText().toString().equals("")) {
                        Toast.makeText(this, "You've forgotten to fill something", Toast.LENGTH_LONG).show();
                    } else {
                        // A new dialog is built on each attempt and can't be cancelled by the
                        // user. It is kept in a public field, where LoginTask, which is given this
                        // activity, can reach it.
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Logging In...");
                        progressDialog.show();
                        loginTask = new LoginTask(this, usernameInput.getText().toString(), passwordInput.getText().toString());
                        // The credentials go to the constructor. The only execute argument is the
                        // resolved EncodedStrings entry.
                        loginTask.execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[5]));
                    }
                    break;
            }
    }
    else
    {
        Toast toast = Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Static reference to the most recently created LoginActivity, replaced on each onCreate.
    this.currentActivity = this;
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(LoginActivity.this));
    setContentView(R.layout.activity_login);
    Button register = (Button) findViewById(R.id.rRegister);
    Button login = (Button) findViewById(R.id.rLogin);
    login.setOnClickListener(this);
    register.setOnClickListener(this);
    TextView txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
    SpannableString fContent = new SpannableString("Forgot Password?");
    fContent.setSpan(new UnderlineSpan(), 0, fContent.length(), 0);
    // The receiver is only created here. fillPasswordFromSms is what unregisters it.
    smsReceiver = new SmsReceiver();
    txtForgotPassword.setText(fContent);
    txtForgotPassword.setOnClickListener(new ForgotPasswordClickListener2(LoginActivity.this));
    usernameLayout = (TextInputLayout) findViewById(R.id.wrapper_username);
    passwordLayout = (TextInputLayout) findViewById(R.id.wrapper_password);
    usernameLayout.setHint("Enter Username or Your Registered Mobile Number");
    passwordLayout.setHint("Enter Password here");
    TextView txtHelp = (TextView) findViewById(R.id.txtHelp);
    SpannableString helpContent = new SpannableString("Do you need Help?");
    helpContent.setSpan(new UnderlineSpan(), 0, helpContent.length(), 0);
    txtHelp.setText(helpContent);
    txtHelp.setOnClickListener(new HelpClickListener(LoginActivity.this));
    quickStartPrefs = new QuickStartPreferences(this);
    usernameInput = (EditText) findViewById(R.id.etUsername);
    passwordInput = (EditText) findViewById(R.id.etPassword);
}

@Override
protected void onPause() {
    super.onPause();
}

@Override
protected void onDestroy() {
    // Each task is cancelled with interruption only when it exists and isn't FINISHED, so tasks
    // that were never started or are already done are left alone.
    if (loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED) {
        loginTask.cancel(true);
    }
    if (profileFetchTask != null && profileFetchTask.getStatus() != AsyncTask.Status.FINISHED) {
        profileFetchTask.cancel(true);
    }
    if (classLookupTask != null && classLookupTask.getStatus() != AsyncTask.Status.FINISHED) {
        classLookupTask.cancel(true);
    }
    if (subjectSyncTask != null && subjectSyncTask.getStatus() != AsyncTask.Status.FINISHED) {
        subjectSyncTask.cancel(true);
    }
    if (classCheckTask != null && classCheckTask.getStatus() != AsyncTask.Status.FINISHED) {
        classCheckTask.cancel(true);
    }
    if (chapterSyncTask != null && chapterSyncTask.getStatus() != AsyncTask.Status.FINISHED) {
        chapterSyncTask.cancel(true);
    }
    super.onDestroy();
}

public boolean loading = false;

/**
 * The task fields are private, so these static pairs are how other classes read or store tasks on
 * a given LoginActivity. A task is cancelled in onDestroy only if it was stored here.
 */
public static ProfileFetchTask getProfileFetchTask(LoginActivity context) {
    return context.profileFetchTask;
}

/**
 * Returns the task it stores, so a caller can assign and execute in one expression, e.g.
 * setProfileFetchTask(ctx, task).execute(...).
 */
public static ProfileFetchTask setProfileFetchTask(LoginActivity context, ProfileFetchTask profileFetchTask) {
    context.profileFetchTask = profileFetchTask;
    return profileFetchTask;
}

public static ClassLookupTask getClassLookupTask(LoginActivity context) {
    return context.classLookupTask;
}

public static ClassLookupTask setClassLookupTask(LoginActivity context, ClassLookupTask classLookupTask) {
    context.classLookupTask = classLookupTask;
    return classLookupTask;
}

public static SubjectSyncTask getSubjectSyncTask(LoginActivity context) {
    return context.subjectSyncTask;
}

public static SubjectSyncTask setSubjectSyncTask(LoginActivity context, SubjectSyncTask subjectSyncTask) {
    context.subjectSyncTask = subjectSyncTask;
    return subjectSyncTask;
}

public static ClassCheckTask getClassCheckTask(LoginActivity context) {
    return context.classCheckTask;
}

public static ClassCheckTask setClassCheckTask(LoginActivity context, ClassCheckTask classCheckTask) {
    context.classCheckTask = classCheckTask;
    return classCheckTask;
}

public static ChapterSyncTask getChapterSyncTask(LoginActivity context) {
    return context.chapterSyncTask;
}

public static ChapterSyncTask setChapterSyncTask(LoginActivity context, ChapterSyncTask chapterSyncTask) {
    context.chapterSyncTask = chapterSyncTask;
    return chapterSyncTask;
}
}
