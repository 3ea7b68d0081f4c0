/*
 * Builds the requests list from the /me/apprequests response that loadRequests asks for. For each
 * entry it fills the fragment's parallel arrays (messages, types, sender ids, request ids) at the
 * entry's response position. It adds a checkable row of type 1 for "request" messages and type 2
 * for "send" messages, then installs a new adapter on the list. The progress bar is hidden once
 * the response has been handled, whatever the outcome.
 */
package app.quiz;

import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.util.ArrayList;

import org.json.JSONArray;

class RequestsLoadCallback implements Request.Callback {

	final ToffeeFragment fragment;
	
	RequestsLoadCallback(ToffeeFragment fragment) {
		
		this.fragment = fragment;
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

					JSONArray graphResponse = (JSONArray) graphObject.getProperty("data");
					
					fragment.requestMessages = new String[graphResponse.length()];
					fragment.fromIds = new String[graphResponse.length()];
					fragment.requestIds = new String[graphResponse.length()];
					fragment.requestTypes = new String[graphResponse.length()];
					
					// A fresh list is made on every load, so checks from an earlier load are
					// dropped.
					fragment.requestItems = new ArrayList<ListItem>();
					
					for (int i=0; i<graphResponse.length();i ++) {
						
						fragment.requestTypes[i] = graphResponse.getJSONObject(i).getString("message");
						// An entry whose message is neither "request" nor "send" gets no row, but
						// it still fills fromIds and requestIds.
						if (fragment.requestTypes[i].equals("request")) {
							fragment.requestMessages[i] = graphResponse.getJSONObject(i).getJSONObject("from").getString("name") + " has requested a TOFFEE from you.";
							fragment.requestItems.add(new ListItem(fragment, fragment.requestMessages[i], false, 1));
						}
						else if (fragment.requestTypes[i].equals("send")) {
							fragment.requestMessages[i] = graphResponse.getJSONObject(i).getJSONObject("from").getString("name") + " has given you a TOFFEE.";
							fragment.requestItems.add(new ListItem(fragment, fragment.requestMessages[i], false, 2));
						}
						
						fragment.fromIds[i] = graphResponse.getJSONObject(i).getJSONObject("from").getString("id");
						fragment.requestIds[i] = graphResponse.getJSONObject(i).getString("id");
					}
					fragment.adapter = new ItemRowAdapter(fragment, fragment.getActivity(), fragment.requestItems);
					fragment.adapter.notifyDataSetChanged();
					fragment.requestList.setAdapter(fragment.adapter);
				}
				catch (Exception e)
				{
					// A JSON error part-way through leaves the arrays partly filled and the list's
					// previous adapter in place.
					Toast.makeText(fragment.context, "Error", Toast.LENGTH_LONG).show();
				}
			}
		}
		else if (error != null)
		{
			Toast.makeText(fragment.context, "Network Error", Toast.LENGTH_LONG).show();
		}
		
		fragment.progressBar.setVisibility(View.GONE);
		
	}

}
