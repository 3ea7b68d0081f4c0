/*
 * Volley error callback for the feed POST; it logs the error's message under the fragment's tag
 * and changes nothing else.
 */
package app.quiz;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class FeedErrorListener implements Response.ErrorListener {
    final AskQuestionFragment feed;
    FeedErrorListener(AskQuestionFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(AskQuestionFragment.TAG, "Error: " + error.getMessage());
    }
}
