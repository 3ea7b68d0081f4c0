/*
 * Volley success callback for the feed POST; it hands the parsed JSON reply straight to the
 * fragment's loadFeed.
 */
package app.quiz;

import com.android.volley.Response;

import org.json.JSONObject;

class FeedResponseListener implements Response.Listener<JSONObject> {
    final AskQuestionFragment feed;
    FeedResponseListener(AskQuestionFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onResponse(JSONObject response) {
        feed.loadFeed(response);
    }
}
