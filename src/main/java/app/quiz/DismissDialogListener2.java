/*
 * Button listener that closes the dialog it is attached to when pressed.
 */
package app.quiz;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final QuestionFeedAdapter adapter;

    DismissDialogListener2(QuestionFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
