/*
 * A click listener that holds a profile activity reference but does nothing when clicked.
 */
package app.quiz;

import android.view.View;

import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;

public class ProfileClickListener2 implements View.OnClickListener {
    final UserProfileViewActivity activity;

    public ProfileClickListener2(UserProfileViewActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
    }
}
