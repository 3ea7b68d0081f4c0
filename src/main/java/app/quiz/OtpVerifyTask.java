/*
 * Sends the user id and the typed code as form fields to the URL given by ActivateClickListener
 * and reads the whole reply. A reply of exactly "1" marks the account activated in two places and
 * closes the screen: the user_activation preference, which ActivateClickListener checks before any
 * later request, and the profile row. "0" means the code did not match, and anything else,
 * including a caught exception's text, counts as a server error. In both of those cases the submit
 * button is turned back on.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.account.ActivateAccountThroughEmail;
import com.belnodex.visionnotes.base.QuickStartPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

class OtpVerifyTask extends AsyncTask<String, Void, String>
{

	final ActivateAccountThroughEmail activity;

	OtpVerifyTask(ActivateAccountThroughEmail activity)
	{
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params)
	{
		String result = "";
		try
		{
			// The form body is built by hand: userId "7" and code "1234" give "userid=7&otp=1234".
			String data = URLEncoder.encode("userid", "UTF-8") + "="
					+ URLEncoder.encode(activity.userId, "UTF-8");
			data += "&" + URLEncoder.encode("otp", "UTF-8") + "="
					+ URLEncoder.encode(activity.enteredOtp, "UTF-8");
			String link = params[0];
			URL url = new URL(link);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line = null;
			
			// Lines are joined with no separator, so a reply of "1" followed by a newline still
			// equals "1".
			while ((line = reader.readLine()) != null)
			{
				sb.append(line);
			}
			result = sb.toString();

		}
		catch (Exception e)
		{
			// This prefixed text can never equal "1" or "0", so a failed request always lands in
			// the server-error branch.
			result = "Exception: " + e.getMessage();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		// Hidden first so that every outcome below clears the spinner.
		activity.progressBar.setVisibility(View.GONE);

		if (result.equals("1"))
		{
			try
			{
				// store In Database
				QuickStartPreferences quick = new QuickStartPreferences(activity.getApplicationContext());
				// Written before the database update, so if the update throws the flag stays set.
				// A later tap then skips the server and reports the account as activated.
				quick.writeInt("user_activation", 1);
				DatabaseHelper dbHelper = new DatabaseHelper(activity.getApplicationContext());
				dbHelper.open();
				JSONObject json = new JSONObject();
				json.put("userid", activity.userId);
				// The activity's typoKey/typoValue pair goes into the same profile update as the
				// user id and the activation flag.
				json.put(activity.typoKey, activity.typoValue);
				json.put("user_activation", 1);
				dbHelper.updateProfile(json);
				dbHelper.close();
				// End of database storage
				Toast.makeText(activity.getApplicationContext(),
						"Congrats Your account has been Activated"												
						, Toast.LENGTH_LONG).show();
				// Close Activity
				activity.finish();
				
			}
			catch (Exception e)
			{
				Toast.makeText(activity.getApplicationContext(),
						"Internal Error", Toast.LENGTH_LONG).show();
			}
		}
		else if (result.equals("0"))
		{
			activity.submitButton.setEnabled(true);
			Toast.makeText(activity.getApplicationContext(),
					"OTP Mismatched", Toast.LENGTH_LONG).show();
		}
		else
		{
			activity.submitButton.setEnabled(true);
			Toast.makeText(activity.getApplicationContext(),
					"Server Error", Toast.LENGTH_LONG).show();
		}
	}
}
