/*
 * Volley error callback for a notification fetch. It logs the error message and still forwards the
 * notification with the topic, title and body captured at construction. The post id comes from the
 * service's current quesId field.
 */
package app.quiz;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnodex.visionnotes.services.gcm.MyGcmListenerService;

public class GcmErrorHandler implements Response.ErrorListener {
    final MyGcmListenerService service;
    String title;
    String body;
    String topic;

    public GcmErrorHandler(MyGcmListenerService service, String topic, String title,
                           String body) {
        this.service = service;
        this.topic = topic;
        this.title = title;
        this.body = body;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("MyGcmListenerService", "Error: " + error.getMessage());
        MyGcmListenerService.forwardNotification(service, topic, title, body, service.quesId);
    }
}
