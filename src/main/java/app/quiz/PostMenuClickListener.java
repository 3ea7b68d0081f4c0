/*
 * Opens the post menu anchored on the adapter's menu button and hands item clicks to
 * PostMenuItemListener. That listener reads adapter.currentItem and this listener's position.
 */
package app.quiz;

import android.view.View;
import android.widget.PopupMenu;

import com.belnodex.visionnotes.R;

class PostMenuClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int position;

    PostMenuClickListener(QuestionFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.adapter.activity, this.adapter.menuButton);
        popupMenu.inflate(R.menu.menu_post);
        // Only the post's author sees the third menu entry
        if (this.adapter.currentItem.getUserid() != this.adapter.userId) {
            // The check reads adapter.currentItem rather than the item at position, so it follows
            // whichever item the adapter last stored there.
            popupMenu.getMenu().getItem(2).setVisible(false);
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PostMenuItemListener(this, popupMenu));
    }
}
