/*
 * Lists the topics of one chapter, with a drawer holding every chapter name passed in. onCreate
 * reads the "chapterList", "chapterName" and "subject" extras. It looks up the chapter's database
 * id from its name and the subject number, given as a string, and passes that id and the topic
 * ListView to TopicLoader. Clicks on topics go to TopicItemClickListener, and clicks on drawer
 * chapters go to ChapterClickListener. The graph menu items open Graph for this chapter id with
 * "place" set to "3".
 */
package com.belnodex.visionnotes.notes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import app.quiz.CrashHandler;
import app.quiz.EncodedStrings;
import app.quiz.PbeDecrypter;
import app.quiz.DatabaseHelper;
import app.quiz.TopicDrawerToggle;
import app.quiz.TopicItemClickListener;
import app.quiz.ColoredTopicAdapter2;
import app.quiz.ChapterClickListener;
import app.quiz.TopicLoader;
import android.support.v7.app.ActionBarDrawerToggle;

import com.belnodex.visionnotes.Graph;
import com.belnodex.visionnotes.R;

public class TopicActivity extends AppCompatActivity  {
	public String topic_id[], topic_name[];
	public ListView lv;
	ListView lvChap;
	/**
	 * Chapter id from findChapterId, used by TopicLoader and by the Graph extras.
	 */
	public int ID;
	public String chapters[];
	String chapterName;
	Toolbar toolbar;
	public Bundle extras;
    private  ActionBarDrawerToggle drawerListener;
	public ProgressDialog prgs;

	public DrawerLayout myDrawer;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerListener.onConfigurationChanged(newConfig);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		setContentView(R.layout.activity_topic);
		
		extras = getIntent().getExtras();
		
		// Chapter names shown in the drawer; the extras are also kept in a field.
		chapters=extras.getStringArray("chapterList");
		
		chapterName = extras.getString("chapterName");
		
		toolbar = (Toolbar) findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);

        myDrawer = (DrawerLayout) findViewById(R.id.drawerLayout5);

		 drawerListener = new TopicDrawerToggle(this,this,myDrawer,R.string.drawer_open,R.string.drawer_close);
        myDrawer.setDrawerListener(drawerListener);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(chapterName);
		lv=(ListView) findViewById(R.id.topics);
		
		lv.setOnItemClickListener(new TopicItemClickListener(this));

		lvChap=(ListView) findViewById(R.id.drawer_notes2);

		ColoredTopicAdapter2 a2=new ColoredTopicAdapter2(this,this,android.R.layout.simple_list_item_1,chapters);
		lvChap.setAdapter(a2);// attach the adapter to list
		lvChap.setOnItemClickListener(new ChapterClickListener(this));
		
		DatabaseHelper iDB=new DatabaseHelper(this);
		iDB.open();
		// The int "subject" extra is turned into a string for the lookup. If the key is missing,
		// getInt returns 0 and "0" is used.
		ID=iDB.findChapterId(chapterName,String.valueOf(extras.getInt("subject")));
		iDB.close();

		TopicLoader t = new TopicLoader(this,ID,lv);
		
		// The argument passed to execute is built at run time by PbeDecrypter from an entry of
		// EncodedStrings.
		t.execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[16]));


    }
    
    /**
     * Inflates menu_global; returning true displays it.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_global, menu);
		return true;
	}

    /**
     * Unlike ChapterActivity, this opens Graph without checking connectivity or a Session. It
     * always returns true, so unmatched items never reach super.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

        if (drawerListener.onOptionsItemSelected(item)) {
            return true;
        }

		Intent intent = new Intent(this,Graph.class);
		switch (item.getItemId()) {
		case R.id.self:
			intent.putExtra("ID", String.valueOf(ID));
			intent.putExtra("place", "3");
			intent.putExtra("self", true);
			startActivity(intent);
			break;
		case R.id.friends:
			intent.putExtra("ID", String.valueOf(ID));
			intent.putExtra("place", "3");
			intent.putExtra("self", false);
			startActivity(intent);
			break;
		}
		
		return true;
	}

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerListener.syncState();
    }
}
