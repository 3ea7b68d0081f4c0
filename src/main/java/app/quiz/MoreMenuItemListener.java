/*
 * Acts on the choice made in a feed question's more menu, matching items by their exact title
 * text. Share builds text from R.string.share_text, replacing USER_NAME with the stored full name
 * and appending the question, then opens a chooser. Delete and Report Spam hand the question's
 * position and the viewer's id to the adapter's delete_ques and report_as_spam.
 */
package app.quiz;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {
     final MoreOptionsClickListener optionsListener;
     final PopupMenu popup;

    MoreMenuItemListener(MoreOptionsClickListener optionsListener, PopupMenu popup) {
        this.optionsListener = optionsListener;
        this.popup = popup;
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getTitle().equals("Share")) {
            Toast.makeText(optionsListener.adapter.asqFragment.getActivity(), "You Clicked : " + menuItem.getTitle(), Toast.LENGTH_SHORT).show();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            String shareText = optionsListener.adapter.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadFullName(optionsListener.adapter.activity.getApplicationContext())) + "\n " + optionsListener.adapter.comboItems.get(optionsListener.position).getDatasets().getQuestion();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The chooser is started from adapter.activity with request code 500, not from the
            // fragment, so any result goes to that activity.
            optionsListener.adapter.activity.startActivityForResult(Intent.createChooser(sendIntent, optionsListener.adapter.activity.getString(R.string.share_to)), 500);
        } else if (menuItem.getTitle().equals("Delete")) {
            optionsListener.adapter.delete_ques(optionsListener.position, optionsListener.adapter.userid_fromidb);
        } else if (menuItem.getTitle().equals("Report Spam")) {
            optionsListener.adapter.report_as_spam(optionsListener.position, optionsListener.adapter.userid_fromidb);
        } else {
            this.popup.dismiss();
        }
        // Returning true marks the click as handled for every item.
        return true;
    }
}
