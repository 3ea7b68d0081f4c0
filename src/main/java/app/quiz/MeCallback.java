/*
 * Handles the Graph API /me response, which is fetched after login while the "fb" preference is
 * false. It stores the user's id under "fb_id", then starts FacebookLinkTask with a value
 * decrypted from the stored encoded table.
 */
package app.quiz;

import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

class MeCallback implements Request.Callback {

	final ToffeeFragment fragment;
	
	MeCallback(ToffeeFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public void onCompleted(Response response) {
		
		GraphObject user = response.getGraphObject();

		if (user != null) {
			try {								
				String fbID = (String) user.getProperty("id");
				PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putString("fb_id", fbID).commit();
				FacebookLinkTask task = new FacebookLinkTask(fragment);
				task.execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[1]));
			} catch (Exception e) {
				// A failure while reading, storing or decrypting is only logged, and the link task
				// is then not started.
				Log.e("Exception", e.toString());
			}
		}
	}

}
