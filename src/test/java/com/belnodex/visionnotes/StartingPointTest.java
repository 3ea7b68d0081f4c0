/*
 * Collects the Robolectric helpers that every screen test imports statically, plus one test of the
 * cold start. A test typically seeds the signed-in state with signIn and goes through splash() to
 * the first real screen. It then chains open(from, type) to follow each startActivity the app
 * made. It drives widgets with type, click and confirm, and uses waitFor to let background work
 * post back to the main looper. post lets a test read AppServer's state directly instead of
 * through the app's screens.
 */
package com.belnodex.visionnotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnodex.visionnotes.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import app.quiz.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start; its static helpers serve every test. */
@RunWith(RobolectricTestRunner.class)
public class StartingPointTest {

    /**
     * The Robolectric application for the current test, used wherever a Context is needed before
     * any activity exists.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (AsyncTasks post their results there) until done holds, for about 10 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one already true skips the loop; the
        // sleep gives background threads time to post their results.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One last drain and check after the loop, so a result posted during the final sleep still
        // counts before the timeout assertion.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast counts; if it already shows this text before the awaited action,
        // the wait ends at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The signed-in state the login chain leaves: pref state 1 and this profile row (insertProfile's fields), db left open. */
    public static DatabaseHelper signIn(String... p) {
        // commit writes synchronously, so the state is stored before the splash that follows reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("state", 1).commit();
        DatabaseHelper db = new DatabaseHelper(app()).open();
        // Exactly ten values are read: fewer throws ArrayIndexOutOfBoundsException, and any extra
        // ones are ignored.
        db.insertProfile(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9]);
        return db;
    }

    /** The splash, once its thread has opened the next screen. */
    public static Activity splash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(StartingPoint.class).setup().get();
        // peek leaves the started intent queued, so next or open can still consume it afterwards.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /** A signed-in user's start: splash, then Home. */
    public static HomeActivity home() throws InterruptedException {
        // Which screen the splash opens depends on the stored state; with none it is
        // LoginActivity, and this class check then fails.
        return open(splash(), HomeActivity.class);
    }

    /** The screen the activity started last, checked to be of the expected class. */
    public static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent, so each started screen can be consumed only
        // once; if nothing was started, the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // Builds the target from the very intent the app sent, so its extras arrive, and runs it
        // through setup to a resumed, visible state.
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    public static String text(Activity a, int id) {
        // The cast throws ClassCastException if the id is not a TextView; EditText and Button pass
        // because they extend it.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup for views not found through an activity, such as adapter rows or dialog
     * contents.
     */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(ListView list, int position) {
        // Builds a fresh row from the adapter instead of using a laid-out child, so the list need
        // not be measured; the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Presses the positive button of the most recent AlertDialog, so it must follow the action
     * that opened that dialog.
     */
    public static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A POST to the server stand-in, as a test's own look at its state. */
    public static String post(String url, String body) throws Exception {
        // Goes straight to the server, bypassing the app's request queue and its cache.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput makes the connection send the body, which turns the request into a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void newUserReachesLogin() throws Exception {
        Activity splash = splash();
        LoginActivity login = open(splash, LoginActivity.class);
        // The splash must finish itself once it has handed over to the login screen.
        assertTrue(splash.isFinishing());
        assertNotNull(login.findViewById(R.id.etUsername));
        // The login button is expected to carry the label Login.
        assertEquals("Login", ((Button) login.findViewById(R.id.rLogin)).getText().toString());
    }
}
