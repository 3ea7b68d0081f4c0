/*
 * Handles the reply to a Facebook user request. When a graph object comes back, its id is stored
 * under fb_id in the default shared preferences. A FacebookIdLinker task then starts with a URL
 * that PbeDecrypter produces from an EncodedStrings entry.
 */
package app.quiz;

import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.belnodex.visionnotes.test.Test;

public class FacebookUserCallback implements Request.Callback {
    final Test owner;

    public FacebookUserCallback(Test owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        GraphObject user = response.getGraphObject();
        // A reply without a graph object is ignored, and any exception while storing the id or
        // starting the task is only logged.
        if (user != null) {
            try {
                String fbId = (String) user.getProperty("id");
                PreferenceManager.getDefaultSharedPreferences(owner).edit().
                        putString("fb_id", fbId).commit();
                new FacebookIdLinker(owner).execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[1]));
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        }
    }
}
