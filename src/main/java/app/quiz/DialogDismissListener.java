/*
 * Dialog button handler that only dismisses the dialog and leaves the feed unchanged.
 */
package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    final MainFeedAdapter adapter;

    public DialogDismissListener(MainFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
