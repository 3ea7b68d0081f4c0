/*
 * Opens the profile of an answer's author when the username in an answer row is tapped. It builds
 * the same intent as the avatar listener, with that author's id and the current user's id, and
 * shows a toast when offline.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

class FeedProfileClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int position;

    FeedProfileClickListener(QuestionFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (Regular_Functions.isNetworkConnected(this.adapter.context)) {
            try {
                Intent intent = new Intent(this.adapter.context.getApplicationContext(), UserProfileViewActivity.class);
                // position is the answer index from buildAnswerView, so it indexes answerItems
                // without an offset.
                intent.putExtra("useridofques", this.adapter.answerItems.get(this.position).getUserid());
                // myuserid is read with getInt, so the id from loadUserId is sent as an int.
                intent.putExtra("myuserid", Integer.parseInt(Regular_Functions.loadUserId(this.adapter.context)));
                // The activity is started from the application context, which requires a new task.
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
