/*
 * Opens the answer screen for a question in the UproAdapter list when the device is online. The
 * question id comes from uproItems at the position fixed when the listener was made, and the
 * answer count comes from the row's text. The screen is started from adapter.activity, so the
 * result returns there under UproAdapter.ANSWER_to_QUESTION.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.UproAdapter;
import com.belnodex.visionnotes.asq.app.AnsweritActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

public class UproAnswerClickListener implements View.OnClickListener {
    final UproAdapter adapter;
    final int position;
    final UproAdapter.UproViewHolder holder;

    public UproAnswerClickListener(UproAdapter uproAdapter, int position, UproAdapter.UproViewHolder holder) {
        this.adapter = uproAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (Regular_Functions.isNetworkConnected(adapter.activity)) {
            Intent intent;
            // No account activation is checked on this path, and any failure is shown as a toast
            // with the exception text.
            try {
                intent = new Intent(adapter.activity, AnsweritActivity.class);
                intent.putExtra("questionid", adapter.uproItems.get(this.position).getQuesid());
                intent.putExtra("answercount", holder.answerCounts.getText());
                intent.putExtra("position", this.position);
                intent.putExtra("myuserid", adapter.userid_fromidb);
                adapter.activity.startActivityForResult(intent, UproAdapter.ANSWER_to_QUESTION);


            } catch (Exception ex) {
                Toast.makeText(adapter
                        .activity, ex.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(adapter
                    .activity.getApplicationContext(), "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }

    }
}
