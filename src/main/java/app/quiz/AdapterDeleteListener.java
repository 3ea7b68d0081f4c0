/*
 * Starts a spam report for the feed item at a fixed position when a dialog button is pressed. It
 * passes ReportSpamTask3 the post type, that item's post id and the option picked through
 * selection[0].
 */
package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

public class AdapterDeleteListener implements DialogInterface.OnClickListener {
    final MainFeedAdapter adapter;
    final int postType;
    final int position;
    final String[] options;
    final int[] selection;

    public AdapterDeleteListener(MainFeedAdapter mainFeedAdapter, int postType, int position, String[] options, int[] selection) {
        this.adapter = mainFeedAdapter;
        this.postType = postType;
        this.position = position;
        this.options = options;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // selection is a one-element array shared with the dialog's choice listener, so it holds
        // the index picked last when this button is pressed.
        new ReportSpamTask3(this.adapter).execute(new String[]{Integer.toString(this.postType), Integer.toString(this.adapter.comboItems.get(this.position).getDatasets().getPostId()), this.options[this.selection[0]]});
    }
}
