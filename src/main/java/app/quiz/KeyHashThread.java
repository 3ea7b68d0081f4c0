/*
 * Runs off the UI thread, so the two-second sleep holds the splash without freezing it.
 */
package app.quiz;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.NotificationService;
import com.belnodex.visionnotes.StartingPoint;
import com.belnodex.visionnotes.account.LoginActivity;

/**
 * Runs behind the splash screen: it logs the app's key hash, keeps the splash up for a moment,
 * starts the update check, and then opens HomeActivity when the preference "state" says the user
 * is logged in, else LoginActivity. The splash is finished.
 */
public class KeyHashThread extends Thread {
    /**
     * Milliseconds.
     */
    private static final long SPLASH_TIME = 2000;
    private final StartingPoint activity;

    public KeyHashThread(StartingPoint activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("KeyHashThread", "Key hash: " + StartingPoint.getKeyHash(activity));
        try {
            sleep(SPLASH_TIME);
        } catch (InterruptedException e) {
            Log.e("KeyHashThread", e.toString());
        }
        activity.startService(new Intent(activity, NotificationService.class));
        // Missing "state" reads as 0, so a fresh install, or any value but 1, goes to
        // LoginActivity.
        int state = PreferenceManager.getDefaultSharedPreferences(activity).getInt("state", 0);
        Class<?> next = state == 1 ? HomeActivity.class : LoginActivity.class;
        activity.startActivity(new Intent(activity, next));
        // Finishing the splash removes it from the back stack, so Back does not return to it.
        activity.finish();
    }
}
