/*
 * Handles a failed profile request by writing the error message to Volley's debug log under the
 * profile activity's tag. The screen is not changed.
 */
package app.quiz;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;

public class ProfileErrorListener implements Response.ErrorListener {
    final UserProfileViewActivity activity;

    public ProfileErrorListener(UserProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        VolleyLog.d(UserProfileViewActivity.TAG, "Error: " + error.getMessage());

    }
}
