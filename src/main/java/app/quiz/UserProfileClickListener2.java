/*
 * Opens the profile of a feed question's author when the device is online. It passes the author's
 * user id, taken from the question at the fixed position, along with the viewer's own id. The
 * intent is built on the application context but started through adapter.asqFragment, so the
 * result returns to that fragment under ApiConfig.USER_PROFILE_REQUEST.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;
import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

public class UserProfileClickListener2 implements View.OnClickListener {
    final MainFeedAdapter adapter;
    final int position;

    public UserProfileClickListener2(MainFeedAdapter mainFeedAdapter, int position) {
        this.adapter = mainFeedAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (Regular_Functions.isNetworkConnected(adapter.activity)) {
            Intent intent;
            try {
                intent = new Intent(adapter.activity.getApplicationContext(), UserProfileViewActivity.class);
                intent.putExtra("useridofques", adapter.comboItems.get(this.position).getuDatasets().getUserid());
                intent.putExtra("myuserid", adapter.userid_fromidb);
                adapter.asqFragment.startActivityForResult(intent, ApiConfig.USER_PROFILE_REQUEST);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            Toast.makeText(adapter.activity.getApplicationContext(), "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
