/*
 * Starts the report when Submit is pressed, passing the user id, the post id and the chosen reason
 * text as strings, in that order, to ReportSpamTask2.
 */
package app.quiz;

import android.content.DialogInterface;

class ReportSubmitListener implements DialogInterface.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int userId;
    final int postId;
    final String[] reasons;
    final int[] selectedReason;

    ReportSubmitListener(QuestionFeedAdapter adapter, int userId, int postId, String[] reasons, int[] selectedReason) {
        this.adapter = adapter;
        this.userId = userId;
        this.postId = postId;
        this.reasons = reasons;
        this.selectedReason = selectedReason;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // selectedReason[0] is read at click time, so it holds the last choice tapped, or 0 if
        // none was tapped.
        new ReportSpamTask2(this.adapter).execute(new String[]{Integer.toString(this.userId), Integer.toString(this.postId), this.reasons[this.selectedReason[0]]});
    }
}
