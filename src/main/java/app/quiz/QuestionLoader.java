/*
 * Fetches a test's questions and fills the Test activity's parallel arrays. The constructor shows
 * a blocking progress dialog, so the task must be created on the UI thread. doInBackground posts
 * the test id and keeps only the first reply line. onPostExecute parses the JSON array, builds the
 * AnswerState rows and adapter, calls initialize and then change, and starts the countdown for a
 * fresh attempt. A reply not starting with "[", or a parse failure, shows "Error" and finishes the
 * activity.
 */
package app.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.test.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class QuestionLoader extends AsyncTask<String, Void, String> {

	final Test test;
	
	public QuestionLoader(Test test){
		this.test = test;
		// The dialog cannot be cancelled and is dismissed on every path through onPostExecute.
		test.prgs = new ProgressDialog(test);
		test.prgs.setMessage("Loading...");
		test.prgs.setCancelable(false);
		test.prgs.show();
	}

	@Override
	protected String doInBackground(String... urls) {
		// Posting parameters and getting result
		String data = "";
		// The body is "test_id=<id>"; a missing "id" extra makes the encode step throw, and that
		// failure becomes the "Exception: ..." result.
		String line = "";
		try {
			// Defined URL where to send data
			data = URLEncoder.encode("test_id", "UTF-8") + "="
					+ URLEncoder.encode(test.getIntent().getStringExtra("id"), "UTF-8");

			// Send data
			URL url = new URL(urls[0]);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(
					conn.getOutputStream());
			wr.write(data);
			wr.flush();

			// Get the server response

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			// Only the first line is read, so a reply split over several lines is cut short and
			// fails to parse.
			StringBuilder sb = new StringBuilder();

			// Read Server Response (first line only)
			if ((line = reader.readLine()) != null) {
				// Append server response in string
				sb.append(line);
			}
			wr.close();
			reader.close();

			line = sb.toString();

		} catch (Exception e) {
			// Error text never starts with "[", so it takes the error branch.
			line = new String("Exception: " + e.getMessage());
		}
		return line;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result.startsWith("[")) {
			try {
				test.jaMain = new JSONArray(result);
				// Every per-question array is sized by max, the number of questions, and indexed
				// by the question's position i.
				test.max = test.jaMain.length();
				test.que = new String[test.max];
				test.qType = new String[test.max];
				test.answer = new String[test.max][];
				test.option = new String[test.max][];
				test.option_no = new String[test.max][];
				test.question_id = new String[test.max];
				test.solution = new boolean[test.max];
				// In result mode selected is not reallocated, so its existing rows and values are
				// reused; the matching row creation and "-1" defaults below are skipped as well.
				if (!test.checkFromResult) {
					test.selected = new String[test.max][];
				}
				test.arrayList = new ArrayList<AnswerState>();
				for (int i = 0; i < test.max; i++) {
					test.joi = test.jaMain.getJSONObject(i);
					test.que[i] = test.joi.getString("Question");
					test.solution[i] = false;
					// When reviewing results but not coming from the list, the intent's "result"
					// array sets each row's type: "W" gives 0, "C" gives 1 and "U" gives 2.
					if (test.checkFromResult && !test.checkFromList) {
						if (test.getIntent().getStringArrayExtra("result")[i]
								.equals("W")) {
							test.arrayList.add(new AnswerState(test,
									"Question " + (i + 1), false, 0));
						} else if (test.getIntent().getStringArrayExtra("result")[i]
								.equals("C")) {
							test.arrayList.add(new AnswerState(test,
									"Question " + (i + 1), false, 1));
						} else if (test.getIntent().getStringArrayExtra("result")[i]
								.equals("U")) {
							test.arrayList.add(new AnswerState(test,
									"Question " + (i + 1), false, 2));
						}
					} else {
						// Otherwise each row is an unchecked "Question n", e.g. "Question 1" for i
						// = 0, with no result type.
						test.arrayList.add(new AnswerState(test, "Question " + (i + 1),
								false));
					}
					test.question_id[i] = test.joi.getString("question_id");
					test.qType[i] = test.joi.getString("Qtype");

					test.answers = test.joi.getJSONArray("Answer");
					test.options = test.joi.getJSONArray("Options");

					// answer[i] holds one slot per correct answer, while option[i], option_no[i]
					// and selected[i] hold one slot per option.
					test.answer[i] = new String[test.answers.length()];
					if (!test.checkFromResult) {
						test.selected[i] = new String[test.options.length()];
					}
					for (int j = 0; j < test.answers.length(); j++) {
						test.answer[i][j] = test.answers.getJSONObject(j).getString("answer");
					}
					test.option[i] = new String[test.options.length()];
					test.option_no[i] = new String[test.options.length()];
					for (int j = 0; j < test.options.length(); j++) {
						test.option_no[i][j] = test.options.getJSONObject(j)
								.getString("option_no");
						test.option[i][j] = test.options.getJSONObject(j)
								.getString("options");
						if (!test.checkFromResult) {
							// In a fresh attempt every option's selection starts as "-1".
							test.selected[i][j] = "-1";
						}
					}
				}

				// The adapter is set only once arrayList is complete, and initialize and change
				// run only after every array is filled.
				test.myAdapter = new QuestionAdapter(test, test,
						test.arrayList);
				test.lv.setAdapter(test.myAdapter);

				test.initialize();
				test.change();
				test.prgs.dismiss();
				// The countdown runs only for a fresh attempt; reviewing results has none.
				if (!test.checkFromResult) {
					test.countDownTimer.start();
				}
			} catch (Exception e) {
				// Any malformed question, such as a missing "Qtype" key, lands here: the toast
				// shows, the progress dialog closes and the activity finishes.
				Toast.makeText(test, "Error", Toast.LENGTH_LONG).show();
				test.prgs.dismiss();
				test.finish();
			}
		} else {
			Toast.makeText(test, "Error", Toast.LENGTH_LONG).show();
			test.prgs.dismiss();
			test.finish();
		}
	}

}
