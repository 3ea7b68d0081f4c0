/*
 * On click, opens the profile screen of the author of the feed item at a fixed position, starting
 * it from the adapter's context. This needs a network connection; without one it shows a toast.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

class ProfileOpenClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int position;

    ProfileOpenClickListener(QuestionFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (Regular_Functions.isNetworkConnected(this.adapter.context)) {
            try {
                Intent intent = new Intent(this.adapter.context.getApplicationContext(), UserProfileViewActivity.class);
                // The item is read at click time from feedItems, so position must still be in
                // range. An out-of-range index throws and is only logged.
                intent.putExtra("useridofques", this.adapter.feedItems.get(this.position).getUserid());
                intent.putExtra("myuserid", this.adapter.userId);
                // NEW_TASK lets the start succeed even when adapter.context is not an Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.adapter.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.adapter.context, "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
