/*
 * Shows one note's HTML in a WebView, with a drawer listing topics. onCreate reads the "name",
 * "topic_name", "topic_id" and "id" extras. It then either starts TopicContentLoader for the id or
 * reloads HTML kept across recreation through the content field and onSaveInstanceState. It
 * commits the current subtopic name to the default SharedPreferences under R.string.current, fills
 * the drawer from topic_name, and passes drawer clicks to TopicClickListener2.
 */
package com.belnodex.visionnotes.notes;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ListView;

import app.quiz.CrashHandler;
import app.quiz.NotesDrawerToggle;
import app.quiz.NotesWebViewClient;
import app.quiz.ColoredTextAdapter;
import app.quiz.TopicClickListener2;
import app.quiz.TopicContentLoader;
import android.support.v7.app.ActionBarDrawerToggle;

import com.belnodex.visionnotes.R;

public class NotesView extends AppCompatActivity {
    public SharedPreferences.Editor editor;
    /**
     * Both come from Intent extras; topic_name fills the drawer list.
     */
    public String[] topic_name,topic_id;
    ListView lv;
    Toolbar toolbar;
    private  ActionBarDrawerToggle drawerListener;
    /**
     * HTML on display. This class assigns it only from saved state, and onSaveInstanceState stores
     * whatever it holds, null included.
     */
    public String content;
    public WebView wv;

    public DrawerLayout myDrawer;

    public SharedPreferences sharePref;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerListener.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        setContentView(R.layout.activity_notes_view);
        
        toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);


        myDrawer = (DrawerLayout) findViewById(R.id.drawerLayout3);

        drawerListener = new NotesDrawerToggle(this,this,myDrawer,R.string.drawer_open,R.string.drawer_close);
        myDrawer.setDrawerListener(drawerListener);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String subtopic = getIntent().getStringExtra("name");
        topic_name=getIntent().getStringArrayExtra("topic_name");
        topic_id=getIntent().getStringArrayExtra("topic_id");
        
        wv=(WebView) findViewById(R.id.webView);
        // Lets the user pinch-zoom the note.
        wv.getSettings().setBuiltInZoomControls(true);

        sharePref = PreferenceManager.getDefaultSharedPreferences(this);


        wv.setWebViewClient(new NotesWebViewClient(this));
        wv.getSettings().setSaveFormData(false);
        // On first creation the content is fetched for the "id" extra, and again after a
        // recreation that came before it arrived. Otherwise the HTML saved in onSaveInstanceState
        // is reloaded instead of fetched again.
        if(savedInstanceState==null || savedInstanceState.getString("content")==null) {
            TopicContentLoader t = new TopicContentLoader(this);
            // Needs the "id" extra; getExtras() is read directly here, with no null check.
            t.execute(getIntent().getExtras().getString("id"));

        }
        else
        {
            content=savedInstanceState.getString("content");
            if(content!=null) {
                // The null base URL means the HTML is loaded as a string decoded as UTF-8, not
                // fetched from an address.
                wv.loadDataWithBaseURL(null, content,
                        "text/html", "UTF-8", null);
            }
        }

        sharePref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharePref.edit();
        // commit writes synchronously, so the key is saved before onCreate continues.
        editor.putString(getString(R.string.current), subtopic);
        editor.commit();

        getSupportActionBar().setTitle(subtopic);
        lv=(ListView) findViewById(R.id.drawer_notes);
        ColoredTextAdapter a2=new ColoredTextAdapter(this,this,android.R.layout.simple_list_item_1,topic_name);
        lv.setAdapter(a2);// attach the adapter to list
        lv.setOnItemClickListener(new TopicClickListener2(this));// listen the event if any item of list is clicked
    }

    @Override
    protected void onSaveInstanceState (Bundle outState){
        super.onSaveInstanceState(outState);
        // A null content is stored as null, which makes the next onCreate fetch the note again.
        outState.putString("content",content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home icon; every other item falls through to super.
        if (drawerListener.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerListener.syncState();
    }

}
