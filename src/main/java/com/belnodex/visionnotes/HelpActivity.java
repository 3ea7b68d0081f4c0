/*
 * Holds no state and reacts to no input; since the crash handler is process-wide, later crash logs
 * name HelpActivity until another screen installs its own.
 */
package com.belnodex.visionnotes;

import android.app.Activity;
import android.os.Bundle;

import app.quiz.CrashHandler;

/**
 * Shows activity_help, the app's help text, after installing the crash handler.
 */
public class HelpActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Required to handle uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				HelpActivity.this));

		setContentView(R.layout.activity_help);
	}
}
