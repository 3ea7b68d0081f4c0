/*
 * Handles a choice in the popup menu of one answer, matching each item by its shown title. "Share"
 * sends the share text, with USER_NAME replaced by the saved full name, followed by the answer
 * through a chooser. "Delete" and "Report Spam" pass the position and the current user id, as
 * text, to the adapter. Any other title only dismisses the menu.
 */
package app.quiz;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

class AnswerMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final AnswerMoreMenuClickListener owner;
    final PopupMenu menu;

    AnswerMenuItemListener(AnswerMoreMenuClickListener listener, PopupMenu helper) {
        owner = listener;
        menu = helper;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle().equals("Share")) {
            String url = owner.adapter.ansItems.get(owner.position).getImage() == null ? "" : owner.adapter.ansItems.get(owner.position).getImage();
            String msg = owner.adapter.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadFullName(owner.adapter.activity.getApplicationContext()));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // The shared text is the message, then a line break and a space, then the answer text.
            intent.putExtra(Intent.EXTRA_TEXT, msg + "\n " + owner.adapter.ansItems.get(owner.position).getAnswer());
            // The chooser is started for a result with request code 500, which comes back to the
            // activity's result callback.
            owner.adapter.activity.startActivityForResult(Intent.createChooser(intent, owner.adapter.activity.getString(R.string.share_title)), 500);

        } else if (item.getTitle().equals("Delete")) {
            // The numeric user id is turned into text first, so an id of 12 reaches the adapter as
            // "12".
            owner.adapter.delete_ques(owner.position, Integer.toString(owner.adapter.userid_fromidb));
        } else if (item.getTitle().equals("Report Spam")) {
            owner.adapter.report_as_spam(owner.position, Integer.toString(owner.adapter.userid_fromidb));
        } else
            menu.dismiss();

        // Returns true for every item, including unmatched titles, so each click counts as
        // handled.
        return true;
    }
}
