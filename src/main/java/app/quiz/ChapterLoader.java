/*
 * Fetches a chapter's tests from a server in the background and fills the TestList's expandable
 * list with them, grouped by difficulty. The constructor shows the activity's progress dialog,
 * doInBackground posts the chapter and user id to the URL passed to execute, and onPostExecute
 * dismisses the dialog and parses the reply. The parsed group names and children are written into
 * fields of the TestList itself, which the new TestListAdapter then reads.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.belnodex.visionnotes.test.TestList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the request URL as its first argument and hands the raw response text to onPostExecute.
 */
public class ChapterLoader extends AsyncTask<String, String, String> {
	ExpandableListView expListView;

	/**
	 * Runs on the UI thread via onPostExecute; the reply may be JSON or the text of an exception
	 * caught in requestTests.
	 */
	private void showTests(String response) {
		super.onPostExecute(response);


		list.prgs.dismiss();

		String result = response;

		// Any reply not starting with "[{" counts as no tests, so "null", "[]" or an error such as
		// "java.net.UnknownHostException: ..." hides the list and shows a centred "No Tests"
		// toast.
		if (!result.startsWith("[{")) {
			expListView.setVisibility(View.GONE);
			Toast toast = Toast.makeText(list, "No Tests", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else {

			try {

				JSONArray jr = new JSONArray(result);
				if (jr.length() > 0) {

					// This order fixes group positions 0, 1 and 2, which expandGroup(0) relies on,
					// and the names double as the child map keys.
					list.name = new ArrayList<String>();
					list.name.add("Beginner");
					list.name.add("Medium");
					list.name.add("Expert");

					list.child = new HashMap<String, List<TestItem>>();

					List<TestItem> beginltests = new ArrayList<TestItem>();

					List<TestItem> mediumtests = new ArrayList<TestItem>();

					List<TestItem> experttests = new ArrayList<TestItem>();

					// Each object needs level, test_id, paid, amount and test_number; a missing
					// key throws into the catch and shows "Error". Levels other than "1", "2" or
					// "3" are skipped.
					for (int j = 0; j < jr.length(); j++) {
						JSONObject jo = new JSONObject(jr.getJSONObject(j)
								.toString());

						if (jo.getString("level").equals("1")) {

							// The title is built from the number, so test_number "4" gives "Test
							// 4".
							beginltests.add(new TestItem(list, jo.getString("test_id"),
									jo.getString("paid"), jo
											.getString("level"), jo
											.getString("amount"), "Test "
											+ jo.getString("test_number"), jo
											.getString("test_number")));

						} else if (jo.getString("level").equals("2")) {

							mediumtests.add(new TestItem(list, jo.getString("test_id"),
									jo.getString("paid"), jo
											.getString("level"), jo
											.getString("amount"), "Test "
											+ jo.getString("test_number"), jo
											.getString("test_number")));

						} else if (jo.getString("level").equals("3")) {

							experttests.add(new TestItem(list, jo.getString("test_id"),
									jo.getString("paid"), jo
											.getString("level"), jo
											.getString("amount"), "Test "
											+ jo.getString("test_number"), jo
											.getString("test_number")));
						}
					}

					// All three groups are put even when empty, so the adapter always finds a list
					// for each group name.
					list.child.put(list.name.get(0), beginltests);
					list.child.put(list.name.get(1), mediumtests);
					list.child.put(list.name.get(2), experttests);

					list.myListAdapter = new TestListAdapter(list, list, list.name,
							list.child);
					expListView.setAdapter(list.myListAdapter);
					// Opens the Beginner group first; through the adapter's onGroupExpanded this
					// also records it as the open group.
					expListView.expandGroup(0);

					expListView.setVisibility(View.VISIBLE);

				} else {
					expListView.setVisibility(View.GONE);
				}

			} catch (Exception e) {

				Toast toast = Toast.makeText(list, "Error", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	/**
	 * Activity that owns the progress dialog, the chapter ID, the user id field and the list data
	 * fields this task writes.
	 */
	final TestList list;

	public ChapterLoader(TestList list, ExpandableListView listView) {
		super();
		this.list=list;

		this.expListView=listView;
		// The dialog is shown on construction, so the task must be created on the UI thread and
		// then executed for onPostExecute to dismiss it.
		list.prgs.show();
	}

	/**
	 * Runs off the UI thread: reads the stored user id, then POSTs form data such as
	 * "chapter=12&userid=34" to params[0].
	 */
	protected String requestTests(String... params) {
		String response = "";
		try {

			DatabaseHelper mDbHelper = new DatabaseHelper(list);
			mDbHelper.open();

			// list.id is set here and then used in the request body.
			list.id = mDbHelper.getUserId();

			mDbHelper.close();

			String data = URLEncoder.encode("chapter", "UTF-8") + "="
					+ URLEncoder.encode(String.valueOf(list.ID), "UTF-8");

			data += "&" + URLEncoder.encode("userid", "UTF-8") + "="
					+ URLEncoder.encode(list.id, "UTF-8");

			URL url = new URL(params[0]);
			URLConnection conn = url.openConnection();
			// Enabling output makes the connection send the form body, which for HTTP means a
			// POST.
			conn.setDoOutput(true);

			OutputStreamWriter wr = new OutputStreamWriter(
					conn.getOutputStream());
			wr.write(data);
			wr.flush();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			StringBuilder sb = new StringBuilder();

			// Read Server Response
			String line = reader.readLine();
			// Only the first line of the reply is read, so the JSON must arrive on one line.
			if (line != null) {
				// Append server response in string
				sb.append(line);
			}

			response = sb.toString();
										}catch(Exception ex){
			// On failure the exception text becomes the response, which showTests treats as "No
			// Tests".
			response=ex.toString();
		}
		return response;
	}

	@Override
	protected String doInBackground(String... params) {

		return requestTests(params);
	}

	@Override
	protected void onPostExecute(String response) {
		showTests(response);
	}
}
