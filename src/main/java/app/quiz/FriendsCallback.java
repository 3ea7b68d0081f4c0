/*
 * friends_id is filled before PerformanceLoader starts, so the loader always finds it set; any
 * failure, a missing graph object or data array included, ends in the catch.
 */
package app.quiz;

import android.widget.Toast;

import com.belnodex.visionnotes.Graph;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONArray;

/**
 * Takes the ids of the user's Facebook friends from /me/friends into graph.friends_id, then loads
 * their performance.
 */
public class FriendsCallback implements Request.Callback {

	final Graph graph;

	public FriendsCallback(Graph graph) {
		this.graph = graph;
	}

	@Override
	public void onCompleted(Response response) {
		try {
			JSONArray data = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
			graph.friends_id = new String[data.length()];
			for (int i = 0; i < data.length(); i++) {
				graph.friends_id[i] = data.getJSONObject(i).getString("id");
			}
			new PerformanceLoader(graph).execute(Graph.PERFORMANCE_URL);
		} catch (Exception e) {
			// The dialog is not cancelable, so it must be dismissed here or the screen stays
			// blocked.
			graph.progressDialog.dismiss();
			Toast.makeText(graph, "Error", Toast.LENGTH_LONG).show();
		}
	}
}
