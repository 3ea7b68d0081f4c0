package com.belnodex.visionnotes.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.belnodex.visionnotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.quiz.DatabaseHelper;
import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestJobsTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A signed-in user as the login chain leaves one: pref state 1, the profile and chapters. */
    static void signIn(String userid) {
        AppServer.start();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("state", 1).commit();
        DatabaseHelper db = new DatabaseHelper(app()).open();
        db.insertProfile(userid, "0", "User " + userid, "9876543210", "12", "user" + userid, "u@mail.example", "1", "1", "1");
        db.insertChapter(1, 1, "Electrostatics");
        db.insertChapter(2, 1, "Current Electricity");
        db.close();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        signIn("1");
    }

    /** J18: the chapter's tests come from a hidden URL, so the list ends in "No Tests". */
    @Test
    public void chapterTestListEndsInNoTests() throws Exception {
        Intent intent = new Intent(app(), TestList.class)
                .putExtra("chapterList", new String[]{"Electrostatics", "Current Electricity"})
                .putExtra("chapterName", "Electrostatics").putExtra("subject", 1);
        TestList list = Robolectric.buildActivity(TestList.class, intent).setup().get();
        assertEquals(1, list.ID);
        waitFor(() -> "No Tests".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.lv.getVisibility());

        // The drawer's chapter switch looks the chapter (not a subject) up.
        ShadowToast.reset();
        list.lvChap.performItemClick(null, 1, 1);
        assertEquals(2, list.ID);
        assertEquals("Current Electricity", list.getSupportActionBar().getTitle());
        waitFor(() -> "No Tests".equals(ShadowToast.getTextOfLatestToast()));
    }
}
