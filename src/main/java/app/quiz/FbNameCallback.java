/*
 * Fills one name row when a Graph API user request ends; a response without a graph object leaves
 * that row's text as it was.
 */
package app.quiz;

import com.belnodex.visionnotes.Graph;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

/**
 * Shows a friend's Facebook name in the row at index.
 */
public class FbNameCallback implements Request.Callback {

	final Graph graph;
	final int index;

	public FbNameCallback(Graph graph, int index) {
		this.graph = graph;
		this.index = index;
	}

	@Override
	public void onCompleted(Response response) {
		GraphObject user = response.getGraphObject();
		if (user != null) {
			// The cast expects the name property to be a string, and nameView must already hold a
			// view at index.
			graph.nameView[index].setText((String) user.getProperty("name"));
		}
	}
}
