/*
 * Begins ad rotation on the UI thread. It builds an AdCountDownTimer whose length is the current
 * ad's "time" value in seconds, shows that ad's Base64 image, resets the index to zero and starts
 * the timer.
 */
package app.quiz;

import android.graphics.BitmapFactory;
import android.util.Base64;

class AdStartRunnable implements Runnable{
	
	final AdLoader loader;
	final int count;
	
	AdStartRunnable(AdLoader loader, int count) {
		this.loader = loader;
		this.count = count;
	}

	@Override
	public void run(){
		// A time of "5" gives 5000 ms; a non-numeric value throws NumberFormatException.
		loader.details.countDownTimer = new AdCountDownTimer(this, Integer
				.parseInt(loader.details.adDatas.get(loader.details.adIndex).getTime()) * 1000, 1000L);
		// Create image
		byte[] decodedString = Base64.decode(loader.details.adDatas.get(loader.details.adIndex).getImage()
				.getBytes(), Base64.DEFAULT);
		loader.details.imageView.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0,
				decodedString.length));
		loader.details.adIndex = 0;
		loader.details.countDownTimer.start();
	}
}
