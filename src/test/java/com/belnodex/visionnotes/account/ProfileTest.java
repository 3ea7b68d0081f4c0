package com.belnodex.visionnotes.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quiz.DatabaseHelper;

import com.belnodex.visionnotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own-profile screen and the screens it opens, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    ProfileActivity profile;

    /** The signed-in state: the server stand-in's user 3, not yet activated. */
    @Before
    public void openProfile() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).open()
                .insertProfile("3", "0", "Rahul Das", "9988776655", "11", "rahul", "rahul@mail.example", "0", "0", "0");
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> ((TextView) profile.findViewById(R.id.tvProName)).getText().length() > 0);
    }

    Activity open(int buttonId) {
        profile.findViewById(buttonId).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity((Class<? extends Activity>) shadowOf(next).getIntentClass(), next).setup().get();
    }

    @Test
    public void ownProfileShowsTheDatabaseValues() {
        assertEquals("Rahul Das", ((TextView) profile.findViewById(R.id.tvProName)).getText().toString());
        assertEquals("rahul", ((TextView) profile.findViewById(R.id.tvProUserName)).getText().toString());
        assertEquals("9988776655", ((TextView) profile.findViewById(R.id.tvProMobile)).getText().toString());
        assertEquals("11", ((TextView) profile.findViewById(R.id.tvProClass)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvProValidity).getVisibility());
    }

    /** The class buttons record the choice (their ids once differed from the listener's), then the hidden URL fails. */
    @Test
    public void editProfileEndsInTheFailedRequestMessage() throws Exception {
        EditActivity edit = (EditActivity) open(R.id.bEdit);
        assertEquals("rahul@mail.example", ((EditText) edit.findViewById(R.id.etEditMail)).getText().toString());
        edit.findViewById(R.id.rb12th).performClick();
        assertEquals("12", edit.classes1);
        edit.findViewById(R.id.bSubmitProfile).performClick();
        waitForToast("Server Error");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changePasswordEndsInTheFailedRequestMessage() throws Exception {
        Activity edit = open(R.id.bEditPassword);
        type(edit, R.id.etOldPassword, "rahul123");
        type(edit, R.id.etNewPassword, "secret77");
        type(edit, R.id.etReenterPassword, "secret77");
        edit.findViewById(R.id.bSubmitChangePassword).performClick();
        waitForToast("Server Error! Please Try Again Later");
    }

    /** Reached when a profile update reports a changed mobile number. */
    @Test
    public void mobileRecheckEndsInTheFailedRequestMessage() throws Exception {
        Activity recheck = Robolectric.buildActivity(OTPRecheck.class,
                new Intent().putExtra("mobile", "9988776600")).setup().get();
        type(recheck, R.id.etOTP, "12345");
        recheck.findViewById(R.id.bSubmitOTP).performClick();
        waitForToast("Server Error");
    }
}
