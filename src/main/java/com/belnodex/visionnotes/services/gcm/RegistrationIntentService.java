package com.belnodex.visionnotes.services.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.belnodex.visionnotes.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import app.quiz.DatabaseHelper;

/**
 * Gets this installation's GCM token and sends it with the user id to the server. The default
 * preference "sentTokenToServer" records whether the server took it, and "registrationComplete"
 * is broadcast locally either way.
 */
public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			InstanceID instanceID = InstanceID.getInstance(this);
			String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
					GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
			sharedPreferences.edit().putBoolean("sentTokenToServer",
					sendRegistrationToServer(token).equals("1")).apply();
		} catch (Exception e) {
			Log.d(TAG, "Failed to complete token refresh", e);
			sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
	}

	/**
	 * Posts userid and token, and returns the first line of the reply ("1" when stored).
	 */
	private String sendRegistrationToServer(String token) throws Exception {
		DatabaseHelper database = new DatabaseHelper(this);
		database.open();
		String data = URLEncoder.encode("userid", "UTF-8") + "="
				+ URLEncoder.encode(database.getUserId(), "UTF-8") + "&"
				+ URLEncoder.encode("token", "UTF-8") + "="
				+ URLEncoder.encode(token, "UTF-8");
		database.close();

		URLConnection conn = new URL("http://api.example/visionnotes/apis/gcmregister.php").openConnection();
		conn.setDoOutput(true);
		OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
		wr.write(data);
		wr.flush();
		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		String line = reader.readLine();
		return line == null ? "" : line;
	}
}
