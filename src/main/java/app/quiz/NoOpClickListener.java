/*
 * Click listener that does nothing when its view is clicked; it only keeps the adapter reference.
 */
package app.quiz;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final QuestionFeedAdapter adapter;

    NoOpClickListener(QuestionFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
