/*
 * Shows one topic's HTML in a WebView. The topic name and id come from intent extras. On first
 * creation TopicLoadTask is started with the id; on re-creation the HTML saved under "content" is
 * loaded directly instead. onSaveInstanceState stores whatever the public content field holds, so
 * that field must contain the page HTML for a restore to show anything.
 */
package com.belnodex.visionnotes.asq.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import app.quiz.CrashHandler;
import app.quiz.LinkOpeningWebViewClient;
import app.quiz.TopicLoadTask;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.QuickStartPreferences;

public class SearchedTopicWebView extends AppCompatActivity {
    public WebView wv;
    Toolbar toolbar;
    public String content;
    ProgressDialog prgs;
    String topic_name, topic_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs CrashHandler as the default uncaught-exception handler for every thread in the
        // process, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        setContentView(R.layout.activity_topicwebview);
        toolbar = (Toolbar) findViewById(R.id.toolbar_topic);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // toString on the extra throws if "topic_name" or "topic_id" is missing, so both extras
        // are required.
        topic_name = getIntent().getExtras().get("topic_name").toString();
        topic_id = getIntent().getExtras().get("topic_id").toString();
        wv = (WebView) findViewById(R.id.Topic_WebView2);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setWebViewClient(new LinkOpeningWebViewClient(this));
        wv.getSettings().setSaveFormData(false);


        if (savedInstanceState == null) {
            new TopicLoadTask(this).execute(this.getIntent().getExtras().getString("topic_id"));
        } else {
            content = savedInstanceState.getString("content");
            // If no content was saved, the WebView stays empty, because this path starts no load
            // task.
            if (content != null)
                wv.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }

        // Records the topic name under pref_selected_topic each time the screen is created.
        new QuickStartPreferences(this).writeString(getString(R.string.pref_selected_topic), topic_name);
        getSupportActionBar().setTitle(topic_name);


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("content", content);
    }

}
