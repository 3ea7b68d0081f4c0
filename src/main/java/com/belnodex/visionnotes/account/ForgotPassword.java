/*
 * Screen for recovering a password. onCreate prepares a "Loading.." progress dialog the user can't
 * dismiss and binds one text box. It then passes this activity to ForgotPasswordClickListener on
 * the button, which can reach the public editText, mobileNumber and progressDialog fields.
 */
package com.belnodex.visionnotes.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Button;
import android.widget.EditText;

import app.quiz.CrashHandler;
import app.quiz.ForgotPasswordClickListener;

import com.belnodex.visionnotes.R;

public class ForgotPassword extends ActionBarActivity {

    public EditText editText;

    public String mobileNumber;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ForgotPassword.this));
        setContentView(R.layout.activity_forgot_password);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);
        Button button = (Button) findViewById(R.id.bFor);
        editText = (EditText) findViewById(R.id.etFor);
        button.setOnClickListener(new ForgotPasswordClickListener(ForgotPassword.this));
    }
}
