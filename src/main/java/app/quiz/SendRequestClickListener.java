/*
 * Forwards the create-request button in the requests dialog to sendRequest on the fragment, which
 * opens the request dialog.
 */
package app.quiz;

import android.view.View;

class SendRequestClickListener implements View.OnClickListener {

	final RequestsClickListener parent;
	
	SendRequestClickListener(RequestsClickListener parent) {
		
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		
		parent.fragment.sendRequest();		
	}

}
