/*
 * Screen where the user types a one-time code to activate an account. onCreate shows a notice and
 * reads the "typo" and "typovalue" extras. It binds the code box, submit button and progress bar,
 * and loads the user id from the local database. It then hands the activity to
 * ActivateClickListener, which can reach these public fields and isNetworkAvailable.
 */
package com.belnodex.visionnotes.account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.quiz.CrashHandler;
import app.quiz.ActivateClickListener;
import app.quiz.DatabaseHelper;

import com.belnodex.visionnotes.R;

public class ActivateAccountThroughEmail extends Activity {

    public Button submitButton;
    public EditText otpInput;
    DatabaseHelper database;
    public String userId, enteredOtp, typoKey, typoValue;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, so
        // whichever activity installed its handler last wins.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ActivateAccountThroughEmail.this));
        setContentView(R.layout.activity_otpclick);
        Toast.makeText(getApplicationContext(), "OTP is being sent to Your Email/Mobile", Toast.LENGTH_LONG).show();
        typoKey = getIntent().getStringExtra("typo");
        typoValue = getIntent().getStringExtra("typovalue");
        otpInput = (EditText) findViewById(R.id.etOTP);
        submitButton = (Button) findViewById(R.id.bSubmitOTP);
        progressBar = (ProgressBar)findViewById(R.id.pbAccountActivation);
        try {
            database = new DatabaseHelper(this);
            database.open();
            // If opening or reading the database throws, userId stays null and the submit button
            // is still wired below.
            userId = database.getUserId();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitButton.setOnClickListener(new ActivateClickListener(this));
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
}
