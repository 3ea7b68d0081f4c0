/*
 * Shows the more menu for one feed question, anchored on the row's more view, and routes its item
 * clicks to MoreMenuItemListener.
 */
package app.quiz;

import android.view.View;
import android.widget.PopupMenu;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

public class MoreOptionsClickListener implements View.OnClickListener {
    final MainFeedAdapter adapter;
    final MainFeedAdapter.MainFeedViewHolder holder;
    final int position;

    public MoreOptionsClickListener(MainFeedAdapter adapter, MainFeedAdapter.MainFeedViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
            PopupMenu popup = new PopupMenu(adapter.asqFragment.getActivity(), this.holder.more);
            popup.inflate(R.menu.menu_more);
            // The third menu item (index 2) stays visible only when the viewer wrote the question.
            if (adapter.comboItems.get(this.position).getuDatasets().getUserid() != adapter.userid_fromidb){
                popup.getMenu().getItem(2).setVisible(false);
            }
            popup.show();

            // Setting the listener after show still works, because item clicks can only come
            // later.
            popup.setOnMenuItemClickListener(new MoreMenuItemListener(this,popup));
    }
}
