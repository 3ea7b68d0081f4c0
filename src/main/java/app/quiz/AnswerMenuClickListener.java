package app.quiz;

import android.view.View;
import android.widget.PopupMenu;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.data.AnsItem;

class AnswerMenuClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;
    final AnsItem answerItem;

    AnswerMenuClickListener(QuestionFeedAdapter questionFeedAdapter, AnsItem ansItem) {
        this.adapter = questionFeedAdapter;
        this.answerItem = ansItem;
    }

    @Override
    public void onClick(View view) {
        // Anchored to the menu button that was tapped.
        PopupMenu popupMenuHelper = new PopupMenu(this.adapter.activity, view);
        popupMenuHelper.inflate(R.menu.menu_ans);
        if (this.answerItem.getUserid() != this.adapter.userId) {
            // Index 2 depends on the item order in menu_ans; that item (Delete) is hidden when the
            // current user did not write the answer.
            popupMenuHelper.getMenu().getItem(2).setVisible(false);
        }
        popupMenuHelper.show();
        popupMenuHelper.setOnMenuItemClickListener(new AnswerMenuItemListener2(this, popupMenuHelper));
    }
}
