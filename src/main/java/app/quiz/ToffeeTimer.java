/*
 * Counts down the current refill period for ToffeeFragment, showing the time left as mm:ss and
 * adding one TOFFEE when the period ends. If the count is then at the cap of 8, it hides the timer
 * and clears "timeStarted". Otherwise it records a new start and replaces the fragment's timer
 * with a fresh one, so periods chain until the count is full.
 */
package app.quiz;

import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.Calendar;

class ToffeeTimer extends CountDownTimer {

	final ToffeeFragment fragment;
	
	ToffeeTimer(ToffeeFragment fragment, long millisInFuture, long countDownInterval) {
		
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}
	
	@Override
	public void onFinish() {
		
		// The increment is skipped at the cap, and a missing value reads as 8.
		if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("TOFFEE", "8")) < 8) {
			PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putString("TOFFEE", 
							String.valueOf(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("TOFFEE", "8")) + 1)).commit();
		}
		
		fragment.updateToffeeCount();
		
		if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("TOFFEE", "8")) == 8) {
			fragment.timerText.setVisibility(View.GONE);
			PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putLong("timeStarted", 0).commit();
		}
		
		else if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("TOFFEE", "8")) < 8) {
			PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putLong("timeStarted", 
							Calendar.getInstance().getTimeInMillis()).commit();
			
			fragment.startTimer();
			fragment.toffeeTimer.start();
		}
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
		// The cast applies to millisUntilFinished before the division: 1,234,000 ms gives 1234 s,
		// shown as 20:34.
		long secondsLeft = (int) millisUntilFinished / 1000;
		long minutes = secondsLeft / 60;
		long seconds = secondsLeft % 60;
		String time = String.format("%02d:%02d", minutes, seconds);

		fragment.timerText.setText("Time for the next TOFFEE: " + time);
		
		// If the count has reached 8 some other way, such as accepted gifts, the finish handling
		// runs at once and hides the timer.
		if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("TOFFEE", "8")) >= 8) {
			fragment.toffeeTimer.onFinish();
		}
		
	}

}
