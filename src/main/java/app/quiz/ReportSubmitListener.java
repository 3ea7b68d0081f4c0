package app.quiz;

import android.content.DialogInterface;

class ReportSubmitListener implements DialogInterface.OnClickListener {
    final QuestionFeedAdapter adapter;
    final int postId;
    final int position;
    final String[] reasons;
    final int[] selectedReason;

    ReportSubmitListener(QuestionFeedAdapter questionFeedAdapter, int i, int i2, String[] strArr, int[] iArr) {
        this.adapter = questionFeedAdapter;
        this.postId = i;
        this.position = i2;
        this.reasons = strArr;
        this.selectedReason = iArr;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Sends the two ints in constructor order, followed by the reason text at the last
        // recorded index.
        new ReportSpamTask2(this.adapter).execute(new String[]{Integer.toString(this.postId), Integer.toString(this.position), this.reasons[this.selectedReason[0]]});
    }
}
