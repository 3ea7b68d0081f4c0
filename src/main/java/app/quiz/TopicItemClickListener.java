/*
 * Opens NotesView for a tapped topic. It sends the whole topic_id and topic_name arrays plus the
 * tapped topic's own name and id, so the next screen receives both the full list and the chosen
 * entry.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnodex.visionnotes.notes.NotesView;
import com.belnodex.visionnotes.notes.TopicActivity;

public class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final TopicActivity activity;
    public TopicItemClickListener(TopicActivity topicActivity) {
        this.activity = topicActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent in = new Intent(activity.getApplicationContext(), NotesView.class);
        in.putExtra("topic_id", activity.topic_id);
        in.putExtra("topic_name", activity.topic_name);
        // position indexes both arrays, so they must have the same length and order.
        in.putExtra("name", activity.topic_name[position]);
        in.putExtra("id", activity.topic_id[position]);
        activity.startActivity(in);
    }
}
