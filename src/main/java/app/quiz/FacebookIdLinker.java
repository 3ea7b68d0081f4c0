/*
 * Background task that posts the stored user id and the saved "fb_id" preference, as a
 * form-encoded body, to the first URL given to execute. It then reads the whole reply. Back on the
 * UI thread, a reply of exactly "1" stores "fb" = true in the default shared preferences; any
 * other reply shows an "Error" toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.belnodex.visionnotes.test.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class FacebookIdLinker extends AsyncTask<String, Void, String> {

	final Test test;
	
	FacebookIdLinker(Test test){
		this.test = test;
	}
	
	@Override
	protected String doInBackground(String... urls) {
		// Posting parameters and getting result
		String data = "";
		// Sending data
		try {
			DatabaseHelper db = new DatabaseHelper(test);
			db.open();
			// Produces "userid=<id>&fb_id=<fb id>" with each part URL-encoded; a missing fb_id
			// preference sends "0". The database is open only long enough to read the user id.
			data = URLEncoder.encode("userid", "UTF-8") + "="
					+ URLEncoder.encode(db.getUserId(), "UTF-8")+ "&" + URLEncoder.encode("fb_id", "UTF-8") + "="
					+ URLEncoder.encode(PreferenceManager.getDefaultSharedPreferences(test).getString("fb_id", "0"), "UTF-8");
			db.close();
			// Defined URL where to send data
			URL url = new URL(urls[0]);
			URLConnection conn = url.openConnection();
			// setDoOutput(true) lets the body be written, which turns an HTTP request into a POST.
			conn.setDoOutput(true);

			// Send data
			OutputStreamWriter wr = new OutputStreamWriter(
					conn.getOutputStream());
			wr.write(data);
			wr.flush();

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

			// Lines are joined without separators, so a reply of "1" followed by a newline still
			// compares equal to "1".
			String text = sb.toString();
			return text;
		} catch (Exception ex) {
			// Error text starts with "Exception: ", so it never equals "1" and always reaches the
			// error toast.
			return new String("Exception: " + ex.getMessage());
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result.equals("1")){
			PreferenceManager
			.getDefaultSharedPreferences(test)
			.edit()
			.putBoolean("fb", true)
			.commit();
		}
		else{
			Toast.makeText(test, "Error", Toast.LENGTH_LONG).show();
		}
	}
}
