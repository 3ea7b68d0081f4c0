/*
 * Hides the ad image view; it is posted to the UI thread when ad loading fails.
 */
package app.quiz;

import android.view.View;

class AdHideRunnable implements Runnable{
	
	final AdLoader loader;
	
	AdHideRunnable(AdLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.details.imageView.setVisibility(View.GONE);
	}
}
