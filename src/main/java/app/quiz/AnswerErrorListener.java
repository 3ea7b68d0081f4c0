package app.quiz;

import com.belnodex.visionnotes.asq.app.AnsweritActivity;

public class AnswerErrorListener implements ErrorListener
{

    final AnsweritActivity activity;

    public AnswerErrorListener(AnsweritActivity answeritActivity)
    {
        activity = answeritActivity;
    }

    @Override
    public void onError(ErrorDetails errordetails)
    {
       	AppLog.log("Answer Asynktask doin Error", "Error: " + errordetails.getMessage());
    }
}
