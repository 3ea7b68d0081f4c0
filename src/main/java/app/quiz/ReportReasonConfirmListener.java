/*
 * On confirm, starts ReportSpamTask with three params in order: the reporting user id, the id of
 * the answer at the stored position, and the reason text options[selectedIndex[0]]. The index is
 * read at click time, so it reflects the last radio choice; an index outside options throws.
 */
package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;

public class ReportReasonConfirmListener implements DialogInterface.OnClickListener {
    final AnswerAdapter adapter;
    final String userId;
    final int position;
    final String[] options;
    final int[] selectedIndex;

    public ReportReasonConfirmListener(AnswerAdapter adapter, String userId, int position, String[] options, int[] selectedIndex){
        this.adapter = adapter;
        this.userId = userId;
        this.position = position;
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        new ReportSpamTask(adapter).execute(new String[]{
                userId,
                Integer.toString(adapter.ansItems.get(position).getAnsId()),
                options[selectedIndex[0]]
        });
    }
}
