/*
 * Password change screen. onCreate binds the old, new and re-entered password boxes, sets up a
 * non-cancelable "Loading.." dialog, and gives this activity to PasswordChangeClickListener on the
 * submit button. That listener can reach the public boxes, the old/pass/repass strings, validate2
 * and isOnline. Back and the toolbar home button both close the screen with the same reverse
 * transition.
 */
package com.belnodex.visionnotes.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import app.quiz.CrashHandler;
import app.quiz.PasswordChangeClickListener;

import com.belnodex.visionnotes.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditPasswordActivity extends ActionBarActivity {

    public Pattern passPattern;
    Matcher passMatcher;
    public ProgressDialog prgs;
    public EditText etOld, etNew, etReNew;
    public String old, pass, repass;

    /**
     * True only when the entire password matches passPattern. passPattern is public and not set in
     * this class, so it must be assigned before the first call.
     */
    public final boolean validate2(final String password) {
        passMatcher = passPattern.matcher(password);
        return passMatcher.matches();
    }


    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen like back does. True is returned for every item, so no item
        // falls through to default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                return true;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(EditPasswordActivity.this));
        setContentView(R.layout.activity_editpassword);
        prgs = new ProgressDialog(this);
        prgs.setCancelable(false);
        prgs.setMessage("Loading..");
        etOld = (EditText) findViewById(R.id.etOldPassword);
        etNew = (EditText) findViewById(R.id.etNewPassword);
        etReNew = (EditText) findViewById(R.id.etReenterPassword);
        Button submitProfile = (Button) findViewById(R.id.bSubmitChangePassword);
        submitProfile.setOnClickListener(new PasswordChangeClickListener(EditPasswordActivity.this));
    }
}
