package app.quiz;

import org.json.JSONObject;

/**
 * Passes each successful feed response to the fragment for parsing.
 */
class FeedResponseListener implements ResponseListener<JSONObject> {
    final AskQuestionFragment feed;
    FeedResponseListener(AskQuestionFragment askQuestionFragment) {
        feed = askQuestionFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        feed.loadFeed(response);
    }
}
