/*
 * Screen for entering a one-time code sent to a phone number. onCreate reads "phone" from the
 * intent extras and prepares a non-cancelable progress dialog. It then gives this activity and the
 * code box to ResendOtpClickListener on the submit button. That listener can reach phoneNumber,
 * attempts, verifyResponse and isNetworkAvailable.
 */
package com.belnodex.visionnotes.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.quiz.CrashHandler;
import app.quiz.ResendOtpClickListener;

import com.belnodex.visionnotes.R;

public class OTPActivity extends Activity {

    public String phoneNumber;
    public String verifyResponse;
    /**
     * Starts at 1, not 0, and nothing in this class changes it.
     */
    public int attempts = 1;
    public ProgressDialog progressDialog;

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(OTPActivity.this));
        setContentView(R.layout.activity_otpclick);
        // Extras are read without a null check, so launching without them throws at getString.
        Bundle b = getIntent().getExtras();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        phoneNumber = b.getString("phone");
        final EditText otpBox = (EditText) findViewById(R.id.etOTP);
        Button submitButton = (Button) findViewById(R.id.bSubmitOTP);
        submitButton.setOnClickListener(new ResendOtpClickListener(OTPActivity.this, otpBox));
    }
}
