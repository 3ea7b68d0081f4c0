/*
 * Negative-button handler for the verify dialog; it cancels the dialog and leaves the fragment's
 * verify values as they are.
 */
package app.quiz;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AskQuestionFragment feed;
    CancelClickListener(AskQuestionFragment askQuestionFragment) {
        feed = askQuestionFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
