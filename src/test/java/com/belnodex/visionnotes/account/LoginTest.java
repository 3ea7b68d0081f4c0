/*
 * Tests the login screen's flows for a user with no stored sign-in: field checks, login,
 * registration, help, password reset by SMS and the OTP step. Each test starts from the
 * LoginActivity that the splash opens in start(). Several requests are expected to end in the
 * Server Error toast, with the screen left open and its progress dialog dismissed. The OTP test
 * skips the network step by handing LoginTask a server answer directly.
 */
package com.belnodex.visionnotes.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import app.quiz.DatabaseHelper;
import app.quiz.LoginTask;

import com.belnodex.visionnotes.HelpActivity;
import com.belnodex.visionnotes.HomeActivityTest;
import com.belnodex.visionnotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The jobs of the login screen, reached from the app's start by a user who is not signed in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Rebuilt for each test by start(); package access lets the tests read and set its
     * progressDialog and smsReceiver.
     */
    LoginActivity login;

    @Before
    public void start() throws Exception {
        login = open(splash(), LoginActivity.class);
    }

    @Test
    public void loginNeedsBothFieldsThenEndsInTheFailedRequestMessage() throws Exception {
        // Both fields are empty, so the toast must come at once without a request, and no wait is
        // needed.
        login.findViewById(R.id.rLogin).performClick();
        assertEquals("You've forgotten to fill something", ShadowToast.getTextOfLatestToast());

        type(login, R.id.etUsername, "rahul");
        type(login, R.id.etPassword, "rahul123");
        login.findViewById(R.id.rLogin).performClick();
        waitForToast("Server Error");
        // The dialog must be gone and the screen kept, so the user can try again.
        assertFalse(login.progressDialog.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerCreatesTheAccountThenStopsAtTheHiddenSubjectUrl() throws Exception {
        // This test needs AppServer running so that the account is actually created.
        AppServer.start();
        login.findViewById(R.id.rRegister).performClick();
        Intent form = next(login, RegisterActivity.class);
        // Only the presence of the Parcelable under finisher is checked, not its type or content.
        assertNotNull(form.getParcelableExtra("finisher"));
        // Built from the same intent, so the finisher extra reaches the form.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, form).setup().get();
        type(register, R.id.etRegPhNum, "9000000001");
        type(register, R.id.etRegUserName, "neha");
        type(register, R.id.etRegEmail, "neha@mail.example");
        type(register, R.id.etRegPassword, "neha1234");
        register.findViewById(R.id.bRegRegister).performClick();
        // The account must be stored locally even though the later request ends in the error
        // toast.
        waitForToast("Server Error");
        DatabaseHelper db = new DatabaseHelper(register).open();
        assertEquals("neha", db.getUsername());
        // The new profile's country index is expected as the string 0.
        assertEquals("0", db.getCountryIndex());
        // The stored user_id preference must equal the database's id for the new user; 0 is only
        // the default when the preference is missing.
        assertEquals(db.getUserIdNumber(), android.preference.PreferenceManager
                .getDefaultSharedPreferences(register).getInt("user_id", 0));

        // A second form with the same phone number must be refused with the server's message.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, form).setup().get();
        type(again, R.id.etRegPhNum, "9000000001");
        type(again, R.id.etRegUserName, "neha2");
        type(again, R.id.etRegEmail, "neha2@mail.example");
        type(again, R.id.etRegPassword, "neha1234");
        again.findViewById(R.id.bRegRegister).performClick();
        waitForToast("PhoneNumber already registered");
    }

    @Test
    public void helpOpensTheHelpScreen() {
        login.findViewById(R.id.txtHelp).performClick();
        // open also asserts that the started intent targets HelpActivity.
        assertNotNull(open(login, HelpActivity.class));
    }

    @Test
    public void forgotPasswordEndsInTheFailedRequestMessage() throws Exception {
        login.findViewById(R.id.txtForgotPassword).performClick();
        ForgotPassword forgot = open(login, ForgotPassword.class);
        forgot.findViewById(R.id.bFor).performClick();
        // An empty number is refused with a toast before any request is made.
        assertEquals("Please provide us your registered mobile number", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.etFor, "9988776655");
        forgot.findViewById(R.id.bFor).performClick();
        waitForToast("Server Error");
        // The reset screen stays open after the failed request.
        assertFalse(forgot.isFinishing());

        // The reset SMS fills the new password in on the login screen (delivered as Android does to
        // a receiver an activity registered: with that activity as context).
        login.smsReceiver.onReceive(login, new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
                new Object[]{HomeActivityTest.smsPdu(String.format("%-31s%s", "Your new login password:", "pw12345"))}));
        // The SMS body is the label left-justified to 31 characters, followed by the password. The
        // password therefore starts at index 31, and only that part must land in the password
        // field.
        assertEquals("pw12345", ((EditText) login.findViewById(R.id.etPassword)).getText().toString());
    }

    /** A login the server answers with "1" (phone not verified) goes on to the OTP screen. */
    @Test
    public void unverifiedPhoneGoesToTheOtpScreen() throws Exception {
        // Supplies the progress dialog that a real login click would have set up, since the
        // request step is skipped here.
        login.progressDialog = new ProgressDialog(login);
        // An anonymous subclass whose instance initializer feeds the server answer 1 to the
        // response handler, without ever executing the task.
        new LoginTask(login, "9988776655", "rahul123") {{ handleLoginResponse("1"); }};
        OTPActivity otp = open(login, OTPActivity.class);
        // The phone number passed at login must be handed on to the OTP screen.
        assertEquals("9988776655", otp.phoneNumber);
        type(otp, R.id.etOTP, "12345");
        otp.findViewById(R.id.bSubmitOTP).performClick();
        waitForToast("Server Error");
        // After the failed submit, the OTP screen's dialog must be closed.
        assertFalse(otp.progressDialog.isShowing());
    }
}
