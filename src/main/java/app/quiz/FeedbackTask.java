/*
 * doInBackground builds a form-encoded body, posts it on the worker thread and returns the reply's
 * first line; onPostExecute then runs on the UI thread and picks a toast by that line. No
 * exception escapes: each becomes text starting with "Exception: ", which lands in the Server
 * Error case.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.FeedbackActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Posts userid and feedback to the URL given to execute. "1" thanks the user and closes the
 * screen; any other reply leaves the text there to send again.
 */
public class FeedbackTask extends AsyncTask<String, Void, String> {

	final FeedbackActivity activity;
	final String feedback;

	public FeedbackTask(FeedbackActivity activity, String feedback) {
		this.activity = activity;
		this.feedback = feedback;
	}

	@Override
	protected String doInBackground(String... params) {
		String result;
		try {
			DatabaseHelper database = new DatabaseHelper(activity);
			database.open();
			// Body example: userid=12&feedback=Nice+app, with both values URL-encoded.
			String data = URLEncoder.encode("userid", "UTF-8") + "="
					+ URLEncoder.encode(database.getUserId(), "UTF-8");
			// Closed before the network call, so the database is not held open while waiting on
			// the server.
			database.close();
			data += "&" + URLEncoder.encode("feedback", "UTF-8") + "="
					+ URLEncoder.encode(feedback, "UTF-8");
			URLConnection conn = new URL(params[0]).openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line = reader.readLine();
			// Only the first line counts; an empty body reads as null and becomes "", another
			// Server Error.
			result = line == null ? "" : line;
		} catch (Exception e) {
			result = "Exception: " + e.getMessage();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("1")) {
			Toast.makeText(activity.getApplicationContext(),
					"Thank you for your feedback", Toast.LENGTH_LONG).show();
			activity.finish();
		} else if (result.equals("0")) {
			Toast.makeText(activity.getApplicationContext(),
					"Please write your feedback first", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"Server Error", Toast.LENGTH_LONG).show();
		}
	}
}
