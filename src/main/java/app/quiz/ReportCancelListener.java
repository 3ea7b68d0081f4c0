/*
 * Closes the report dialog by cancelling it when Cancel is pressed, so no report is sent.
 */
package app.quiz;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnClickListener {
    final QuestionFeedAdapter adapter;

    ReportCancelListener(QuestionFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
