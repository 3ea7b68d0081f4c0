/*
 * Opens the popup menu for the answer at a fixed position when the row's more view is tapped. It
 * hides the third item when the answer's author is not the current user. Clicks go to an
 * AnswerMenuItemListener, which reads the adapter and the position through this object.
 */
package app.quiz;

import android.view.View;
import android.widget.PopupMenu;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;

public class AnswerMoreMenuClickListener implements View.OnClickListener {
    final AnswerAdapter adapter;
    final AnswerAdapter.AnsViewHolder holder;
    final int position;

    public AnswerMoreMenuClickListener(AnswerAdapter adapter, AnswerAdapter.AnsViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The menu is anchored to the row's more view, so it opens beside that row.
        PopupMenu menuHelper = new PopupMenu(adapter.activity, holder.more);
        menuHelper.inflate(R.menu.home_menu_one);
        // Only the author of the answer sees the third menu item
        if (adapter.ansItems.get(position).getUserid() != adapter.userid_fromidb) {
            menuHelper.getMenu().getItem(2).setVisible(false);
        }
        menuHelper.show();
        // The click listener is set after show(). No item can be clicked before this method
        // returns on the UI thread.
        menuHelper.setOnMenuItemClickListener(new AnswerMenuItemListener(this, menuHelper));
    }
}
