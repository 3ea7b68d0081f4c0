/*
 * When a view is clicked, opens the profile screen of the author of the feed item at a fixed
 * position. This needs a network connection; without one it shows a toast instead.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;
import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

public class AdapterProfileClickListener implements View.OnClickListener {
    final MainFeedAdapter adapter;
    final int position;

    public AdapterProfileClickListener(MainFeedAdapter mainFeedAdapter, int position) {
        this.adapter = mainFeedAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (Regular_Functions.isNetworkConnected(this.adapter.activity)) {
            try {
                Intent intent = new Intent(this.adapter.activity.getApplicationContext(), UserProfileViewActivity.class);
                // The author's id goes in "useridofques" and the viewer's id in "myuserid". The
                // item is looked up at click time, so position must still be in range.
                intent.putExtra("useridofques", this.adapter.comboItems.get(this.position).getuDatasets().getUserid());
                intent.putExtra("myuserid", this.adapter.userid_fromidb);
                // Started through asqFragment with ApiConfig.USER_PROFILE_REQUEST, so the result comes back
                // to that fragment rather than to the activity.
                this.adapter.asqFragment.startActivityForResult(intent, ApiConfig.USER_PROFILE_REQUEST);
            } catch (Exception e) {
                // Any failure while building or starting the intent, such as an out-of-range
                // position, is only logged.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.adapter.activity.getApplicationContext(), "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
