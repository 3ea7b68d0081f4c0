/*
 * Opens the profile screen of the answer's author at a fixed position, but only when the network
 * is connected; otherwise it shows a toast. The extras carry the author's id and the current
 * user's id. Any exception while building or starting the intent is printed and dropped, so the
 * tap then does nothing.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;
import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;
import com.belnodex.visionnotes.base.Regular_Functions;

public class AnswerUserClickListener implements View.OnClickListener {
    final AnswerAdapter adapter;
    final int position;

    public AnswerUserClickListener(AnswerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (Regular_Functions.isNetworkConnected(adapter.activity)) {
            try {
                Intent i = new Intent(adapter.activity.getApplicationContext(), UserProfileViewActivity.class);
                // The author's id goes under the key useridofques and the viewer's own id under
                // myuserid.
                i.putExtra("useridofques", adapter.ansItems.get(position).getUserid());
                i.putExtra("myuserid", adapter.userid_fromidb);
                adapter.activity.startActivity(i);
            } catch (Exception e) {
                // A failure here only prints the stack trace and shows the user no message.
                e.printStackTrace();

            }
        } else {
            Toast.makeText(adapter.activity.getApplicationContext(), "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
