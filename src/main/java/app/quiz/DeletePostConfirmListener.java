/*
 * Confirm-button listener for the delete dialog. It starts DeletePostTask with the post id first
 * and the user id second, the order postDeleteRequest reads them in.
 */
package app.quiz;

import android.content.DialogInterface;

class DeletePostConfirmListener implements DialogInterface.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int postId;
    final int userId;

    DeletePostConfirmListener(QuestionFeedAdapter questionFeedAdapter, int postId, int userId) {
        this.adapter = questionFeedAdapter;
        this.postId = postId;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        new DeletePostTask(this.adapter).execute(new String[]{Integer.toString(this.postId), Integer.toString(this.userId)});
    }
}
