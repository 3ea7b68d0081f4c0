package com.belnodex.visionnotes.account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.quiz.CrashHandler;
import app.quiz.OtpRecheckClickListener;
import app.quiz.DatabaseHelper;

import com.belnodex.visionnotes.R;

/**
 * Confirms a changed mobile number. The number comes from the "mobile" extra, and the user id
 * comes from the local database.
 */
public class OTPRecheck extends Activity {

    public EditText otpInput;
    public String userId;
    public Button submitButton;
    public String mobile, enteredOtp;
    DatabaseHelper database;

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(OTPRecheck.this));
        setContentView(R.layout.activity_otpclick);
        // The toast is shown before the code is read, and again on every recreation of the
        // activity.
        Toast.makeText(getApplicationContext(),"OTP sent to your new Number",Toast.LENGTH_LONG).show();
        mobile = getIntent().getStringExtra("mobile");
        otpInput = (EditText)findViewById(R.id.etOTP);
        submitButton = (Button)findViewById(R.id.bSubmitOTP);

        try {
            database = new DatabaseHelper(this);
            database.open();
            // Any exception while opening or reading the database is ignored. userId then stays
            // null and the submit button is still wired.
            userId = database.getUserId();
            database.close();
        }
        catch (Exception e)
        {
        }
        submitButton.setOnClickListener(new OtpRecheckClickListener(OTPRecheck.this));
    }
}
