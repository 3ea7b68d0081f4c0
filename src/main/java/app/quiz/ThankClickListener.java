/*
 * Toggles the current user's thank on one answer. It rejects offline taps and taps on the user's
 * own answer, flips the AnsItem's flag and count, updates the shared thank button image, and
 * rebuilds the list. It then sends the vote body and the chosen endpoint to ThankYouTask, so the
 * change shows before any reply.
 */
package app.quiz;

import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.data.AnsItem;
import com.belnodex.visionnotes.base.Regular_Functions;

import org.json.JSONObject;

class ThankClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int position;
    final AnsItem answerItem;

    /**
     * Holds the JSON body built by the most recent tap.
     */
    String requestBody = null;

    ThankClickListener(QuestionFeedAdapter adapter, int position, AnsItem answerItem) {
        this.adapter = adapter;
        this.position = position;
        this.answerItem = answerItem;
    }

    @Override
    public void onClick(View view) {
        if (Regular_Functions.isNetworkConnected(this.adapter.context.getApplicationContext())) {
            // answerItems.get(position) and answerItem are the same element, since buildAnswerView
            // took the item from that index.
            if (this.adapter.userId != this.adapter.answerItems.get(this.position).getUserid()) {
                try {
                    if (this.adapter.answerItems.get(this.position).getIfThnak()) {
                        this.adapter.currentVoteUrl = this.adapter.unthankUrl;
                        this.answerItem.setIfthank(false);
                        // With 3 thanks stored, unthanking leaves 2 and thanking gives 4.
                        this.answerItem.setThankCount(this.answerItem.getThankCount() - 1);
                        // thankButton is the adapter field, which holds the button of the most
                        // recently built answer row.
                        this.adapter.thankButton.setBackgroundResource(R.drawable.ic_thnks_unselec);
                    } else {
                        this.adapter.currentVoteUrl = this.adapter.thankUrl;
                        this.answerItem.setIfthank(true);
                        this.answerItem.setThankCount(this.answerItem.getThankCount() + 1);
                        this.adapter.thankButton.setBackgroundResource(R.drawable.ic_thnks);
                        // Only the thank branch shows the count directly; a count that drops to 0
                        // is hidden when the rebuild runs buildAnswerView again.
                        this.adapter.thankCountView.setVisibility(View.VISIBLE);
                    }
                    this.adapter.notifyDataSetChanged();
                    JSONObject payload = new JSONObject();
                    JSONObject vote = new JSONObject();
                    // post_id carries the answer id here, under the same key the question clap
                    // uses for its post id.
                    vote.put("post_id", this.adapter.answerItems.get(this.position).getAnsId());
                    vote.put("user_id", this.adapter.userId);
                    payload.put("Vote", vote);
                    this.requestBody = payload.toString();
                    // The URL travels as the second argument because the body is identical for
                    // thank and unthank.
                    new ThankYouTask(this.adapter, this.answerItem).execute(new String[]{this.requestBody, this.adapter.currentVoteUrl});
                } catch (Exception e) {
                    Toast.makeText(this.adapter.context.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this.adapter.context.getApplicationContext(), "Sorry....You cannot thank yourself here.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.adapter.context.getApplicationContext(), "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
