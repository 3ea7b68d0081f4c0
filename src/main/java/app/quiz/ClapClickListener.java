/*
 * Toggles the current user's clap on the question. It refuses taps while offline and on the user's
 * own question, flips the item's clap flag and count together, updates the count label and button
 * image, and rebuilds the list. It then posts a vote request through PostRequestTask, so the new
 * state shows before any reply. The direction of the vote is held in the adapter's feedVoteUrl,
 * not in the request body.
 */
package app.quiz;

import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

import org.json.JSONObject;

class ClapClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int position;

    ClapClickListener(QuestionFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (Regular_Functions.isNetworkConnected(this.adapter.context)) {
            // currentItem is set only in buildFeedView, so the comparison is with the question's
            // author.
            if (this.adapter.userId != this.adapter.currentItem.getUserid()) {
                try {
                    // getView builds the question row only at position 0, and getItem(0) returns
                    // feedItems.get(0), so this item and currentItem are the same FeedItem while
                    // the list is unchanged.
                    this.adapter.wasClapped = this.adapter.feedItems.get(this.position).getIfgoodies();
                    if (this.adapter.wasClapped) {
                        this.adapter.feedVoteUrl = this.adapter.unclapUrl;
                        this.adapter.feedItems.get(this.position).setIfgoodies(false);
                        // The item's own count is changed here, so the rebuilt row shows it. With 5
                        // stored, the label reads 4 after unclapping and 6 after clapping.
                        this.adapter.currentItem.setGoodies(this.adapter.currentItem.getGoodies() - 1);
                        // goodiesCountView and clapButton are the views of the most recently built
                        // question row.
                        this.adapter.goodiesCountView.setText(Integer.toString(this.adapter.currentItem.getGoodies()));
                        this.adapter.goodiesCountView.setVisibility(View.VISIBLE);
                        this.adapter.clapButton.setBackgroundResource(R.drawable.asq_clap);
                    } else {
                        this.adapter.feedItems.get(this.position).setIfgoodies(true);
                        this.adapter.currentItem.setGoodies(this.adapter.currentItem.getGoodies() + 1);
                        this.adapter.goodiesCountView.setText(Integer.toString(this.adapter.currentItem.getGoodies()));
                        this.adapter.feedVoteUrl = this.adapter.clapUrl;
                        this.adapter.goodiesCountView.setVisibility(View.VISIBLE);
                        this.adapter.clapButton.setBackgroundResource(R.drawable.asq_clapped);
                    }
                    this.adapter.notifyDataSetChanged();
                    // The body is a Vote object holding post_id and user_id, identical for clap
                    // and unclap; only feedVoteUrl differs between them.
                    JSONObject request = new JSONObject();
                    JSONObject vote = new JSONObject();
                    vote.put("post_id", this.adapter.currentItem.getPostId());
                    vote.put("user_id", this.adapter.userId);
                    request.put("Vote", vote);
                    new PostRequestTask(this.adapter).execute(new String[]{request.toString()});
                } catch (Exception e) {
                    Toast.makeText(this.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this.adapter.context, "You cannot Clap for your own Question", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.adapter.context, "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
