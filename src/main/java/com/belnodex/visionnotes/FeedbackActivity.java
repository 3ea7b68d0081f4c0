/*
 * Each tap starts a new FeedbackTask with the box's text at that moment, so repeated taps send
 * repeated posts; the task closes the screen on success.
 */
package com.belnodex.visionnotes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.quiz.CrashHandler;
import app.quiz.FeedbackTask;

/**
 * The user writes feedback in etFeed; bFeedSubmit sends it to the server with the user id.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener
{
	public EditText feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Required to handle uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				FeedbackActivity.this));

		setContentView(R.layout.activity_feedback);
		feedback = (EditText) findViewById(R.id.etFeed);
		findViewById(R.id.bFeedSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Empty text is still sent; the reply "0" then makes the task ask for feedback first.
		new FeedbackTask(this, feedback.getText().toString())
				.execute("http://api.example/visionnotes/apis/feedback.php");
	}
}
