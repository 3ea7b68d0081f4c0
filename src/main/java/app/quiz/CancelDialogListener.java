package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;

/**
 * Cancels rather than dismisses the dialog, so any cancel listener on it runs.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    final AnswerAdapter adapter;

    public CancelDialogListener(AnswerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
