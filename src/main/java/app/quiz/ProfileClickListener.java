/*
 * Click listener that, for any view it is set on, starts ProfileActivity from the home activity
 * with an Intent carrying no extras.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.account.ProfileActivity;

public class ProfileClickListener implements View.OnClickListener {

    final HomeActivity activity;

    public ProfileClickListener(final HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }
}
