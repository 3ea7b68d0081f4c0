/*
 * Opens a test's solutions from TestDetails. It checks the local database for the test id. If the
 * test was attempted, it stores "fromResult" and "fromList" as 1, opens Test with that id and
 * closes TestDetails; otherwise it tells the user to attempt the test first.
 */
package app.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.test.Test;
import com.belnodex.visionnotes.test.TestDetails;

public class SolutionClickListener implements View.OnClickListener{

	final TestDetails details;
	
	public SolutionClickListener(TestDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		DatabaseHelper db = new DatabaseHelper(details);
		db.open();
		try {
			if (db.testExists(details.getIntent().getStringExtra("id"))) {
				SharedPreferences shared = PreferenceManager
						.getDefaultSharedPreferences(details);
				// Both flags are committed before Test is launched, so they are already stored
				// when it starts.
				shared.edit().putInt("fromResult", 1).commit();
				shared.edit().putInt("fromList", 1).commit();
				Intent intent = new Intent(details, Test.class);
				intent.putExtra("id",details.getIntent().getStringExtra("id"));
				details.startActivity(intent);
				details.finish();
			} else {
				Toast.makeText(details,
						"You must attempt the test before watching the solutions.",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			Toast.makeText(details, "Error", Toast.LENGTH_LONG).show();
		}
		// The database is closed after either branch and after a caught exception.
		db.close();
	}
}
