/*
 * onCreate wires the views and listeners once; onResume reloads the picture and starts
 * ProfileLoadTask each time the screen returns. ProfileLoadTask gets this activity and the text
 * views, and no method here fills the public fields or dismisses the dialog. onClick copies those
 * fields into EditActivity's extras, so they carry whatever values the fields hold at tap time.
 */
package com.belnodex.visionnotes.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.quiz.CrashHandler;
import app.quiz.OpenUpdatePicListener;
import app.quiz.ProfileLoadTask;

import com.belnodex.visionnotes.R;

import java.io.File;

/**
 * The user's own profile, read from the local database by ProfileLoadTask. From here the user
 * edits the profile, changes the password, changes the picture and sees the transactions.
 */
public class ProfileActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Nothing in this class assigns these; they stay null until set from outside.
     */
    public String name, username, mobile, mail, classes;
    /**
     * Public so code given this activity can reach it; this class only shows it.
     */
    public ProgressDialog prgs;
    ImageView profilePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ProfileActivity.this));
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prgs = new ProgressDialog(this);
        // Not cancelable: Back cannot close it, only a dismiss call.
        prgs.setCancelable(false);
        prgs.setMessage("Loading..");
        profilePic = (ImageView) findViewById(R.id.profilePic);
        // A tap on the picture opens the picture change flow, after which onResume shows the new
        // file.
        profilePic.setOnClickListener(new OpenUpdatePicListener(ProfileActivity.this));
        // Both buttons share onClick, which tells them apart by view id.
        findViewById(R.id.bEdit).setOnClickListener(this);
        findViewById(R.id.bEditPassword).setOnClickListener(this);
    }

    /**
     * Reloads on every return, so changes made on the edit and picture screens show at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The picture is the file "propic" in the app's private files directory.
        File file = new File(getFilesDir(), "propic");
        if (file.exists()) {
            // decodeFile returns null for a file it cannot decode, which leaves the view blank.
            profilePic.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            profilePic.setImageResource(R.drawable.person_image_empty);
        }
        // Shown before the task starts; each resume starts another task and shows the dialog
        // again.
        prgs.show();
        new ProfileLoadTask(this, (TextView) findViewById(R.id.tvProName), (TextView) findViewById(R.id.tvProUserName),
                (TextView) findViewById(R.id.tvProMobile), (TextView) findViewById(R.id.tvProEmail),
                (TextView) findViewById(R.id.tvProClass), (TextView) findViewById(R.id.tvProValidity)).execute();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Any other clicked view, here bEditPassword, opens the password screen.
        if (v.getId() == R.id.bEdit) {
            // The same extras the Study tab gives EditActivity, here from the loaded profile.
            intent = new Intent(this, EditActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("username", username);
            intent.putExtra("mail", mail);
            intent.putExtra("mobile", mobile);
            intent.putExtra("class", classes);
        } else {
            intent = new Intent(this, EditPasswordActivity.class);
        }
        startActivity(intent);
        // The forward animation pair; the up action plays the reverse pair.
        overridePendingTransition(R.anim.open_next, R.anim.close_pre);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen; returning true marks the item handled.
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                return true;
            case R.id.action_transaction:
                startActivity(new Intent(this, TransactionViewActivity.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_pre);
                return true;
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
