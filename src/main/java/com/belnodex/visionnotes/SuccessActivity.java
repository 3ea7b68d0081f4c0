/*
 * Activity that sets a CrashHandler as the default uncaught-exception handler, then shows the
 * activity_success layout.
 */
package com.belnodex.visionnotes;

import android.app.Activity;
import android.os.Bundle;

import app.quiz.CrashHandler;

public class SuccessActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Required to handle uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				SuccessActivity.this));

		setContentView(R.layout.activity_success);
	}
}
