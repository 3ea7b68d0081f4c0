package com.belnodex.visionnotes;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.belnodex.visionnotes.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartingPointTest {

    /** Waits for the splash's thread to open the next screen. */
    public static Intent nextScreen(Activity splash) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        throw new AssertionError("the splash opened no screen");
    }

    @Test
    public void newUserReachesLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(StartingPoint.class).setup().get();
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.etUsername));
        assertEquals("Login", ((Button) login.findViewById(R.id.rLogin)).getText().toString());
    }
}
