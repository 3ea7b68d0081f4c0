/*
 * Logs each question feed reply under the question activity's tag, then passes the JSON object to
 * that activity's parseJsonFeed.
 */
package app.quiz;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import com.belnodex.visionnotes.asq.app.QuestionActivity;

import org.json.JSONObject;

public class QuestionResponseListener implements Response.Listener<JSONObject> {
    final QuestionActivity activity;
    public QuestionResponseListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {

        VolleyLog.d(QuestionActivity.TAG, "Response: " + response.toString());

        if (response != null) {
            activity.parseJsonFeed(response);
        }

    }
}
