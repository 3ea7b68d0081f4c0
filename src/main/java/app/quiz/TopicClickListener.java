/*
 * Opens the web view for a searched topic, passing the id and name of the topic at the position
 * fixed when the listener was made.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;

import com.belnodex.visionnotes.asq.adapter.SearchTopicAdapter;
import com.belnodex.visionnotes.asq.app.SearchedTopicWebView;

public class TopicClickListener implements View.OnClickListener {
    final SearchTopicAdapter adapter;
    final int position;

    public TopicClickListener(SearchTopicAdapter searchTopicAdapter, int position) {
        this.adapter = searchTopicAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        intent = new Intent(adapter.context, SearchedTopicWebView.class);
        intent.putExtra("topic_id", adapter.searchTopicDatas.get(this.position).getTopic_id());
        intent.putExtra("topic_name", adapter.searchTopicDatas.get(this.position).getTopic_name());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when adapter.context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
