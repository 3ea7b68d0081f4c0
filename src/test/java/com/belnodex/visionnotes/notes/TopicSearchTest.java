package com.belnodex.visionnotes.notes;

import android.app.SearchManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.app.SearchResultsActivity;
import com.belnodex.visionnotes.asq.app.SearchedTopicWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicSearchTest {

    @Before
    public void setUp() {
        stubs.server.AppServer.start();
    }

    /** Runs the main looper until the condition holds (AsyncTasks post their results there). */
    static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    static SearchResultsActivity search(String query) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        final SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void searchListsMatchingTopicsAndOpensOne() throws Exception {
        SearchResultsActivity activity = search("law");
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.search_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        // the stand-in holds Coulomb's Law, Gauss's Law, Ohm's Law and Mendel's Laws
        assertEquals(4, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("Coulomb's Law", ((TextView) row.findViewById(R.id.topicname)).getText().toString());
        assertEquals("Electrostatics", ((TextView) row.findViewById(R.id.chaptername)).getText().toString());

        row.findViewById(R.id.topicname).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchedTopicWebView.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("topic_id"));

        // The topic's HTML comes from a hidden URL: the load ends without a page, and the topic
        // is kept as the recent note the Report tab shows.
        SearchedTopicWebView web = Robolectric.buildActivity(SearchedTopicWebView.class, next).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Coulomb's Law", web.getSupportActionBar().getTitle().toString());
        assertEquals("Coulomb's Law", PreferenceManager.getDefaultSharedPreferences(web).getString("recentNote", "0"));
    }

    @Test
    public void emptySearchShowsAnEmptyList() throws Exception {
        SearchResultsActivity activity = search("");
        assertEquals(0, activity.searchAdapter.getItemCount());
    }
}
