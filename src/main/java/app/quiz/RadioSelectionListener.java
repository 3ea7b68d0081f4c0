/*
 * Writes the picked radio index into slot 0 of the given array. The one-element array lets the
 * dialog code and ReportReasonConfirmListener share a value that changes after they are built.
 */
package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;

public class RadioSelectionListener implements DialogInterface.OnClickListener {
    final AnswerAdapter adapter;
    final int[] selected;

    public RadioSelectionListener(AnswerAdapter adapter, int[] selected){
        this.adapter = adapter;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        selected[0] = which;
    }
}
