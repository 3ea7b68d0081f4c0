/*
 * Shows the tests of one chapter in an expandable list, with a side drawer listing the chapters
 * passed in by the launching intent. onCreate reads the chapter list, chapter name and subject
 * number from the intent extras, looks up the chapter id in the local database and starts a
 * ChapterLoader that fills the expandable list. The load runs again in onRestart, so the list is
 * rebuilt whenever the activity comes back from being stopped. The stored chapter id is later sent
 * to the Graph activity from the options menu. The drawer toggle is created in onCreate, and
 * onPostCreate, onConfigurationChanged and onOptionsItemSelected depend on it.
 */
package com.belnodex.visionnotes.test;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.CrashHandler;
import app.quiz.EncodedStrings;
import app.quiz.PbeDecrypter;
import app.quiz.DatabaseHelper;
import app.quiz.ListDrawerToggle;
import app.quiz.ChildClickListener;
import app.quiz.ColoredTextAdapter2;
import app.quiz.SubjectClickListener;
import app.quiz.TestItem;
import app.quiz.TestListAdapter;
import app.quiz.ChapterLoader;
import android.support.v7.app.ActionBarDrawerToggle;

import com.facebook.Session;
import com.belnodex.visionnotes.Graph;
import com.belnodex.visionnotes.R;

import java.util.HashMap;
import java.util.List;

public class TestList extends AppCompatActivity {
	public TestListAdapter myListAdapter;
	public String id;
	public List<String> name;
	public HashMap<String, List<TestItem>> child;
	public DrawerLayout myDrawer;
	public ProgressDialog prgs;
	/**
	 * Chapter id found in onCreate, sent to Graph as the string extra "ID".
	 */
	public int ID;
	private ActionBarDrawerToggle drawerListener;
	ListView lvChap;
	public ExpandableListView lv;
	/**
	 * Dismisses the shared loading dialog before finishing so it is not left attached to a closing
	 * window.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		prgs.dismiss();
		finish();
	}
	/**
	 * Passes configuration changes on to the drawer toggle so its indicator stays in step with the
	 * new layout.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerListener.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_home);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(TestList.this));
		prgs = new ProgressDialog(this);
		prgs.setMessage("Loading...");
		prgs.setCancelable(false);
		Bundle b = getIntent().getExtras();
		TextView defaultTxt = (TextView) findViewById(R.id.defaultText);
		defaultTxt.setText("Test(s)");
		// The same chapter array feeds the drawer list and SubjectClickListener, which also gets
		// the whole extras bundle.
		final String[] chapters = b.getStringArray("chapterList");
		final String chapterName = b.getString("chapterName");
		myDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The activity is passed twice, once as context and once as the host the toggle works
		// with.
		drawerListener = new ListDrawerToggle(this, this, myDrawer, R.string.drawer_open, R.string.open);
		myDrawer.setDrawerListener(drawerListener);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(chapterName);
		lv = (ExpandableListView) findViewById(R.id.exapandable_list);
		lv.setOnChildClickListener(new ChildClickListener(TestList.this, chapterName));
		lvChap = (ListView) findViewById(R.id.chapterList_list_view);
		lvChap.setAdapter(new ColoredTextAdapter2(TestList.this, TestList.this,
				android.R.layout.simple_list_item_1, chapters));
		lvChap.setOnItemClickListener(new SubjectClickListener(TestList.this, chapters, b));
		// Look up the chapter id for this chapter and subject
		DatabaseHelper dh = new DatabaseHelper(TestList.this);
		dh.open();
		// The subject is stored as an int extra but the lookup takes it as a string; a missing
		// extra reads as 0.
		ID = dh.findChapterId(chapterName, String.valueOf(b.getInt("subject")));
		dh.close();
		// The loader fills the expandable list, using a value decrypted from the encoded string
		// table as its argument.
		new ChapterLoader(TestList.this, lv)
				.execute(PbeDecrypter
						.decrypt(EncodedStrings.encodedValues[13]));
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_global, menu);
		return true;
	}
	/**
	 * The drawer toggle handles the home button first. Otherwise both menu entries open Graph with
	 * the chapter id and place "3", and differ only in the "self" flag. The friends view also
	 * needs an open Facebook session and shows a toast if there is none. Unmatched items fall
	 * through to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (!drawerListener.onOptionsItemSelected(item)) {
			Intent j = new Intent(TestList.this, Graph.class);
			switch (item.getItemId()) {
			case R.id.self:
				j.putExtra("ID", String.valueOf(ID));
				j.putExtra("place", "3");
				j.putExtra("self", true);
				startActivity(j);
				break;
			case R.id.friends:
				Session session = Session.getActiveSession();
				if (session.isOpened()) {
					j.putExtra("ID", String.valueOf(ID));
					j.putExtra("place", "3");
					j.putExtra("self", false);
					startActivity(j);
				} else
					Toast.makeText(TestList.this, "Connect facebook to see your friends performance", Toast.LENGTH_LONG).show();
				break;
			}
			return super.onOptionsItemSelected(item);
		} else
			return true;
	}
	/**
	 * Syncs the toggle after state restore so the indicator matches whether the drawer is open or
	 * closed.
	 */
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerListener.syncState();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		new ChapterLoader(TestList.this, lv)
				.execute(PbeDecrypter
						.decrypt(EncodedStrings.encodedValues[13]));
	}
}
