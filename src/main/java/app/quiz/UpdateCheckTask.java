/*
 * GETs the URL given to execute on a worker thread, then on the UI thread stores the reply in
 * service.response and passes it to showUpdateNotification, so a failed check is still handed
 * over, as the text "null".
 */
package app.quiz;

import android.os.AsyncTask;

import com.belnodex.visionnotes.NotificationService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the server's list of content updates and hands it to the service, which notifies when its
 * newest entry has not been seen yet.
 */
public class UpdateCheckTask extends AsyncTask<String, Void, String> {

	final NotificationService service;

	public UpdateCheckTask(NotificationService service) {
		this.service = service;
	}

	/**
	 * Returns the reply lines joined without line breaks, or the text "null" on any failure.
	 */
	@Override
	protected String doInBackground(String... params) {
		// Remains "null" whenever anything throws, so onPostExecute never gets a null reference.
		String result = "null";
		try {
			URLConnection conn = new URL(params[0]).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Stored before the call, so showUpdateNotification can also read it from the field.
		service.response = result;
		service.showUpdateNotification(result);
	}
}
