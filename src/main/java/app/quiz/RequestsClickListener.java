/*
 * Opens the requests dialog when the requests button is clicked, after checking for a network
 * connection and an opened Facebook session. It refreshes the badge count, wires the dialog's
 * list, progress bar and three buttons to the fragment, and starts loading the requests. Each
 * child listener keeps this listener as its parent so it can reach the fragment.
 */
package app.quiz;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.Session;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

class RequestsClickListener implements View.OnClickListener {

	final ToffeeFragment fragment;
	
	RequestsClickListener(ToffeeFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		if (Regular_Functions.isNetworkConnected(fragment.context)) {
			if (Session.getActiveSession().isOpened()) {
				fragment.fetchRequestCount();
				Dialog requestDialog = new Dialog(fragment.getActivity(), R.style.CustomDialog);
				requestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				requestDialog.setContentView(R.layout.requests_layout);
				// The progress bar and the list must be stored on the fragment before loadRequests
				// runs, because it shows the bar at once and its callback fills the list and hides
				// the bar.
				fragment.progressBar = (ProgressBar) requestDialog.findViewById(R.id.requestProgressBar);
				fragment.requestList = (ListView) requestDialog.findViewById(R.id.requestList);
				// Row taps go to the fragment's onItemClick, which toggles each row's checked
				// flag.
				fragment.requestList.setOnItemClickListener(fragment);
				fragment.loadRequests();

				Button dismissButton = (Button) requestDialog.findViewById(R.id.dismissButton);
				dismissButton.setOnClickListener(new DismissClickListener(this, requestDialog));

				Button createRequestButton = (Button) requestDialog.findViewById(R.id.createRequestButton);
				createRequestButton.setOnClickListener(new SendRequestClickListener(this));

				Button acceptRequestButton = (Button) requestDialog.findViewById(R.id.acceptRequestsButton);
				acceptRequestButton.setOnClickListener(new AcceptRequestsClickListener(this));

				requestDialog.show();
				
			} 
			else {
				Toast.makeText(fragment.getActivity().getApplicationContext(), "Connect with Facebook", Toast.LENGTH_LONG).show();
			}
		} 
		else {
			Toast.makeText(fragment.getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
		}
	}

}
