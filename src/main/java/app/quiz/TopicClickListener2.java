/*
 * On a topic tap in the notes drawer, it closes the drawer and saves the topic name under the
 * visionnotes_topic preference key. It then starts a TopicContentLoader for that topic's id and
 * shows the name in the action bar.
 */
package app.quiz;

import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.notes.NotesView;

public class TopicClickListener2 implements AdapterView.OnItemClickListener{
    final NotesView notes;

    public TopicClickListener2(NotesView notesView) {
        notes = notesView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        notes.myDrawer.closeDrawer(Gravity.START);
        notes.sharePref = PreferenceManager.getDefaultSharedPreferences(notes);
        notes.editor = notes.sharePref.edit();
        notes.editor.putString(notes.getString(R.string.visionnotes_topic), notes.topic_name[position]);
        notes.editor.commit();

        // topic_name and topic_id are both indexed by the tapped position, so the two arrays must
        // line up entry for entry.
        String topic_id = notes.topic_id[position];
        TopicContentLoader task = new TopicContentLoader(notes);
        task.execute(new String[]{topic_id});

        notes.getSupportActionBar().setTitle(notes.topic_name[position]);
    }
}
