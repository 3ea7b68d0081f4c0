package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainFeedAdapter adapter;

    public CancelDialogListener(MainFeedAdapter mainFeedAdapter) {
        this.adapter = mainFeedAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Uses cancel() rather than dismiss(), so any cancel listener on the dialog also fires.
        dialogInterface.cancel();
    }
}
