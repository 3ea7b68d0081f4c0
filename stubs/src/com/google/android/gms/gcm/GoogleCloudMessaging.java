// STAND-IN: play-services-gcm is not served by any registry this build can reach. This holds only
// the constant the app uses, not Google's code.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    /** Scope of a token that lets the sender send GCM messages to this app. */
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
