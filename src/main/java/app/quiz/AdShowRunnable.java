/*
 * Makes the ad image view visible; it is posted to the UI thread once ads have loaded.
 */
package app.quiz;

import android.view.View;

class AdShowRunnable implements Runnable{

	final AdLoader loader;
	
	AdShowRunnable(AdLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void run(){
		loader.details.imageView.setVisibility(View.VISIBLE);
	}

}
