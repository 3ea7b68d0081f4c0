package app.quiz;

import android.util.Log;

import com.android.volley.Response;
import com.belnodex.visionnotes.services.gcm.MyGcmListenerService;

import org.json.JSONObject;

/**
 * Keeps the fetched JSON on the service, then forwards the notification with the title, body and
 * post id captured when this handler was built.
 */
public class GcmJsonResponseHandler implements Response.Listener<JSONObject> {
    final MyGcmListenerService service;
    String title;
    String body;
    String postId;
    String topic;

    public GcmJsonResponseHandler(MyGcmListenerService service,
                                  String topic, String title, String body, String postId) {
        this.service = service;
        this.topic = topic;
        this.title = title;
        this.body = body;
        this.postId = postId;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("MyGcmListenerService", "Response: " + response.toString());
        if (response != null) {
            // Stored before forwarding, so the service already holds the JSON when
            // forwardNotification is called.
            service.jsonForNoti = response.toString();
            MyGcmListenerService.forwardNotification(service, topic, title, body, postId);
        }
    }
}
