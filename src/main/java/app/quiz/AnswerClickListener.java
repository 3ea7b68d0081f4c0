/*
 * Handles a tap on the question's answer button. When the device is online, it records the
 * question's current clap state on the adapter, then opens AnsweritActivity for a result with the
 * question id, the displayed answer count, the row position and the user id. When offline, it only
 * shows a toast.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.app.AnsweritActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

class AnswerClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int position;

    AnswerClickListener(QuestionFeedAdapter questionFeedAdapter, int position) {
        this.adapter = questionFeedAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (Regular_Functions.isNetworkConnected(this.adapter.context)) {
            try {
                // Saved before the answer screen opens, so the adapter keeps the clap state the
                // question had at that moment.
                this.adapter.clapStateOnOpen = this.adapter.currentItem.getIfgoodies();
                Intent intent = new Intent(this.adapter.context.getApplicationContext(), AnsweritActivity.class);
                intent.putExtra("questionid", this.adapter.currentItem.getPostId());
                intent.putExtra("answercount", this.adapter.answersCountView.getText());
                intent.putExtra("position", this.position);
                intent.putExtra("myuserid", this.adapter.userId);
                // Started from the activity rather than the context, so the result comes back to
                // QuestionActivity tagged with ANSWER_REQUEST_CODE.
                this.adapter.activity.startActivityForResult(intent, QuestionFeedAdapter.ANSWER_REQUEST_CODE);
            } catch (Exception e) {
                Toast.makeText(this.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
            }
            // Runs whether or not the launch threw, so the list is rebuilt in both cases.
            this.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this.adapter.context, "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
