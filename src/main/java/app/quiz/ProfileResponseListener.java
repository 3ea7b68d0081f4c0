/*
 * Receives the profile JSON and logs it. It then stores the JSON on the activity as
 * responsetotimeline and hands it to the activity's parseJsonFeed.
 */
package app.quiz;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;

import org.json.JSONObject;

public class ProfileResponseListener implements Response.Listener<JSONObject> {
    final UserProfileViewActivity activity;
    public ProfileResponseListener(UserProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {

        VolleyLog.d(UserProfileViewActivity.TAG, "Response: " + response.toString());

        if (response != null) {
            // Stored so that TimelineClickListener can later forward the raw reply to the timeline
            // screen.
            activity.responsetotimeline = response;
            activity.parseJsonFeed(response);
        }

    }
}
