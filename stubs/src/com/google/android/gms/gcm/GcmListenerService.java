// STAND-IN: play-services-gcm is not served by any registry this build can reach. This is a small
// working replacement of the one class member the app uses, not Google's code.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Base of a service that receives GCM messages: each start delivers the intent's extras (the
 * message data, with "from" naming the sender) to onMessageReceived, then the service stops.
 */
public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // This runs on the main thread here, whereas Google's service calls onMessageReceived
            // on a background thread.
            onMessageReceived(intent.getStringExtra("from"), intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
