/*
 * doInBackground posts userid and otp as a form body to a fixed address and returns the whole
 * reply with its lines joined. onPostExecute reads that on the UI thread: only the exact text "1"
 * activates, writing user_activation 1 to QuickStartPreferences and then the profile's activation
 * column through updateProfile. "0" means the code did not match; anything else, an exception text
 * included, shows Server Error.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.base.QuickStartPreferences;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Sends the OTP read from the verification SMS, with the stored user id, to the OTP check. When
 * the reply is "1" the account is marked active in preferences and in the local profile.
 */
public class OtpSendTask extends AsyncTask<String, Void, String> {

	final HomeActivity activity;

	public OtpSendTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		String result;
		try {
			// The application context is used for the database and toasts, not the activity
			// itself.
			DatabaseHelper database = new DatabaseHelper(activity.getApplicationContext());
			database.open();
			String data = URLEncoder.encode("userid", "UTF-8") + "="
					+ URLEncoder.encode(database.getUserId(), "UTF-8");
			// Closed before connecting, so no database handle stays open during the request.
			database.close();
			data += "&" + URLEncoder.encode("otp", "UTF-8") + "="
					+ URLEncoder.encode(params[0], "UTF-8");
			URL url = new URL("https://www.company.example/notes/apis/otpverify.php");
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine drops line breaks, so a reply of "1" followed by a newline still equals
			// "1".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();
		} catch (Exception e) {
			// Never equals "1" or "0", so every failure here ends in the Server Error branch.
			result = "Exception: " + e.getMessage();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("1")) {
			try {
				new QuickStartPreferences(activity.getApplicationContext()).writeInt("user_activation", 1);
				DatabaseHelper database = new DatabaseHelper(activity.getApplicationContext());
				database.open();
				// updateProfile skips userid and renames user_activation, so only the activation
				// column changes, to "1".
				JSONObject json = new JSONObject();
				json.put("userid", database.getUserId());
				json.put("user_activation", 1);
				database.updateProfile(json);
				database.close();
				Toast.makeText(activity.getApplicationContext(),
						"Congrats Your account has been Activated", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Toast.makeText(activity.getApplicationContext(),
						"Internal Error", Toast.LENGTH_LONG).show();
			}
		} else if (result.equals("0")) {
			Toast.makeText(activity.getApplicationContext(),
					"OTP Mismatched", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"Server Error", Toast.LENGTH_LONG).show();
		}
	}
}
