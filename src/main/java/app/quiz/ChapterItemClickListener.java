/*
 * Handles taps on a chapter list. When the ChapterActivity reports a connection, it opens either
 * the test list or the topic screen for the tapped chapter, chosen by the saved "test" preference,
 * and passes the whole chapter array, the chapter name and the subject id. When there is no
 * connection, it only shows a short toast.
 */
package app.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belnodex.visionnotes.notes.ChapterActivity;
import com.belnodex.visionnotes.notes.TopicActivity;
import com.belnodex.visionnotes.test.TestList;

public class ChapterItemClickListener implements AdapterView.OnItemClickListener 

{

	ChapterActivity activity;

	public ChapterItemClickListener(ChapterActivity activity)
	{
			this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		
		
		if (activity.isOnline()) {

			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(activity);

			// A missing key reads as 0, so the topic screen is the default and only the exact
			// value 1 switches to tests.
			int test = preferences.getInt("test", 0);

			if (test == 1) {
				Intent intent = new Intent(activity, TestList.class);
				intent.putExtra("chapterList", activity.chapters);
				// position indexes activity.chapters directly, so the list must be backed by that
				// same array in the same order.
				intent.putExtra("chapterName", activity.chapters[position]);
				intent.putExtra("subject", activity.subId);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, TopicActivity.class);
				intent.putExtra("chapterList", activity.chapters);
				intent.putExtra("chapterName", activity.chapters[position]);
				intent.putExtra("subject", activity.subId);
				activity.startActivity(intent);
			}
		} else {

			Toast.makeText(activity, "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

}
