/*
 * Receives the result of the send dialog that handleSelection opens to answer requests. On success
 * it deletes the answered request ids. Whatever the outcome, it then processes any pending
 * accepted gifts by calling handleSelection again in mode 2 with the same scan bound.
 */
package app.quiz;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class DialogCompleteListener implements WebDialog.OnCompleteListener {

	final ToffeeFragment fragment;
	final String[] ids;
	final int count;
	
	DialogCompleteListener(ToffeeFragment fragment, String[] ids, int count) {
		
		this.fragment = fragment;
		this.ids = ids;
		this.count = count;
	}
	
	@Override
	public void onComplete(Bundle values, FacebookException error) {
		
		if (error != null) {
			if (error instanceof FacebookOperationCanceledException) {
				Toast.makeText(fragment.context, "Request cancelled", Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(fragment.context, "Network Error", Toast.LENGTH_SHORT).show();
			}
		} 
		else {
			final String requestId = values.getString("request");
			// The dialog reports success by returning a request id. Without one, the dialog counts
			// as cancelled and nothing is deleted.
			if (requestId != null) {
				Toast.makeText(fragment.context, "Accepted", Toast.LENGTH_SHORT).show();		
				fragment.deleteRequests(ids);
			} 
			else {
				Toast.makeText(fragment.context, "Request cancelled", Toast.LENGTH_SHORT).show();
			}
		}
		
		if (fragment.pendingAccept) {
			fragment.pendingAccept = false;
			fragment.handleSelection(count, 2);
		}
	}

}
