/*
 * Closes the requests dialog that RequestsClickListener built when the dismiss button is pressed,
 * and leaves the fragment state untouched.
 */
package app.quiz;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final Dialog dialog;
	final RequestsClickListener parent;
	
	DismissClickListener(RequestsClickListener parent, Dialog dialog) {
		
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
	}

}
