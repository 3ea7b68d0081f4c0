/*
 * Supplies the test Application, whose onCreate warms up the ProgressBar path once before any
 * activity exists.
 */
package com.belnodex.visionnotes;

import android.app.Application;
import android.widget.ProgressBar;

/**
 * The application Robolectric runs the app in (robolectric.properties). It makes one ProgressBar
 * from a plain context first: appcompat 23.2.1's TintResources would otherwise load the progress
 * drawable's framework class through the JVM's own class loader, whose android-all copy is not
 * the sandbox's, and the first ProgressBar or progress dialog in an activity would fail.
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is discarded; only constructing it from the application context matters.
        new ProgressBar(this);
    }
}
