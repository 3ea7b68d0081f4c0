/*
 * Started service that checks for content updates and raises a notification. On each start it runs
 * UpdateCheckTask against the update API, but only when the default preference "state" is 1.
 * showUpdateNotification takes response text, reads timestamp and update from the first array
 * element, and notifies only when that timestamp differs from the stored UpdateID. It then stores
 * the timestamp and text, so the same update is not shown twice.
 */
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

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import app.quiz.UpdateCheckTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service {

	public String response;

	@Override
	public IBinder onBind(Intent intent) {
		// Cannot be bound; the service is used only by starting it.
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
		int state = sharedPref.getInt("state", 0);
		// Any other state, including an unset one, does nothing on this start.
		if (state == 1) {
			new UpdateCheckTask(this)
					.execute("http://notes-server.example/visionnotes/apis/update.php");
		}
	}

	public void showUpdateNotification(String latestUpdate) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPref.edit();

		String lastUpdate = "";
		String newUpdate = "";

		/* Parsing the JSON data */

		try {
			// Expects an array of objects with string fields timestamp and update. For
			// [{"timestamp":"t2","update":"New notes"}], lastUpdate is "t2" and newUpdate is "New
			// notes". An empty array makes getJSONObject(0) throw.
			JSONArray array = new JSONArray(latestUpdate);
			JSONObject object = new JSONObject(array.getJSONObject(0)
					.toString());
			lastUpdate = object.getString("timestamp");
			newUpdate = object.getString("update");
		}

		catch (JSONException e) {
			// No readable update (a failed request or an empty list): nothing to notify.
			e.printStackTrace();
			return;
		}

		/* For reading updates */
		boolean state = false;
		try {
			// Falls back to "1" when nothing is stored. A match means this update was already
			// shown, so no notification is posted.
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
			NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();

			/* Intent to open the home screen */
			Intent gotoActivity = new Intent(getApplicationContext(),
					HomeActivity.class);

			bigStyle.setBigContentTitle("Content Update");
			bigStyle.bigText(newUpdate);
			bigStyle.setSummaryText("VisionNotes");
			gotoActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// setFlags replaces rather than adds, so after this call only NEW_TASK and CLEAR_TASK
			// are set on the intent.
			gotoActivity
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// Builds the back stack from HomeActivity's declared parents. FLAG_UPDATE_CURRENT
			// reuses one pending intent and updates its extras.
			TaskStackBuilder taskStack = TaskStackBuilder.create(getApplicationContext());
			taskStack.addParentStack(HomeActivity.class);
			taskStack.addNextIntent(gotoActivity);
			PendingIntent alarmIntent = taskStack.getPendingIntent(0,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification = new NotificationCompat.Builder(
					getApplicationContext()).setContentText(newUpdate)
					.setSmallIcon(R.drawable.rc_tab).setContentTitle("Latest Updates")
					.setContentIntent(alarmIntent).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS).setAutoCancel(true)
					.setSubText("VisionNotes").setStyle(bigStyle)
					.setContentText(newUpdate).build();
			// The fixed id 111 makes each new update replace the previous notification instead of
			// stacking beside it.
			updateNotificationManager.notify(111, notification);
			// Saved only after notifying, so the next check with the same timestamp is skipped.
			editor.putString("UpdateID", lastUpdate);
			editor.putString("newupdate", newUpdate);
			editor.apply();

		}
	}
}
