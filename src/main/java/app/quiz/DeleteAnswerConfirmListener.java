package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;

/**
 * Positive button of the delete confirmation for one answer.
 */
public class DeleteAnswerConfirmListener implements DialogInterface.OnClickListener {
    final AnswerAdapter adapter;
    final int position;
    final String userId;

    public DeleteAnswerConfirmListener(AnswerAdapter adapter, int position, String userId){
        this.adapter = adapter;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Saved on the adapter, where DeleteAnswerTask takes the answer that it removes once the
        // server confirms.
        adapter.more_option_position = position;
        // The answer id goes first and the user id second.
        new DeleteAnswerTask(adapter).execute(new String[]{Integer.toString(adapter.ansItems.get(position).getAnsId()), userId});
    }
}
