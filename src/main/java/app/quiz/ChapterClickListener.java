/*
 * Handles a tap in the chapter list: it finds the chapter's id, closes the drawer, retitles the
 * action bar and starts a TopicLoader for that chapter.
 */
package app.quiz;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.belnodex.visionnotes.notes.TopicActivity;

public class ChapterClickListener implements AdapterView.OnItemClickListener {
    final TopicActivity activity;

    public ChapterClickListener(TopicActivity topicActivity) {
        this.activity = topicActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DatabaseHelper database = new DatabaseHelper(activity);
        database.open();
        // The id is looked up by the tapped chapter's name and the "subject" int extra, which is
        // turned into a string first. The result stays on activity.ID, where the loader below also
        // takes it from.
        activity.ID = database.findChapterId(activity.chapters[position], String.valueOf(activity.extras.getInt("subject")));
        database.close();
        activity.myDrawer.closeDrawer(Gravity.START);
        activity.getSupportActionBar().setTitle(activity.chapters[position]);
        TopicLoader task = new TopicLoader(activity, activity.ID, activity.lv);
        task.execute(new String[]{PbeDecrypter.decrypt(EncodedStrings.encodedValues[16])});

    }
}
