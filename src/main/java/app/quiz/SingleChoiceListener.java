/*
 * Records the index tapped in a single-choice dialog into selection[0]. This one-element array is
 * shared with AdapterDeleteListener, which reads it to pick the reason it sends.
 */
package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

public class SingleChoiceListener implements DialogInterface.OnClickListener {
    final MainFeedAdapter adapter;
    final int[] selection;

    public SingleChoiceListener(MainFeedAdapter adapter, int[] selection) {
        this.adapter = adapter;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.selection[0] = which;
    }
}
