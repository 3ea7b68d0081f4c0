/*
 * Tests the signed-in user's own profile screen and the screens reached from it: edit profile,
 * change password, mobile recheck, picture update and removal, the transaction list and e-mail
 * activation. openProfile starts AppServer and seeds the database and preferences for user 3. It
 * then goes through the splash and Home, opens the profile from the drawer header and waits until
 * the name is filled in. press follows a button to whatever activity it starts, and get reads raw
 * bytes from the server. Several flows are expected to end in their error toasts, while the
 * picture, transaction and activation flows also check the server's resulting state.
 */
package com.belnodex.visionnotes.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import app.quiz.DatabaseHelper;

import com.belnodex.visionnotes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubs.server.AppServer;

import com.belnodex.visionnotes.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own-profile screen and the screens it opens, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Reopened for each test by openProfile.
     */
    ProfileActivity profile;

    /**
     * Kept for tests that go back to Home's menu after closing the profile.
     */
    HomeActivity home;

    /**
     * The signed-in state the login chain leaves (server stand-in's user 3, not yet activated),
     * then the app's start: splash, Home, and the drawer header to the own profile.
     */
    @Before
    public void openProfile() throws Exception {
        AppServer.start();
        signIn("3", "0", "Rahul Das", "9988776655", "11", "rahul", "rahul@mail.example", "0", "0", "0");
        // The user id and activation flag live in preferences, apart from the database row, and
        // both must be set before Home starts.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("user_id", 3).putInt("user_activation", 0).commit();
        home = home();
        // This view opens the own profile, and open then checks that the started activity is
        // ProfileActivity.
        home.findViewById(R.id.gridLayoutella).performClick();
        profile = open(home, ProfileActivity.class);
        // The profile fills its fields after loading, so the test waits until the name is
        // non-empty.
        waitFor(() -> text(profile, R.id.tvProName).length() > 0);
    }

    /**
     * Takes whichever activity the click started, whatever its class, so callers cast the result
     * to the screen they expect.
     */
    Activity press(int buttonId) {
        profile.findViewById(buttonId).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        // The unchecked cast relies on the started component being an Activity subclass.
        return Robolectric.buildActivity((Class<? extends Activity>) shadowOf(next).getIntentClass(), next).setup().get();
    }

    @Test
    public void ownProfileShowsTheDatabaseValues() {
        assertEquals("Rahul Das", text(profile, R.id.tvProName));
        assertEquals("rahul", text(profile, R.id.tvProUserName));
        assertEquals("9988776655", text(profile, R.id.tvProMobile));
        assertEquals("11", text(profile, R.id.tvProClass));
        // For this user, the validity line is expected to be visible.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvProValidity).getVisibility());
    }

    /** The class buttons record the choice (their ids once differed from the listener's), then the hidden URL fails. */
    @Test
    public void editProfileEndsInTheFailedRequestMessage() throws Exception {
        EditActivity edit = (EditActivity) press(R.id.bEdit);
        // The edit form must come prefilled with the stored e-mail address.
        assertEquals("rahul@mail.example", ((EditText) edit.findViewById(R.id.etEditMail)).getText().toString());
        edit.findViewById(R.id.rb12th).performClick();
        // Choosing the 12th class button must record 12 in classes1 before submitting.
        assertEquals("12", edit.classes1);
        edit.findViewById(R.id.bSubmitProfile).performClick();
        waitForToast("Server Error");
        // Unlike the login screen, this one closes itself after the failed request.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changePasswordEndsInTheFailedRequestMessage() throws Exception {
        Activity edit = press(R.id.bEditPassword);
        type(edit, R.id.etOldPassword, "rahul123");
        type(edit, R.id.etNewPassword, "secret77");
        type(edit, R.id.etReenterPassword, "secret77");
        edit.findViewById(R.id.bSubmitChangePassword).performClick();
        // This screen's error toast has a longer text than the others.
        waitForToast("Server Error! Please Try Again Later");
    }

    /** Reached when a profile update reports a changed mobile number. */
    @Test
    public void mobileRecheckEndsInTheFailedRequestMessage() throws Exception {
        // Built directly with the new number under mobile, since reaching it needs a profile
        // update that reports a changed number.
        Activity recheck = Robolectric.buildActivity(OTPRecheck.class,
                new Intent().putExtra("mobile", "9988776600")).setup().get();
        type(recheck, R.id.etOTP, "12345");
        recheck.findViewById(R.id.bSubmitOTP).performClick();
        waitForToast("Server Error");
        // After the failure the submit button must be enabled again, so the user can retry.
        assertTrue(recheck.findViewById(R.id.bSubmitOTP).isEnabled());
    }

    @Test
    public void newPictureReachesTheServerAndShowsThenGoes() throws Exception {
        // A small real JPEG in the cache dir plays the file the user picks.
        File jpg = new File(app().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UpdatePic pic = (UpdatePic) press(R.id.profilePic);
        // The update menu item starts a picker, whose intent is then answered with the file's Uri
        // as if the user had chosen it.
        shadowOf(pic).clickMenuItem(R.id.action_update);
        Intent pick = shadowOf(pic).getNextStartedActivity();
        shadowOf(pic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        waitForToast("Update Successful");
        // The server must hold exactly the bytes the screen Base64-encoded, read back from user
        // 3's picture address.
        assertArrayEquals(Base64.decode(pic.encodedString, Base64.DEFAULT), get("http://api.example/visionnotes/pics/3.jpg"));
        // The new picture is also kept locally under the name propic.
        File saved = new File(pic.getFilesDir(), "propic");
        assertTrue(saved.exists());
        // The shown drawable must be a different bitmap object from the one the screen decoded.
        assertTrue(((BitmapDrawable) pic.iv.getDrawable()).getBitmap() != pic.bitmap);

        shadowOf(pic).clickMenuItem(R.id.action_remove);
        // Removal is complete when the progress dialog closes; after that the local file, the
        // server copy and the shown image must all be gone or reset.
        waitFor(() -> !pic.prgDialog.isShowing());
        assertFalse(saved.exists());
        // The placeholder is recognised by the drawable resource it was created from.
        assertEquals(R.drawable.person_image_empty, shadowOf(pic.iv.getDrawable()).getCreatedFromResId());
        assertNull(get("http://api.example/visionnotes/pics/3.jpg"));
    }

    /**
     * Returns the body only on status 200 and null otherwise, so a missing picture reads as null.
     */
    static byte[] get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn.getResponseCode() != 200) return null;
        try (InputStream in = conn.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void transactionsShowWhatTheServerHolds() throws Exception {
        // Records a payment for user 3 on the server before the list is opened, so the list has a
        // row.
        AppServer.markPaid(3, "2");
        shadowOf(profile).clickMenuItem(R.id.action_transaction);
        TransactionViewActivity list = open(profile, TransactionViewActivity.class);
        // The table is filled after the request returns, so the test waits for the first row.
        waitFor(() -> list.tableLayout.getChildCount() > 0);
        TableRow row = (TableRow) list.tableLayout.getChildAt(0);
        // The first row is numbered 1, column 2 names the test, and column 3 shows 10.
        assertEquals("1", ((TextView) row.getChildAt(0)).getText().toString());
        assertTrue(((TextView) row.getChildAt(2)).getText().toString().startsWith("Test 2 ("));
        assertEquals("10", ((TextView) row.getChildAt(3)).getText().toString());
        // With rows present, the empty-list text must stay hidden.
        assertEquals(View.GONE, list.textView.getVisibility());
    }

    /**
     * From the Asq tab's ask button: the server issues an OTP for the e-mail as typed, only that OTP
     * activates, and the typed address is the one stored.
     */
    @Test
    public void activationByEmailTakesTheIssuedOtp() throws Exception {
        profile.finish();
        // For a user who is not activated, the menu item that opens the question box for activated
        // users shows a dialog prefilled with the stored e-mail instead.
        shadowOf(home).clickMenuItem(R.id.user_id);
        AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
        EditText address = (EditText) verify.findViewById(R.id.value_edit);
        assertEquals("rahul@mail.example", address.getText().toString());
        address.setText("rahul.das@mail.example");
        verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OTP request has finished once the next screen has been started.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ActivateAccountThroughEmail activate = open(home, ActivateAccountThroughEmail.class);
        activate.findViewById(R.id.bSubmitOTP).performClick();
        assertEquals("Nothing is Filled", ShadowToast.getTextOfLatestToast());
        // An empty OTP is refused locally, and the button stays enabled.
        assertTrue(activate.findViewById(R.id.bSubmitOTP).isEnabled());

        // Picks a code sure to differ from the issued one: 11111 if the issued code is 00000,
        // otherwise 00000.
        type(activate, R.id.etOTP, "00000".equals(AppServer.lastOtp(3)) ? "11111" : "00000");
        activate.findViewById(R.id.bSubmitOTP).performClick();
        waitForToast("OTP Mismatched");
        // lastOtp reads the code the server issued for user 3.
        type(activate, R.id.etOTP, AppServer.lastOtp(3));
        activate.findViewById(R.id.bSubmitOTP).performClick();
        waitForToast("Congrats Your account has been Activated");
        // Activation must reach both the preference and the database row, and the edited address
        // must replace the old one.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(home).getInt("user_activation", 0));
        Cursor row = new DatabaseHelper(home).open().getReadableDatabase().rawQuery("SELECT activation, email FROM profile", null);
        assertTrue(row.moveToFirst());
        assertEquals("1", row.getString(0));
        assertEquals("rahul.das@mail.example", row.getString(1));
    }
}
