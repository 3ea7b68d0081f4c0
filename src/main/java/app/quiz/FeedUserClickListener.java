/*
 * Opens the profile of the question's author when the username in the question row is tapped. It
 * sends that author's id and the adapter's stored user id, and only shows a toast when offline.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

class FeedUserClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int position;

    FeedUserClickListener(QuestionFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (Regular_Functions.isNetworkConnected(this.adapter.context)) {
            try {
                Intent intent = new Intent(this.adapter.context, UserProfileViewActivity.class);
                // This listener is created by buildFeedView, which getView calls only for position
                // 0, so this reads the question item.
                intent.putExtra("useridofques", this.adapter.feedItems.get(this.position).getUserid());
                // myuserid is the int read from preferences.
                intent.putExtra("myuserid", this.adapter.userId);
                // Required because startActivity below runs on the application context rather than
                // on an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.adapter.context.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.adapter.context, "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
