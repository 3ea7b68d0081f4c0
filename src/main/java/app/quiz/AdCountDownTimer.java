/*
 * Rotates the ad banner. Each time the countdown finishes, onFinish moves the shared ad index on
 * the TestDetails screen forward, and wraps it to zero after the last of count ads. It then
 * decodes that ad's Base64 image into the image view and restarts the same timer.
 */
package app.quiz;

import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;

class AdCountDownTimer extends CountDownTimer{
	
	final AdStartRunnable starter;
	
	AdCountDownTimer(AdStartRunnable starter, long startTime, long interval) {
		super(startTime, interval);
		this.starter = starter;
	}

	@Override
	public void onFinish() {
		// With count 3 the index runs 0, 1, 2 and then back to 0. The >= test also resets an index
		// that is already past the end.
		if (starter.loader.details.adIndex >= starter.count - 1) {
			starter.loader.details.adIndex = 0;
		} else {
			starter.loader.details.adIndex++;
		}
		byte[] decodedString = Base64.decode(starter.loader.details
				.adDatas.get(starter.loader.details.adIndex).getImage().getBytes(), Base64.DEFAULT);
		starter.loader.details.imageView.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0,
				decodedString.length));
		starter.loader.details.countDownTimer.start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
	}

}
