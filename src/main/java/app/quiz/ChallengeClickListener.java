/*
 * Handles a click on a profile screen by showing a short Snackbar on the activity's content view
 * that invites the user to compete. Nothing else starts.
 */
package app.quiz;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;

public class ChallengeClickListener implements View.OnClickListener {

    final UserProfileViewActivity activity;

    public ChallengeClickListener(UserProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {


        Snackbar.make(
                activity.content,
                "Give Tests and Compete with this Guy/Girl",
                Snackbar.LENGTH_SHORT).show();
    }
}
