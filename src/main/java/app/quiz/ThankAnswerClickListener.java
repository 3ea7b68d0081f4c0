/*
 * Toggles the current user's thank on one answer. It flips the item's thanked flag and its count
 * and swaps the thumb icon at once. It then sends the JSON vote {"Vote": {"post_id", "user_id"}}
 * to the thank-down or thank-up URL through ThankTask. When the device is offline, or the answer
 * is the user's own, the tap only shows a toast. The chosen URL is stored in the adapter's
 * ifthankUrl before the task starts.
 */
package app.quiz;

import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;
import com.belnodex.visionnotes.asq.data.AnsItem;
import com.belnodex.visionnotes.base.Regular_Functions;

import org.json.JSONObject;

public class ThankAnswerClickListener implements View.OnClickListener {
    final AnswerAdapter adapter;
    final AnsItem item;
    final int position;
    final AnswerAdapter.AnsViewHolder holder;
    /**
     * Holds the last vote body built by a click.
     */
    String json;

    public ThankAnswerClickListener(AnswerAdapter adapter, AnsItem item, int position, AnswerAdapter.AnsViewHolder holder){
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
        json = null;
    }

    @Override
    public void onClick(View v) {
        if (Regular_Functions.isNetworkConnected(adapter.activity)) {
            if (adapter.userid_fromidb != item.getUserid()) {
                try {
                    // The flag is read from ansItems at position but changed on item, so both must
                    // refer to the same answer.
                    if (adapter.ansItems.get(position).getIfThnak()) {
                        adapter.ifthankUrl = adapter.thankdownUrl;
                        item.setIfthank(false);
                        // To remove a thank, the count drops, for example from 5 to 4, and the
                        // thumb turns gray.
                        item.setThankCount(item.getThankCount() - 1);
                        holder.ifthankyou.setBackgroundResource(R.drawable.ic_thumb_up_gray_48dp);
                    } else {
                        adapter.ifthankUrl = adapter.thankupUrl;
                        item.setIfthank(true);
                        // To add a thank, a count of 4 becomes 5, the thumb turns blue, and the
                        // count view is shown in case it was hidden.
                        item.setThankCount(item.getThankCount() + 1);
                        holder.ifthankyou.setBackgroundResource(R.drawable.ic_thumb_up_blue_48dp);
                        holder.thankcounts.setVisibility(View.VISIBLE);
                    }
                    // Rebinding all rows shows the new count and icon from the item's updated
                    // fields.
                    adapter.notifyDataSetChanged();
                    JSONObject payload = new JSONObject();
                    JSONObject vote = new JSONObject();
                    vote.put("post_id", adapter.ansItems.get(position).getAnsId());
                    vote.put("user_id", adapter.userid_fromidb);
                    payload.put("Vote", vote);
                    json = payload.toString();
                    // The params are the JSON body and then the target URL.
                    new ThankTask(adapter, item).execute(new String[]{json, adapter.ifthankUrl});
                } catch (Exception e) {
                    // A JSON failure shows its exception text, and the flag and count changes made
                    // above stay in place.
                    Toast.makeText(adapter.activity, e.toString(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(adapter.activity.getApplicationContext(), "Sorry....You cannot thank yourself here.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(adapter.activity.getApplicationContext(), "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
