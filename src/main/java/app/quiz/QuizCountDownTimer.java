/*
 * Runs the quiz countdown for a Test screen. On each tick it shows the remaining time as mm:ss in
 * the action bar title. When time runs out, it shows a toast and asks the owner to calculate the
 * result.
 */
package app.quiz;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.belnodex.visionnotes.test.Test;

public class QuizCountDownTimer extends CountDownTimer {
    final Test owner;

    public QuizCountDownTimer(Test owner, long startTime, long interval) {
        super(startTime, interval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        Toast.makeText(owner, "Time's up!", Toast.LENGTH_LONG).show();
        try {
            // A failure while calculating is reduced to an Error toast instead of propagating out
            // of the timer callback.
            owner.calculateResult();
        } catch (Exception e) {
            Toast.makeText(owner, "Error", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 125400 ms left gives 125 s, which shows as 02:05.
        int totalSecondsLeft = (int) millisUntilFinished / 1000;
        int min = totalSecondsLeft / 60;
        int sec = totalSecondsLeft % 60;
        final String formattedTime = String.format("%02d:%02d", min, sec);
        try {
            owner.getSupportActionBar().setTitle(formattedTime);
        } catch (NullPointerException npe) {
            npe.fillInStackTrace();
        }
    }
}
