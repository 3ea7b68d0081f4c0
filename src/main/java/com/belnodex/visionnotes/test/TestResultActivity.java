/*
 * Shows the marks of a finished test, received as the "marks" extra, and wires a retake button
 * while hiding the button for another test. It then starts ScoreUpdater on a separate thread, off
 * the UI thread. fetchUpdates sends the locally stored user id as a form POST to a given link and
 * reads the reply as one string.
 */
package com.belnodex.visionnotes.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.quiz.CrashHandler;
import app.quiz.DatabaseHelper;
import app.quiz.RetakeClickListener;
import app.quiz.ScoreUpdater;

import com.belnodex.visionnotes.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class TestResultActivity extends AppCompatActivity {
	/**
	 * Starts as "0" but is overwritten in onCreate; a missing extra makes it null.
	 */
	String marks = "0";

	/**
	 * Posts the stored user id, form-encoded as userid=<id>, to link and returns the whole response
	 * with line breaks removed. Any failure returns the literal string "null", not null.
	 */
	public String fetchUpdates(String link) {
		try {
			DatabaseHelper dh = new DatabaseHelper(TestResultActivity.this);
			dh.open();
			String userid, data;
			userid = dh.getUserId();
			// Both key and value are URL-encoded so characters such as & or = in the id cannot
			// break the form body.
			data = URLEncoder.encode("userid", "UTF-8") + "="
					+ URLEncoder.encode(userid, "UTF-8");
			dh.close();
			// Send data
			URL url = new URL(link);
			URLConnection conn = url.openConnection();
			// Enabling output makes an HTTP connection send the body as a POST.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn
					.getOutputStream());
			wr.write(data);
			// The body must be flushed before the response stream is opened, or the server may not
			// receive it.
			wr.flush();

			// Get the response
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = rd.readLine()) != null)
				sb.append(line);
			return sb.toString();
		} catch (Exception ex) {
		}
		return "null";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				TestResultActivity.this));
		setContentView(R.layout.activity_test_result);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView marksTV = (TextView) findViewById(R.id.testResultMarks);
		marks = getIntent().getStringExtra("marks");
		marksTV.setText(marks);
		Button retakeTest = (Button) findViewById(R.id.testRetakeTest);
		Button takeAnotherTest = (Button) findViewById(R.id.testOtherTest);
		// Only the retake option is offered on this screen.
		takeAnotherTest.setVisibility(View.GONE);
		retakeTest.setOnClickListener(new RetakeClickListener(
				TestResultActivity.this));
		// ScoreUpdater gets this activity and runs on its own thread, so onCreate returns without
		// waiting for it.
		Thread tu = new Thread(new ScoreUpdater(TestResultActivity.this));
		tu.start();
	}
}
