/*
 * Writes the index of the reason tapped in the report dialog into the shared one-slot array that
 * ReportSubmitListener reads on submit.
 */
package app.quiz;

import android.content.DialogInterface;

class ReasonChoiceListener implements DialogInterface.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int[] selectedIndex;

    ReasonChoiceListener(QuestionFeedAdapter adapter, int[] selectedIndex) {
        this.adapter = adapter;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.selectedIndex[0] = which;
    }
}
