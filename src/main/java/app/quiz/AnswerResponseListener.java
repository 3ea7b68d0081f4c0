/*
 * Receives a successful Volley JSON response for the answer screen, logs it at debug level, and
 * passes the object to the activity's parseJsonFeed.
 */
package app.quiz;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import com.belnodex.visionnotes.asq.app.AnsweritActivity;

import org.json.JSONObject;

public class AnswerResponseListener implements Response.Listener<JSONObject>
{

    /**
     * Screen whose parser receives each response.
     */
    final AnsweritActivity activity;

    public AnswerResponseListener(AnsweritActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response)
    {
       	VolleyLog.d("Answer Asynktask doin Error", "Response: " + response.toString());
        if (response != null)
        {
        	activity.parseJsonFeed(response);
        }
	}

}
