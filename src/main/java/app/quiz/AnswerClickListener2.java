/*
 * Opens the answer screen for one feed question, but only when two checks pass: the device is
 * online (checked through Regular_Functions) and the stored user_activation value is 1. The
 * position and view holder are fixed when the listener is made. So the question id comes from
 * adapter.comboItems at that index, and the answer count is the holder's shown text. The screen is
 * started through adapter.asqFragment, so its result returns to that fragment under
 * ApiConfig.ANSWER_REQUEST.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;
import com.belnodex.visionnotes.asq.app.AnsweritActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

public class AnswerClickListener2 implements View.OnClickListener {
    final MainFeedAdapter adapter;
    final int position;
    final MainFeedAdapter.MainFeedViewHolder holder;

    public AnswerClickListener2(MainFeedAdapter mainFeedAdapter, int position, MainFeedAdapter.MainFeedViewHolder holder) {
        this.adapter = mainFeedAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (Regular_Functions.isNetworkConnected(adapter.activity)) {
            // A missing activation value reads as 0 and is treated as not activated.
            if (adapter.quickStartPreferences.readInt("user_activation", 0) == 1) {
                Intent intent;
                try {
                    // Other feed paths pass adapter.context to editcache.cacheRecentList, so it is
                    // refreshed here from the tapped view.
                    adapter.context = v.getContext();
                    intent = new Intent(adapter.activity, AnsweritActivity.class);
                    intent.putExtra("questionid", adapter.comboItems.get(this.position).getDatasets().getPostId());
                    intent.putExtra("answercount", holder.answerscount.getText());
                    intent.putExtra("position", this.position);
                    intent.putExtra("myuserid", adapter.userid_fromidb);
                    adapter.asqFragment.startActivityForResult(intent, ApiConfig.ANSWER_REQUEST);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                Toast.makeText(adapter.activity.getApplicationContext(), "First Please activate Your Account", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(adapter.activity.getApplicationContext(), "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
