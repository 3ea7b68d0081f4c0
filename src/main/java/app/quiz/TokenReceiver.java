/*
 * Broadcast receiver that, on each broadcast, checks the default shared preferences for
 * "sentTokenToServer" and shows a registration error toast when it is false.
 */
package app.quiz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.R;

public class TokenReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    public TokenReceiver(final HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A key that was never written reads as false, so the toast also shows before any success
        // has been stored.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false)) {
            Toast.makeText(activity.getApplicationContext(), R.string.notification_register_error, Toast.LENGTH_LONG).show();
        }
    }
}
