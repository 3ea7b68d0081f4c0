/*
 * Click handler that opens the UpdatePic screen from ProfileActivity, replacing the default
 * transition with the open_next and close_pre animations.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.ProfileActivity;
import com.belnodex.visionnotes.account.UpdatePic;

public class OpenUpdatePicListener implements View.OnClickListener {

    final ProfileActivity activity;

    public OpenUpdatePicListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(this.activity, UpdatePic.class);
        this.activity.startActivity(intent);
        // Called right after startActivity so the custom animations apply to this transition.
        this.activity.overridePendingTransition(R.anim.open_next, R.anim.close_pre);
    }
}
