package app.quiz;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.belnodex.visionnotes.test.TestList;

/**
 * When a chapter is picked in the drawer, looks up its id, closes the drawer, retitles the action
 * bar and loads its tests.
 */
public class SubjectClickListener implements AdapterView.OnItemClickListener{

	final TestList list;
	final String[] names;
	final Bundle extras;
	
	public SubjectClickListener(TestList list, String[] names, Bundle extras) {
		this.list = list;
		this.names = names;
		this.extras = extras;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DatabaseHelper db = new DatabaseHelper(list);
		db.open();
		// names must follow the same order as the clicked list. The "subject" extra is read as an
		// int and passed as text.
		list.ID = db.findChapterId(names[position], String.valueOf(extras.getInt("subject")));
		db.close();
		list.myDrawer.closeDrawer(Gravity.START);
		list.getSupportActionBar().setTitle(names[position]);
		new ChapterLoader(list, list.lv).execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[13]));
	}
}
