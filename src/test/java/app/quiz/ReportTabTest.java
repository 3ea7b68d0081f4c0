package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.R;
import com.facebook.Session;
import com.facebook.SessionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTabTest {

    SharedPreferences prefs;
    HomeActivity activity;

    @Before
    public void fivePiecesTenMinutesIntoARefill() throws Exception {
        Session.setActiveSession(null);
        prefs = PreferenceManager.getDefaultSharedPreferences(app());
        prefs.edit().putString("TOFFEE", "5")
                .putLong("timeStarted", Calendar.getInstance().getTimeInMillis() - 10 * 60 * 1000)
                .putBoolean("fb", true).commit();
        activity = InviteTabTest.home();
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void countTimerAndFacebookGateOfRequests() {
        assertEquals("5", text(activity, R.id.tvTofeeCount));
        assertTrue(text(activity, R.id.timerText), text(activity, R.id.timerText).startsWith("Time for the next TOFFEE: 19:5"));

        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MINUTES);
        assertEquals("6", text(activity, R.id.tvTofeeCount));
        assertEquals("6", prefs.getString("TOFFEE", null));

        View requests = activity.findViewById(R.id.requestsButton);
        TextView badge = (TextView) ((ViewGroup) requests.getParent()).getChildAt(1);
        assertEquals("0", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        requests.performClick();
        assertEquals("Connect with Facebook", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileImageStartsFacebookSignInAndCancelUnlinks() {
        activity.findViewById(R.id.profileImage).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.LoginActivity", signIn.getComponent().getClassName());
        assertEquals(SessionState.OPENING, Session.getActiveSession().getState());

        // Sign-in can't complete here: the user backs out of it.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());
        assertFalse(prefs.getBoolean("fb", true));
    }

    @Test
    public void requestsNeedTheNetworkFirst() {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        activity.findViewById(R.id.requestsButton).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
