package app.quiz;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;
import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

/**
 * Cancels rather than dismisses the dialog, so any cancel listener on it runs. Used by the report
 * dialogs of both the answer list and the feed.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    final RecyclerView.Adapter adapter;

    public CancelDialogListener(AnswerAdapter adapter){
        this.adapter = adapter;
    }

    public CancelDialogListener(MainFeedAdapter mainFeedAdapter) {
        this.adapter = mainFeedAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
