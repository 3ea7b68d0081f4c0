/*
 * On a failed question request, logs the error message to Volley's debug log and hides the
 * activity's progress bar, so the loading indicator does not stay visible.
 */
package app.quiz;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import android.view.View;

import com.belnodex.visionnotes.asq.app.QuestionActivity;

public class QuestionErrorListener implements Response.ErrorListener {
    final QuestionActivity activity;

    public QuestionErrorListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        VolleyLog.d(QuestionActivity.TAG, "Error: " + error.getMessage());

        activity.progressBar.setVisibility(View.GONE);
    }
}
