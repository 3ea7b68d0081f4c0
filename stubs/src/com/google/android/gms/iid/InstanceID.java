// STAND-IN: play-services-iid is not served by any registry this build can reach. This is a small
// working replacement of the members the app uses, not Google's code: the token is made here from
// an id kept in this app's own preferences, and no Google server is asked.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * The app instance's identity: one id per installation, and a token per sender and scope made
 * from it.
 */
public class InstanceID {

    final SharedPreferences store;

    InstanceID(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.iid.stand-in", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String id = store.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("id", id).commit();
        }
        // The token is built locally and this never throws, unlike Google's getToken, which asks a
        // server and throws IOException when that fails.
        return id + ":" + scope + ":" + authorizedEntity;
    }
}
