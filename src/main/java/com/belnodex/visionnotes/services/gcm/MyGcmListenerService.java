package com.belnodex.visionnotes.services.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.app.QuestionActivity;
import com.belnodex.visionnotes.base.MySingleton;
import com.google.android.gms.gcm.GcmListenerService;

import app.quiz.DatabaseHelper;
import app.quiz.GcmErrorHandler;
import app.quiz.GcmJsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push names a question by its id ("quesId") with a "title" and a "message". The question is
 * fetched first, so the notification can open it without another request; if the fetch fails the
 * notification still opens it by id.
 */
public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    public String quesId;
    public String jsonForNoti;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String title = data.getString("title");
        String message = data.getString("message");
        quesId = data.getString("quesId");
        jsonForNoti = null;

        // Same request body and URL as QuestionActivity.loadlist.
        JSONObject post = new JSONObject();
        try {
            DatabaseHelper db = new DatabaseHelper(this).open();
            post.put("Post", new JSONObject().put("user_id", db.getUserId()).put("post_id", quesId));
            db.close();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "http://api.example/visionnotes/asq/rest_posts/view/true/" + quesId + ".json", post,
                new GcmJsonResponseHandler(this, from, title, message, quesId),
                new GcmErrorHandler(this, from, title, message));
        request.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Posts a notification that opens QuestionActivity for the question whose id is postId. When
     * the question's JSON was fetched it goes along as "jsonfornoti", so QuestionActivity shows it
     * without loading it again.
     */
    public static void forwardNotification(MyGcmListenerService service, String topic, String title,
                                           String body, String postId) {
        Log.d(TAG, "From: " + topic);
        Intent intent = new Intent(service, QuestionActivity.class);
        intent.putExtra("postid", postId);
        if (service.jsonForNoti != null) {
            intent.putExtra("jsonfornoti", service.jsonForNoti);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service)
                .setSmallIcon(R.drawable.rc_tab)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());
    }
}
