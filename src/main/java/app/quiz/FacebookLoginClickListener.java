/*
 * Forwards clicks on the profile image to toggleLogin, which opens or closes the Facebook session.
 */
package app.quiz;

import android.view.View;

class FacebookLoginClickListener implements View.OnClickListener {

	final ToffeeFragment fragment;
	
	FacebookLoginClickListener(ToffeeFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		fragment.toggleLogin();
	}

}
