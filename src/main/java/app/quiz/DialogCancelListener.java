/*
 * Cancel button handler for the purchase dialog; it only dismisses the dialog.
 */
package app.quiz;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener{
	
	final ChildClickListener listener;
	final Dialog dialog;
	
	DialogCancelListener(ChildClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
