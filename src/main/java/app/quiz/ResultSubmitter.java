/*
 * Sends a finished attempt to the server in the background. It reads the user id from the local
 * database and builds one JSON object holding that id, the test id from the intent and, for each
 * question, the chosen option numbers, question id and state. That object is wrapped in a
 * one-element array and posted as the form field "result". Any reply other than "1" shows an
 * "Error" toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.test.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultSubmitter extends AsyncTask<String, Void, String> {
	
	final Test test;
	
	private ResultSubmitter(Test test) {
		this.test = test;
	}

	public ResultSubmitter(Test test, Placeholder marker) {
		this(test);
	}

	@Override
	protected String doInBackground(String... urls) {
		String data;
		// Posting parameters and getting result
		try {
			DatabaseHelper db = new DatabaseHelper(test);
			db.open();
			String id = db.getUserId();
			db.close();
			JSONArray questions = new JSONArray();
			JSONObject finalObject = new JSONObject();
			finalObject.put("userid", id);
			finalObject.put("test_id", test.getIntent().getStringExtra("id"));
			// Reads test.max, test.opt, test.question_id and test.result, so opt[i],
			// question_id[i] and result[i] must exist for every i below max.
			for (int i = 0; i < test.max; i++) {
				JSONObject object = new JSONObject();
				JSONArray selected = new JSONArray();
				for (int j = 0; j < test.opt[i].length; j++) {
					JSONObject opt = new JSONObject();
					opt.put("option_no", test.opt[i][j]);
					selected.put(j, opt);
				}
				// A question with option 2 chosen becomes
				// {"selected":[{"option_no":"2"}],"question_id":...,"state":...}.
				object.put("selected", selected);
				object.put("question_id", test.question_id[i]);
				object.put("state", test.result[i]);
				questions.put(i, object);
			}
			finalObject.put("question", questions);
			JSONArray mainArray = new JSONArray();
			mainArray.put(0, finalObject);
			// Construct data
			data = URLEncoder.encode("result", "UTF-8") + "="
					+ URLEncoder.encode(mainArray.toString(), "UTF-8");

			
			// Defined URL where to send data
			URL url = new URL(urls[0]);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);

			// Send data
			OutputStreamWriter wr = new OutputStreamWriter(
					conn.getOutputStream());
			wr.write(data);
			wr.flush();
			// The writer is closed before the response is read, so the request body is complete
			// first.
			wr.close();

			// Get the server response
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line = null;

			// Read Server Response
			while ((line = reader.readLine()) != null) {
				// Append server response in string
				sb.append(line);
			}
			reader.close();

			String text = sb.toString();
			return text;
		} catch (Exception ex) {
			// The exception's text is never "1", so any failure shows the error toast.
			return ex.toString();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result.equals("1")) {
		} else {
			Toast.makeText(test, "Error", Toast.LENGTH_LONG).show();
		}
	}
}
