/*
 * Logs an exception from ScoreUpdater under the "TestResultActivity" tag; it is posted to the UI
 * thread through runOnUiThread.
 */
package app.quiz;

import android.util.Log;

class ScoreErrorLogger implements Runnable {
    final ScoreUpdater updater;
    final Exception error;

    ScoreErrorLogger(ScoreUpdater updater, Exception error) {
        this.updater = updater;
        this.error = error;
    }

    @Override
    public void run() {
        Log.e("TestResultActivity", error.toString());
    }
}
