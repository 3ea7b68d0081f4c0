/*
 * Handles a failed Volley request for the answer screen by writing the error message to Volley's
 * debug log; nothing on the screen changes.
 */
package app.quiz;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import com.belnodex.visionnotes.asq.app.AnsweritActivity;

public class AnswerErrorListener implements Response.ErrorListener
{

    /**
     * The handler below never reads this activity.
     */
    final AnsweritActivity activity;

    public AnswerErrorListener(AnsweritActivity answeritActivity)
    {
        activity = answeritActivity;
    }

    @Override
    public void onErrorResponse(VolleyError errordetails)
    {
       	VolleyLog.d("Answer Asynktask doin Error", "Error: " + errordetails.getMessage());
    }
}
