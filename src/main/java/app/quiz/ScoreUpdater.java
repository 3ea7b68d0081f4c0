/*
 * Fetches the user's overall score stats through the result activity and stores average score,
 * overall points and rank in the default SharedPreferences. It runs as a Runnable, and any failure
 * is handed to ScoreErrorLogger on the UI thread.
 */
package app.quiz;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belnodex.visionnotes.test.TestResultActivity;

import org.json.JSONObject;

public class ScoreUpdater implements Runnable {

		public ScoreUpdater(TestResultActivity activity) {
                               this.activity=activity;

		}

        final TestResultActivity activity;

		@Override
		public void run() {
			String response;

			final String serv_url=PbeDecrypter.decrypt(EncodedStrings.encodedValues[23]);

			response = activity.fetchUpdates(serv_url);

			try {
				// A literal "null" reply leaves the stored stats untouched; a missing key throws
				// before commit, so nothing is written.
				if (!response.equals("null")) {
					JSONObject jo = new JSONObject(response);

					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(activity)
							.edit();

					editor.putString("overallPercentage", jo
							.getString("average_score"));

					editor.putString("overallPoints", jo
							.getString("overall_points"));
					editor.putString("rank", jo
							.getString("rank"));

					editor.commit();
				}

										}catch(final Exception ex){
				activity.runOnUiThread(new ScoreErrorLogger(this, ex));
			}
		}
	}
