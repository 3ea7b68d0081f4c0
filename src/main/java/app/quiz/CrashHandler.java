/*
 * The default handler is process-wide, so the last screen to install one is named in every later
 * crash; it only logs and passes nothing on.
 */
package app.quiz;

import android.app.Activity;
import android.util.Log;

/**
 * Installed by each screen as the default handler of uncaught exceptions. It logs the screen and
 * the stack trace of the exception that ended a thread.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Example message: "HelpActivity on main", with the throwable's trace attached.
        Log.e("CrashHandler", activity.getClass().getSimpleName() + " on " + thread.getName(), throwable);
    }
}
