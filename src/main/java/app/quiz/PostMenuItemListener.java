/*
 * Acts on the chosen post-menu item by comparing its title text. Share sends the share text plus
 * the current question through a system chooser. Delete and Report Spam record the clicked
 * position on the adapter and open its delete or report dialog. Any other title just closes the
 * menu, and every branch returns true, marking the click handled.
 */
package app.quiz;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

class PostMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final PostMenuClickListener clickListener;
    final PopupMenu popupMenu;

    PostMenuItemListener(PostMenuClickListener clickListener, PopupMenu popupMenu) {
        this.clickListener = clickListener;
        this.popupMenu = popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Matching uses the visible titles, so renaming or translating a title in resources sends
        // that item to the dismiss branch.
        if (menuItem.getTitle().equals("Share")) {
            Toast.makeText(this.clickListener.adapter.activity.getApplicationContext(), "You Clicked : " + menuItem.getTitle(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // The question text of adapter.currentItem follows the filled share text on a new
            // line.
            intent.putExtra("android.intent.extra.TEXT", this.clickListener.adapter.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadFullName(this.clickListener.adapter.activity.getApplicationContext())) + "\n " + this.clickListener.adapter.currentItem.getQuestion());
            this.clickListener.adapter.activity.startActivityForResult(Intent.createChooser(intent, this.clickListener.adapter.activity.getString(R.string.share_to)), 500);
        } else if (menuItem.getTitle().equals("Delete")) {
            // pendingPosition is set before the dialog opens, so it holds this row's position
            // while the dialog is showing.
            this.clickListener.adapter.pendingPosition = this.clickListener.position;
            this.clickListener.adapter.confirmDelete(this.clickListener.adapter.currentItem.getPostId(), this.clickListener.adapter.userId);
        } else if (menuItem.getTitle().equals("Report Spam")) {
            this.clickListener.adapter.pendingPosition = this.clickListener.position;
            // The post id comes from adapter.currentItem, while the position comes from this
            // listener.
            this.clickListener.adapter.showReportDialog(this.clickListener.adapter.currentItem.getPostId(), this.clickListener.adapter.userId);
        } else {
            this.popupMenu.dismiss();
        }
        return true;
    }
}
