/*
 * Starts a fresh attempt from TestDetails. It resets the "fromResult" and "fromList" preferences
 * to 0 and opens Test with the test id and chapter name from its own intent. It then finishes
 * TestDetails, so back does not return to it.
 */
package app.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.belnodex.visionnotes.test.Test;
import com.belnodex.visionnotes.test.TestDetails;

public class StartTestClickListener implements View.OnClickListener{

	final TestDetails details;
	
	public StartTestClickListener(TestDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(details);
		// Each flag is committed synchronously before the launch, so no earlier review-mode value
		// of 1 is left in place.
		shared.edit().putInt("fromResult", 0).commit();
		shared.edit().putInt("fromList", 0).commit();
		Intent intent = new Intent(details, Test.class);
		intent.putExtra("id",details.getIntent().getStringExtra("id"));
		intent.putExtra("chapterName", details.getIntent().getStringExtra("chapterName"));
		details.startActivity(intent);
		details.finish();
	}

}
