/*
 * Checks topic search from a search intent through to the opened topic. search() starts
 * SearchResultsActivity the way Android delivers a typed query and waits for the results. The test
 * then reads the first row, clicks it, and builds SearchedTopicWebView from the intent that the
 * click started. AppServer answers the search, so its searchTopic route decides which rows appear.
 */
package com.belnodex.visionnotes.notes;

import android.app.SearchManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.app.SearchResultsActivity;
import com.belnodex.visionnotes.asq.app.SearchedTopicWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicSearchTest {

    @Before
    public void setUp() {
        // AppServer.start returns at once after its first call in a JVM, so every test shares one
        // server and its data.
        stubs.server.AppServer.start();
    }

    static SearchResultsActivity search(String query) throws InterruptedException {
        // ACTION_SEARCH with the query under SearchManager.QUERY is how Android hands a search-box
        // query to an activity, so the screen takes the same path as a real search.
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        final SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        // The results arrive after setup returns, and the progress bar going to GONE marks the end
        // of that load.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void searchListsMatchingTopicsAndOpensOne() throws Exception {
        SearchResultsActivity activity = search("law");
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.search_rv);
        // Robolectric does not lay views out by itself; without this measure and layout,
        // findViewByPosition below has no row to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        // the stand-in holds Coulomb's Law, Gauss's Law, Ohm's Law and Mendel's Laws
        assertEquals(4, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("Coulomb's Law", text(row, R.id.topicname));
        assertEquals("Electrostatics", text(row, R.id.chaptername));

        row.findViewById(R.id.topicname).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SearchedTopicWebView.class.getName(), next.getComponent().getClassName());
        // AppServer sends topic_id through Integer.toString, so the extra is the text "1" rather
        // than a number.
        assertEquals("1", next.getStringExtra("topic_id"));

        // The topic's HTML comes from a hidden URL: the load ends without a page, and the topic
        // is kept as the recent note the Report tab shows.
        SearchedTopicWebView web = Robolectric.buildActivity(SearchedTopicWebView.class, next).setup().get();
        // Opening the topic shows a dialog while the page loads, and the title and recent-note
        // checks hold only after it closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Coulomb's Law", web.getSupportActionBar().getTitle().toString());
        assertEquals("Coulomb's Law", PreferenceManager.getDefaultSharedPreferences(web).getString("recentNote", "0"));
    }
}
