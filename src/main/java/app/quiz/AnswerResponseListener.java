package app.quiz;

import com.belnodex.visionnotes.asq.app.AnsweritActivity;

import org.json.JSONObject;

public class AnswerResponseListener implements ResponseListener<JSONObject>
{

    final AnsweritActivity activity;

    public AnswerResponseListener(AnsweritActivity activity1)
    {
    	activity = activity1;
    }

    @Override
    public void onResponse(JSONObject response)
    {
       	AppLog.log("Answer Asynktask doin Error", "Response: " + response.toString());
    	response.toString();
        if (response != null)
        {
        	activity.parseJsonFeed(response);
        }
	}

}
