package app.quiz;

import android.content.DialogInterface;

/**
 * Stores the index of the tapped reason in the array shared with ReportSubmitListener.
 */
class ReasonChoiceListener implements DialogInterface.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int[] selectedIndex;

    ReasonChoiceListener(QuestionFeedAdapter questionFeedAdapter, int[] iArr) {
        this.adapter = questionFeedAdapter;
        this.selectedIndex = iArr;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.selectedIndex[0] = i;
    }
}
