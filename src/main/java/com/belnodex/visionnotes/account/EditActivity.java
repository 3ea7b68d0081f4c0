/*
 * Profile editing screen. onCreate prefills the name, mobile and mail boxes and the class radio
 * buttons from the launching intent's extras. It then gives this activity to ClassRadioListener on
 * the radio group and to SaveProfileClickListener on the submit button. Those listeners can reach
 * the public fields, the mail check validate3, isOnline and the non-cancelable progress dialog
 * prgs. Back and the toolbar home button both leave with the same reverse transition.
 */
package com.belnodex.visionnotes.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.quiz.CrashHandler;
import app.quiz.ClassRadioListener;
import app.quiz.SaveProfileClickListener;

import com.belnodex.visionnotes.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditActivity extends ActionBarActivity {

    public EditText etEditName, etEditMail, etEditPhNum;
    RadioGroup rgEdit;
    Button bSubmit;
    String mobile;
    public String classes, name, classes1, mail;
    public String mobile1;
    public Pattern mailPattern;
    public int responseCode;
    Matcher mailMatcher;
    public ProgressDialog prgs;

    /**
     * Returns true only when the whole address matches mailPattern, since matches() anchors at
     * both ends. mailPattern is a public field that is assigned nowhere in this class, so it has
     * to be set before this is called.
     */
    public final boolean validate3(final String mailaddress) {
        mailMatcher = mailPattern.matcher(mailaddress);
        return mailMatcher.matches();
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
        // Home finishes the activity with the same transition as onBackPressed. Every item, home
        // or not, is reported as handled by returning true.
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
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(EditActivity.this));
        setContentView(R.layout.activity_edit);
        prgs = new ProgressDialog(this);
        prgs.setCancelable(false);
        rgEdit = (RadioGroup) findViewById(R.id.rgEdit);
        try {
            // Everything up to the radio buttons runs in one try. If the intent has no extras, b
            // is null and the first getString throws, so the three EditText fields stay null and
            // only an "Error" toast is shown.
            Bundle b = getIntent().getExtras();
            name = b.getString("name");
            mobile = b.getString("mobile");
            classes = b.getString("class");
            mail = b.getString("mail");
            etEditMail = (EditText) findViewById(R.id.etEditMail);
            etEditName = (EditText) findViewById(R.id.etEditName);
            etEditPhNum = (EditText) findViewById(R.id.etEditMobile);
            etEditPhNum.setText(mobile);
            etEditName.setText(name);
            etEditMail.setText(mail);
            classes1 = classes;
            mobile1 = mobile;
            RadioButton rb1 = (RadioButton) findViewById(R.id.rb11th);
            RadioButton rb2 = (RadioButton) findViewById(R.id.rb12th);
            // Only "11" or "12" checks a button. Any other value leaves both unchecked, and a null
            // class throws into the catch.
            if (classes.equals("11")) {
                rb1.setChecked(true);
            } else if (classes.equals("12")) {
                rb2.setChecked(true);
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, "Error", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Both listeners are attached outside the try, so they are set even on the error path.
        rgEdit.setOnCheckedChangeListener(new ClassRadioListener(EditActivity.this));
        bSubmit = (Button) findViewById(R.id.bSubmitProfile);
        bSubmit.setOnClickListener(new SaveProfileClickListener(EditActivity.this));
    }
}
