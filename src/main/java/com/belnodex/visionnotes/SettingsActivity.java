/*
 * Activity that sets a CrashHandler as the process-wide uncaught-exception handler and then shows
 * the activity_settings layout.
 */
package com.belnodex.visionnotes;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import app.quiz.CrashHandler;

public class SettingsActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Required to handle uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				SettingsActivity.this));

		setContentView(R.layout.activity_settings);
	}

}
