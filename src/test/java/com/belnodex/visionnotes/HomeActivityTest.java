package com.belnodex.visionnotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.android.internal.telephony.GsmAlphabet;
import com.belnodex.visionnotes.account.ProfileActivity;
import com.belnodex.visionnotes.asq.app.SearchResultsActivity;
import com.belnodex.visionnotes.base.QuickStartPreferences;
import com.belnodex.visionnotes.notes.ChapterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import app.quiz.DatabaseHelper;
import stubs.server.AppServer;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** What the login flow leaves behind for the server's user 1 (ProfileFetchTask, SubjectSyncTask, ChapterSyncTask). */
    @Before
    public void signIn() {
        AppServer.start();
        DatabaseHelper db = StartingPointTest.signIn("1", "0", "Arjun Mehta", "9876543210", "12", "arjun", "arjun@mail.example",
                "1", "1", "1");
        db.insertSubject(1, 12, "Physics", "IIT");
        db.insertSubject(2, 12, "Chemistry", "IIT");
        db.insertSubject(3, 12, "Math", "IIT");
        db.insertSubject(4, 12, "Biology", "PMT");
        db.insertChapter(1, 1, "Electrostatics");
        db.close();
        QuickStartPreferences prefs = new QuickStartPreferences(app());
        prefs.writeString("TOFFEE", "8");
        prefs.writeInt("user_id", 1);
        prefs.writeInt("country_index", 0);
        prefs.writeInt("user_activation", 1);
    }

    @Test
    public void signedInUserLandsOnHomeWithNameInDrawer() throws Exception {
        HomeActivity home = home();
        assertEquals("Arjun Mehta", text(home, R.id.textHeaderName));
        assertEquals("arjun", text(home, R.id.textHeaderUsername));
        home.findViewById(R.id.gridLayoutella).performClick();
        next(home, ProfileActivity.class);
    }

    /** On a 480×800 screen with six subjects, every row of both drawers can be brought into view. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    public void drawersShowEverySubjectAndSettingsRow() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app()).open();
        db.insertSubject(5, 12, "Physics", "PMT");
        db.insertSubject(6, 12, "Chemistry", "PMT");
        db.close();
        HomeActivity home = home();
        assertRowsCanBeSeen(home, R.id.lvALL, R.id.lvIIT, R.id.lvPMT, R.id.lvsettings);
        click((ListView) home.findViewById(R.id.lvIIT), 0);
        assertRowsCanBeSeen(open(home, ChapterActivity.class), R.id.notes, R.id.iit, R.id.pmt, R.id.others1);
    }

    static void assertRowsCanBeSeen(Activity activity, int... lists) {
        View screen = activity.getWindow().getDecorView();
        for (int id : lists) {
            ListView list = (ListView) activity.findViewById(id);
            for (int row = 0; row < list.getCount(); row++) {
                list.setSelection(row);
                screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
                screen.layout(0, 0, screen.getWidth(), screen.getHeight());
                View shown = list.getChildAt(row - list.getFirstVisiblePosition());
                int[] at = new int[2];
                list.getLocationInWindow(at);
                assertTrue(shown != null && shown.getTop() >= 0 && shown.getBottom() <= list.getHeight()
                        && at[1] + list.getHeight() <= screen.getHeight());
            }
        }
    }

    @Test
    public void drawerListsSubjectsAndOpensChapters() throws Exception {
        HomeActivity home = home();
        ListView iit = (ListView) home.findViewById(R.id.lvIIT);
        assertEquals(3, iit.getAdapter().getCount());
        assertEquals("Math", iit.getAdapter().getItem(2));
        assertEquals("Biology", ((ListView) home.findViewById(R.id.lvPMT)).getAdapter().getItem(0));

        click(iit, 0);
        Intent chapters = next(home, ChapterActivity.class);
        assertEquals(1, chapters.getIntExtra("subject", 0));
        assertEquals("Physics", chapters.getStringExtra("name"));
        ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class, chapters).setup().get();
        assertEquals("Electrostatics", ((ListView) chapter.findViewById(R.id.demo)).getAdapter().getItem(0));
    }

    @Test
    public void feedbackReachesServerAndHelpOpens() throws Exception {
        HomeActivity home = home();
        ListView settings = (ListView) home.findViewById(R.id.lvsettings);
        click(settings, 0);
        FeedbackActivity feedback = open(home, FeedbackActivity.class);
        type(feedback, R.id.etFeed, "More chemistry tests please");
        feedback.findViewById(R.id.bFeedSubmit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());

        click(settings, 1);
        next(home, HelpActivity.class);
    }

    @Test
    public void logoutAsksBeforeItActs() throws Exception {
        HomeActivity home = home();
        ListView settings = (ListView) home.findViewById(R.id.lvsettings);
        click(settings, 2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Yes goes to the hidden logout URL, which the stand-in decoder leaves empty.
        click(settings, 2);
        confirm();
        waitForToast("Server Error!");
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app()).getInt("state", 0));
    }

    @Test
    public void searchOpensResultsAndRateUsFallsBackToItsMessage() throws Exception {
        HomeActivity home = home();
        home.onSearchRequested();
        next(home, SearchResultsActivity.class);
        shadowOf(app()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.rate_us);
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newServerUpdateIsNotifiedOnce() throws Exception {
        AppServer.addUpdate("Notes added: Thermodynamics");
        splash();
        ServiceController<NotificationService> controller =
                Robolectric.buildService(NotificationService.class, shadowOf(app()).getNextStartedService()).create();
        NotificationService service = controller.startCommand(0, 1).get();
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(manager).getNotification(111) != null);
        Notification notification = shadowOf(manager).getNotification(111);
        assertEquals("Latest Updates", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Notes added: Thermodynamics", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        manager.cancelAll();
        service.response = null;
        controller.startCommand(0, 2);
        waitFor(() -> service.response != null);
        assertNull(shadowOf(manager).getNotification(111));
    }

    @Test
    public void failedUpdateCheckNotifiesNothing() {
        // UpdateCheckTask hands over "null" when the request fails.
        Robolectric.buildService(NotificationService.class).create().get().showUpdateNotification("null");
        assertNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(111));
    }

    /** A pending OTP for user 1, issued by the server as VerifyTask would ask for it. */
    static String issueOtp() throws Exception {
        post("https://app.example/apis/verifyemail.php", "userid=1&mobile=9876543210");
        return AppServer.lastOtp(1);
    }

    /** A GSM SMS-DELIVER PDU from "12" carrying text. */
    public static byte[] smsPdu(String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0x00, 0x04, 0x02, (byte) 0x81, 0x21, 0x00, 0x00, 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
        return pdu.toByteArray();
    }

    @Test
    public void verificationSmsActivatesAccountFromHome() throws Exception {
        new QuickStartPreferences(app()).writeInt("user_activation", 0);
        HomeActivity home = home();
        String otp = issueOtp();
        assertTrue(home.receiver_flag);
        // Delivered as Android does to a receiver registered by an activity: with the activity as context.
        home.smsReceiver.onReceive(home, new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu(String.format("%-38s%s", "Your VisionNotes verification code:", otp))}));
        waitForToast("Congrats Your account has been Activated");
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app()).getInt("user_activation", 0));
    }
}
