/*
 * Logs out in two phases. doInBackground calls performLogout, which reads the user id through
 * DatabaseHelper, posts it to the URL given as the first parameter and returns the first reply
 * line. onPostExecute then passes that string to onLogoutResult on the UI thread. Every branch of
 * onLogoutResult dismisses the progress dialog, so it stays visible until a reply or failure
 * arrives.
 */
package app.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.Session;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.LoginActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Logs the user out on the server in a background thread.
 */
public class LogoutTask extends AsyncTask<String, String, String> {

	Activity activity;
	ProgressDialog prgs;

	LogoutTask(Activity activity, ProgressDialog prgs) {
		this.activity = activity;
		this.prgs = prgs;
		// The dialog is shown when the task is built, before execute is called.
		prgs.show();
	}

	/**
	 * 
	 * Posts the stored user id to the logout URL and reads the server's reply.
	 * 
	 * @param params
	 *            the logout URL as first element
	 * 
	 * @return the first line of the reply, or an exception message
	 */

	protected String performLogout(String... params) {
		
		
	
	String data;
	
	String outcome;
	
	try {
		
		DatabaseHelper db = new DatabaseHelper(activity);
		// The id is read and the database closed before any network work, so the database is not
		// held open during the request.
		db.open();
		String u_id = db.getUserId();
		
		db.close();
		
		// Example: a user id of "42" gives the body userid=42, and URLEncoder escapes spaces and
		// symbols in the id. A null id makes encode throw, and the catch below turns that into an
		// "Exception:" reply.
		data = URLEncoder
				.encode("userid", "UTF-8")
				+ "="
				+ URLEncoder
						.encode(u_id,"UTF-8");

		String logoutUrl = params[0];

		URL url = new URL(logoutUrl);
		URLConnection conn = url.openConnection();
		// setDoOutput makes the connection send a request body, and for an HTTP URL that makes the
		// request a POST.
		conn.setDoOutput(true);
		OutputStreamWriter wr = new OutputStreamWriter(
				conn.getOutputStream());
		wr.write(data);
		wr.flush();
		wr.close();

		BufferedReader reader = new BufferedReader(
				new InputStreamReader(conn.getInputStream()));
		StringBuilder sb = new StringBuilder();
		// Only the first line of the reply is kept. An empty reply gives an empty string, which
		// onLogoutResult treats as a server error.
		String line = reader.readLine();
		if (line != null)
			sb.append(line);
		reader.close();
		
		outcome = sb.toString();
		
	
	} catch (Exception e) {
		// Any failure, from the database through the network, becomes a string starting with
		// "Exception: ". That string never equals "1" or "0", so it reaches the server-error
		// branch.
		outcome = new String("Exception: " + e.getMessage());
	}
		return outcome;
	}

	/**
	 * 
	 * Handles the server's reply: "1" clears the session and returns to login.
	 * 
	 * @param result
	 *            the server's reply
	 */

	protected void onLogoutResult(String result) {
		super.onPostExecute(result);
		
		String response = result;
		
		// The match is exact, so a reply with extra whitespace or text also falls through to the
		// server-error branch.
		if(response.equals("1"))
		{
		
		
			Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
			activity.startActivity(intent);
			// Overwrites the stored session values with logged-out defaults. This includes test =
			// 0, so chapter taps open topics again.
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
					activity.getApplicationContext()).edit();
			
			editor.putString("0", "0");
			editor.putFloat("percentage", (float) 1000);
			editor.putString("fb_id", "0");
			editor.putInt("test",0);
			editor.putString("overallPoints", "null");
			editor.putString("chapterName", "No Test Taken Yet...");
			editor.putString("date", "0");
			editor.putBoolean("fb",false);
			editor.putString("overallPercentage", "null");
			editor.putString("rank", "0");
		    editor.putInt(activity.getString(R.string.pref_state), 0);
			editor.commit();
			
			Toast toast = Toast.makeText(activity.getApplicationContext(), "Successful", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER,0,0);
			prgs.dismiss();
			// Facebook session tokens are cleared only when the active session is open.
			if (Session.getActiveSession().isOpened()) {
		    	 Session.getActiveSession().closeAndClearTokenInformation();
		    }
				
			toast.show();
			
			// Finishing the current activity after starting LoginActivity leaves the login screen
			// in front.
			activity.finish();
			
		}
		else if(response.equals("0"))
		{
			
			prgs.dismiss();
			Toast toast = Toast.makeText(activity.getApplicationContext(), "Logout Failed. Try Again Later", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER,0,0);
			
			
			toast.show();
		}
		else
		{
			prgs.dismiss();
			Toast toast = Toast.makeText(activity.getApplicationContext(), "Server Error!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER,0,0);
			toast.show();
		}
		
	}

	@Override
	protected String doInBackground(String... params) {

		return performLogout(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLogoutResult(result);

	}

}
