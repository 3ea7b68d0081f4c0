/*
 * Reacts to a choice in an answer's popup menu by matching the item's title text. Share sends the
 * question text through a chooser. Delete opens the adapter's confirmation dialog and Report Spam
 * opens its reason dialog, both with the answer id and the current user id. Any other item
 * dismisses the menu.
 */
package app.quiz;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

class AnswerMenuItemListener2 implements PopupMenu.OnMenuItemClickListener {
    final AnswerMenuClickListener parent;
    final PopupMenu menu;

    AnswerMenuItemListener2(AnswerMenuClickListener answerMenuClickListener, PopupMenu popupMenuHelper) {
        this.parent = answerMenuClickListener;
        this.menu = popupMenuHelper;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Titles are compared as literal strings, so renaming an item in menu_ans stops its branch
        // from matching and the item falls through to dismiss.
        if (menuItem.getTitle().equals("Share")) {
            Toast.makeText(this.parent.adapter.activity.getApplicationContext(), "You Clicked : " + menuItem.getTitle(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // "USER_NAME" in share_text1 is replaced with the value from loadFullName,
            // followed by a newline and the question text.
            intent.putExtra("android.intent.extra.TEXT", this.parent.adapter.activity.getString(R.string.share_text1).replace("USER_NAME", Regular_Functions.loadFullName(this.parent.adapter.activity.getApplicationContext())) + "\n " + this.parent.adapter.currentItem.getQuestion());
            // The chooser is started for a result on the activity with request code 500.
            this.parent.adapter.activity.startActivityForResult(Intent.createChooser(intent, this.parent.adapter.activity.getString(R.string.share_text_ques)), 500);
        } else if (menuItem.getTitle().equals("Delete")) {
            this.parent.adapter.confirmDelete(this.parent.answerItem.getAnsId(), this.parent.adapter.userId);
        } else if (menuItem.getTitle().equals("Report Spam")) {
            this.parent.adapter.showReportDialog(this.parent.answerItem.getAnsId(), this.parent.adapter.userId);
        } else {
            this.menu.dismiss();
        }
        // Always true, so every click counts as handled whichever branch ran.
        return true;
    }
}
