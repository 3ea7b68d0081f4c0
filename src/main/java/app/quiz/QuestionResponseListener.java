package app.quiz;

import com.belnodex.visionnotes.asq.app.QuestionActivity;

import org.json.JSONObject;

/**
 * Logs every question response and passes it to QuestionActivity.parseJsonFeed.
 */
public class QuestionResponseListener implements akx<JSONObject> {
    final QuestionActivity activity;
    public QuestionResponseListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response) {

        ald.b(QuestionActivity.TAG, "Response: " + response.toString());

        String res = response.toString();

        if (response != null) {
            activity.parseJsonFeed(response);
        }

    }
}
