/*
 * Toggles the viewer's clap on a feed question, updating the row at once and then telling the
 * server. The click first checks that the device is online and that the viewer did not write the
 * question. It then flips the item's goodies flag, moves its count by one, caches the list and
 * refreshes the adapter. Finally VoteTask posts the vote JSON to the up or down URL chosen by the
 * new state.
 */
package app.quiz;

import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;
import com.belnodex.visionnotes.asq.data.ComboItem;
import com.belnodex.visionnotes.base.Regular_Functions;

import org.json.JSONObject;

public class GoodiesClickListener implements View.OnClickListener {
    final MainFeedAdapter adapter;
    final int position;
    final MainFeedAdapter.MainFeedViewHolder holder;
    final ComboItem item;

    public GoodiesClickListener(MainFeedAdapter adapter, int position, MainFeedAdapter.MainFeedViewHolder holder, ComboItem item) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if (Regular_Functions.isNetworkConnected(adapter.activity)) {
            if (adapter.userid_fromidb != adapter.comboItems.get(this.position).getuDatasets().getUserid()) {
                try {
                    // An existing clap is withdrawn: with 5 claps, both the shown text and the
                    // stored count become 4 and the down URL is used. Without a clap, 5 becomes 6
                    // and the up URL is used.
                    if (adapter.comboItems.get(this.position).getDatasets().getIfgoodies()) {//logic to add or subtract delt cumt of question means imtis ho to km karo nah ho to jada karo
                        holder.ifgoodyUrl = adapter.goodydownUrl;
                        adapter.comboItems.get(this.position).getDatasets().setIfgoodies(false);
                        holder.goodiescount.setText(Integer.toString(item.getDatasets().getGoodies() - 1));
                        adapter.comboItems.get(this.position).getDatasets().setGoodies(item.getDatasets().getGoodies() - 1);
                        holder.goodiescount.setVisibility(View.VISIBLE);
                    } else {

                        adapter.comboItems.get(this.position).getDatasets().setIfgoodies(true);
                        holder.goodiescount.setText(Integer.toString(item.getDatasets().getGoodies() + 1));
                        adapter.comboItems.get(this.position).getDatasets().setGoodies(item.getDatasets().getGoodies() + 1);
                        holder.ifgoodyUrl = adapter.goodyupUrl;
                        holder.goodiescount.setVisibility(View.VISIBLE);
                    }
                    // The list is cached and redrawn before the request is sent, so the change
                    // shows whatever the server later replies.
                    adapter.editcache.cacheRecentList(adapter.comboItems, adapter.context);
                    adapter.notifyDataSetChanged();
                    JSONObject mainObj = new JSONObject();
                    JSONObject q_id_u_id = new JSONObject();
                    q_id_u_id.put("post_id", adapter.comboItems.get(this.position).getDatasets().getPostId());
                    q_id_u_id.put("user_id", adapter.userid_fromidb);

                    mainObj.put("Vote", q_id_u_id);

                    String postData = mainObj.toString();

                    // VoteTask reads the JSON body first and the URL second.
                    new VoteTask(adapter).execute(new String[]{postData, holder.ifgoodyUrl, Integer.toString(this.position)});

                } catch (Exception ex) {
                    Toast.makeText(adapter.activity, ex.toString(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(adapter.activity.getApplicationContext(), "You cannot Clap for your own Question", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(adapter.activity.getApplicationContext(), "Please Connect to Internet first", Toast.LENGTH_LONG).show();
        }
    }
}
