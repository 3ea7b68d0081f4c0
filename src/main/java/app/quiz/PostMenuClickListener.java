package app.quiz;

import android.view.View;
import android.widget.PopupMenu;

import com.belnodex.visionnotes.R;

class PostMenuClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int position;

    PostMenuClickListener(QuestionFeedAdapter questionFeedAdapter, int i) {
        this.adapter = questionFeedAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The popup is anchored to the adapter's menuButton, not to the view that was clicked.
        PopupMenu popupMenuHelper = new PopupMenu(this.adapter.activity, this.adapter.menuButton);
        // The menu must be inflated before getItem(2) can be hidden below.
        popupMenuHelper.inflate(R.menu.menu_post);
        // Only the post's author sees the third menu entry
        if (this.adapter.currentItem.getUserid() != this.adapter.userId) {
            popupMenuHelper.getMenu().getItem(2).setVisible(false);
        }
        popupMenuHelper.show();
        popupMenuHelper.setOnMenuItemClickListener(new PostMenuItemListener(this, popupMenuHelper));
    }
}
