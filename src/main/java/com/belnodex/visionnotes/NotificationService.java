package com.belnodex.visionnotes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import app.quiz.UpdateCheckTask;
import app.quiz.NotificationContent;
import app.quiz.NotificationBuilder;
import app.quiz.TaskStack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A started service only: onBind returns null, so clients cannot bind to it.
 */
public class NotificationService extends Service {

	public String response;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// The update check runs only when the preference "state" is 1; a missing value counts as
		// 0.
		int state = sharedPref.getInt("state", 0);
		if (state == 1) {
			new UpdateCheckTask(this, null)
					.execute("http://notes-server.example/visionnotes/apis/update.php");
		}
	}

	/**
	 * Expects a JSON array whose first object has "timestamp" and "update". It notifies only when
	 * the timestamp differs from the stored UpdateID.
	 */
	public void showUpdateNotification(String latestUpdate) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPref.edit();

		String lastUpdate = "";
		String newUpdate = "";

		/* Parsing the JSON data */

		try {
			JSONArray array = new JSONArray(latestUpdate);
			JSONObject object = new JSONObject(array.getJSONObject(0)
					.toString());
			lastUpdate = object.getString("timestamp");
			newUpdate = object.getString("update");
		}

		catch (JSONException e) {
			e.printStackTrace();
		}

		/* For reading updates */
		boolean state = false;
		try {
			// Defaults to "1" when no update has been recorded yet.
			String read = sharedPref.getString("UpdateID", "1");

			if (read.equals(lastUpdate)) {
				state = true;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			state = true;
		}

		if (state == false) {
			NotificationManager updateNotificationManager;
			updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			Notification notification;
			NotificationContent bigStyle = new NotificationContent();

			/* Intent to open the home screen */
			Intent gotoActivity = new Intent(getApplicationContext(),
					HomeActivity.class);

			bigStyle.a("Content Update");
			bigStyle.b(newUpdate);
			bigStyle.c("VisionNotes");
			gotoActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			gotoActivity
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

			TaskStack taskStack = TaskStack.a(getApplicationContext());
			taskStack.a(HomeActivity.class);
			taskStack.a(gotoActivity);
			PendingIntent alarmIntent = taskStack.a(0,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification = new NotificationBuilder(
					getApplicationContext()).b(newUpdate)
					.a(R.drawable.rc_tab).a("Latest Updates")
					.a(alarmIntent).b(7).a(true)
					.c("VisionNotes").a(bigStyle)
					.b(newUpdate).a();
			// A fixed id of 111 means each new update replaces the previous notification instead
			// of stacking.
			updateNotificationManager.notify(111, notification);
			// Saved only after posting, so the same timestamp will not notify again.
			editor.putString("UpdateID", lastUpdate);
			editor.putString("newupdate", newUpdate);
			editor.apply();

		}
	}
}
