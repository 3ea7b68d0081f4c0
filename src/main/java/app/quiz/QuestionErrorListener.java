package app.quiz;

import android.view.View;

import com.belnodex.visionnotes.asq.app.QuestionActivity;

/**
 * On a failed question request this only logs the message and hides the progress bar.
 */
public class QuestionErrorListener implements akw {
    final QuestionActivity activity;

    public QuestionErrorListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(alc error) {

        ald.b(QuestionActivity.TAG, "Error: " + error.getMessage());

        activity.progressBar.setVisibility(View.GONE);
    }
}
