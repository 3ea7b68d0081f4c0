package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

/**
 * Records the position on the adapter, where the delete task reads it on return. It then starts
 * the task with the post id and user id.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MainFeedAdapter adapter;
    final int position;
    final int userId;

    public DeleteConfirmListener(MainFeedAdapter mainFeedAdapter, int position, int userId) {
        this.adapter = mainFeedAdapter;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.more_option_position = this.position;
        // Post id goes first and user id second. The task sends the second argument as user_id.
        new DeleteQuestionTask(adapter).execute(new String[]{Integer.toString(adapter.comboItems.get(this.position).getDatasets().getPostId()), Integer.toString(userId)});
    }
}
