/*
 * Closes its dialog with dismiss(), which, unlike cancel(), does not fire the dialog's cancel
 * listener.
 */
package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    final AnswerAdapter adapter;

    public DismissDialogListener(AnswerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
