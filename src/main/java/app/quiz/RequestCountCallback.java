/*
 * Receives the /me/apprequests response that fetchRequestCount asks for and shows the number of
 * waiting requests on the badge over the requests button. The count is also written into the
 * one-element array that fetchRequestCount passes in.
 */
package app.quiz;

import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;

class RequestCountCallback implements Request.Callback {

	final ToffeeFragment fragment;
	final int[] counts;
	
	RequestCountCallback(ToffeeFragment fragment, int[] counts) {
		
		this.fragment = fragment;
		this.counts = counts;
	}
	
	@Override
	public void onCompleted(Response response) {
		
		GraphObject graphObject = response.getGraphObject();
		FacebookRequestError error = response.getError();
		if(graphObject != null)
		{
			if (graphObject.getProperty("data") != null)
			{
				try
				{
					JSONArray graphResponse = (JSONArray)graphObject.getProperty("data");

					// Replaces requestMessages with an unfilled array of the response size; only
					// RequestsLoadCallback puts text into it.
					fragment.requestMessages = new String[graphResponse.length()];

					counts[0] = graphResponse.length();
					fragment.badgeCount = counts[0];
					fragment.badge.setText(Integer.toString(fragment.badgeCount));
					fragment.badge.show();
				}
				catch (Exception e)
				{
					Toast.makeText(fragment.context, "Error", Toast.LENGTH_LONG).show();
				}
			}
			else if (error != null)
			{
				// This is reached only when a graph object came back without data; with no graph
				// object at all, nothing is shown.
				Toast.makeText(fragment.context, "Error", Toast.LENGTH_LONG).show();
			}
		}
	}

}
