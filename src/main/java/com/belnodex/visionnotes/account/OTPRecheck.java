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
 * Confirms a changed mobile number. The number comes from the "mobile" extra, and the expected
 * code comes from the local database.
 */
public class OTPRecheck extends Activity {

    public EditText otpInput;
    public String otpCode;
    public Button submitButton;
    public String mobile, status;
    DatabaseHelper otpSender;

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
            otpSender = new DatabaseHelper(this);
            otpSender.open();
            // Any exception while opening or reading the database is ignored. otpCode then stays
            // null and the submit button is still wired.
            otpCode = otpSender.getUserId();
            otpSender.close();
        }
        catch (Exception e)
        {
        }
        submitButton.setOnClickListener(new OtpRecheckClickListener(OTPRecheck.this));
    }
}
