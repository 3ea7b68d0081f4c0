/*
 * Opens the user's timeline screen, passing the profile reply stored on the activity as a string
 * extra named "response". If the activity's isOnline reports no connection, a toast asks the user
 * to connect. Any exception while starting the screen, such as the reply not having been stored
 * yet, is shown as a toast with its text.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;
import com.belnodex.visionnotes.asq.app.UserTimeLine;

public class TimelineClickListener implements View.OnClickListener {
    final UserProfileViewActivity activity;
    public TimelineClickListener(UserProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isOnline()) {
            try {
                Intent intent = new Intent(activity, UserTimeLine.class);
                intent.putExtra("response", activity.responsetotimeline
                        .toString());
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(),
                        e.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "Please Connect to Internet first",
                    Toast.LENGTH_LONG).show();
        }

    }
}
