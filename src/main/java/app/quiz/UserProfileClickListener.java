/*
 * When the network is connected, opens the profile screen for the author of the answer at a fixed
 * position; otherwise it shows a toast. The extras pass the author's id and the current user's id
 * to that screen. Any exception while building or starting the intent is printed and dropped, so
 * the tap then has no visible effect.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;
import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

public class UserProfileClickListener implements View.OnClickListener {
    final AnswerAdapter adapter;
    final int position;

    public UserProfileClickListener(AnswerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (Regular_Functions.isNetworkConnected(adapter.activity)) {
            try {
                Intent i = new Intent(adapter.activity.getApplicationContext(), UserProfileViewActivity.class);
                // The author's id goes under useridofques and the current user's id under
                // myuserid.
                i.putExtra("useridofques", adapter.ansItems.get(position).getUserid());
                i.putExtra("myuserid", adapter.userid_fromidb);
                adapter.activity.startActivity(i);
            } catch (Exception e) {
                // A failure only prints the stack trace and shows the user no message.
                e.printStackTrace();

            }
        } else {
            Toast.makeText(adapter.activity.getApplicationContext(), "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
