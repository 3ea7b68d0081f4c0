/*
 * Runs topic searches and shows the results in a RecyclerView. onCreate sets up the list and
 * adapter over searchTopicDatas and handles the launching intent. onNewIntent handles later
 * searches delivered to the same instance. handleIntent clears the current results and starts
 * SearchTopicsTask with the query and endpoint. The task is given this activity, whose results
 * list, adapter and progress bar are public fields.
 */
package com.belnodex.visionnotes.asq.app;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ProgressBar;

import app.quiz.SearchTopicsTask;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.adapter.SearchTopicAdapter;
import com.belnodex.visionnotes.asq.data.SearchTopicData;

import java.util.ArrayList;

public class SearchResultsActivity extends ActionBarActivity {
    RecyclerView rv;
    private RecyclerView.LayoutManager searchLayoutManager;
    public RecyclerView.Adapter searchAdapter;
    Toolbar toolbar;
    String searchquery;
    public ArrayList<SearchTopicData> searchTopicDatas;
    SearchTopicData searchTopicData;
    String[] topic_name, imagevalue;
    public ProgressBar progressBar;


    /**
     * Intents that are not searches, such as a plain launch, leave the list and progress bar
     * untouched.
     */
    private void handleIntent(Intent intent) {
        // only search intents start a topic search
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // Clearing and notifying before the task starts removes the previous query's rows so
            // they are not mixed with the new results.
            searchTopicDatas.clear();
            searchAdapter.notifyDataSetChanged();
            // The execute parameters are positional: the query first, then the endpoint URL.
            new SearchTopicsTask(this, null).execute(query, "http://api.example/visionnotes/apis/searchtopic.php");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        rv = (RecyclerView) findViewById(R.id.search_rv);
        progressBar = (ProgressBar) findViewById(R.id.search_progressbar);
        searchLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(searchLayoutManager);
        searchTopicDatas = new ArrayList<SearchTopicData>();

        searchAdapter = new SearchTopicAdapter(searchTopicDatas, getApplicationContext());
        rv.setAdapter(searchAdapter);
        // The spinner is shown before the first search and only changes if a later step hides it.
        progressBar.setVisibility(View.VISIBLE);

        //handle the given query using searchable activity
        Intent intent = getIntent();
        handleIntent(intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Get the SearchView and set the searchable configuration
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        // Starting with an empty query and no focus keeps the field blank and the keyboard closed
        // when the menu appears.
        searchView.setQuery("", false);
        searchView.clearFocus();
        //return true to display the menu
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // because the activity is already created,
        //the query is passed in onNewIntent
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onSearchRequested() {

        Intent intent = new Intent(this, SearchResultsActivity.class);
        startActivity(intent);
        return super.onSearchRequested(); }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

}
