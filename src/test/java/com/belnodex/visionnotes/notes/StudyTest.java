/*
 * Robolectric tests for the study screens: chapter and topic lists, the notes web page, Home's
 * Study tab buttons and the Report summary. Each test starts from the same signed-in user, with
 * two subjects and two Physics chapters stored through DatabaseHelper. It then builds an activity,
 * clicks a view or menu item, and checks the intent fetched with next or open, or the toast,
 * dialog, title or preference left behind.
 */
package com.belnodex.visionnotes.notes;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.belnodex.visionnotes.Graph;
import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.quiz.DatabaseHelper;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    /** A signed-in user with the subjects and chapters the login chain stores. */
    @Before
    public void signedIn() {
        // Started before signIn, so it is already running when sign-in and the screens below are
        // built.
        stubs.server.AppServer.start();
        // The name and mail given here are the ones later asserted in the chapters drawer and in
        // EditActivity's extra.
        DatabaseHelper db = signIn("1", "0", "Asha Rao", "9876543210", "12", "asha", "asha@mail.example", "1", "1", "1");
        db.insertSubject(1, 12, "Physics", "IIT");
        db.insertSubject(4, 12, "Biology", "PMT");
        db.insertChapter(1, 1, "Electrostatics");
        db.insertChapter(2, 1, "Current Electricity");
        db.close();
    }

    /** J16: a subject's chapters (as Home's drawer opens them); a chapter's topics come from a hidden URL. */
    @Test
    public void chaptersOfASubjectAndAChapterEndsInNoNotes() throws Exception {
        Intent subject = new Intent(app(), ChapterActivity.class).putExtra("subject", 1).putExtra("name", "Physics")
                .putExtra("course", "IIT");
        ChapterActivity chapters = Robolectric.buildActivity(ChapterActivity.class, subject).setup().get();
        assertEquals("Physics", chapters.getSupportActionBar().getTitle().toString());
        assertEquals("Asha Rao", text(chapters, R.id.name));
        ListView list = (ListView) chapters.findViewById(R.id.demo);
        // Both chapters inserted for subject 1 are listed, and the chapter inserted as 2 is at
        // position 1.
        assertEquals(2, list.getCount());
        assertEquals("Current Electricity", list.getItemAtPosition(1));

        click(list, 0);
        Intent topicsIntent = next(chapters, TopicActivity.class);
        assertEquals("Electrostatics", topicsIntent.getStringExtra("chapterName"));
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, topicsIntent).setup().get();
        assertEquals(1, topics.ID);
        // This chapter's topics page holds no entries, so the screen shows a toast instead of
        // topics.
        waitForToast("No notes yet");
        // J24: the chapter's menu opens its graph
        assertTrue(topics.toolbar.getMenu().findItem(R.id.self).isVisible());
        shadowOf(topics).clickMenuItem(R.id.self);
        Intent graph = next(topics, Graph.class);
        assertEquals("1", graph.getStringExtra("ID"));
        // A chapter's menu sends place "3"; the Home tab's self stats send "1", and a tests
        // button's chapter list sends "2".
        assertEquals("3", graph.getStringExtra("place"));

        // the drawer's rows: Help opens HelpActivity
        click((ListView) chapters.findViewById(R.id.others1), 1);
        next(chapters, com.belnodex.visionnotes.HelpActivity.class);
    }

    /**
     * topic_id and topic_name are parallel arrays of one chapter's topics; name and id pick the
     * first, so the drawer's row 1 is Electric Field.
     */
    static Intent topic() {
        return new Intent(app(), NotesView.class).putExtra("topic_id", new String[]{"1", "2"})
                .putExtra("topic_name", new String[]{"Coulomb's Law", "Electric Field"})
                .putExtra("name", "Coulomb's Law").putExtra("id", "1");
    }

    /** A topic's page (from a hidden URL): it becomes the recent note, and a link in it opens ExtraNotes. */
    @Test
    public void notesViewKeepsTheRecentNoteAndOpensLinksInExtraNotes() throws Exception {
        NotesView notes = Robolectric.buildActivity(NotesView.class, topic()).setup().get();
        // The loading dialog closes once the page arrives, and the checks below need that loaded
        // state.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Coulomb's Law", notes.getSupportActionBar().getTitle().toString());
        assertEquals("Coulomb's Law", PreferenceManager.getDefaultSharedPreferences(notes).getString("recentNote", "0"));
        click((ListView) notes.findViewById(R.id.drawer_notes), 1);
        // Picking another topic in the drawer replaces the recent note.
        assertEquals("Electric Field", PreferenceManager.getDefaultSharedPreferences(notes).getString("recentNote", "0"));

        // The web view client is called directly with a link, as a tap in the page would; the test
        // expects ExtraNotes to load that same URL.
        shadowOf(notes.wv).getWebViewClient().shouldOverrideUrlLoading(notes.wv, "https://notes.example/extra.html");
        ExtraNotes extra = open(notes, ExtraNotes.class);
        assertEquals("https://notes.example/extra.html", shadowOf(extra.wv).getLastLoadedUrl());
    }

    /** Made again (as on a rotation) before its page came, the notes screen asks for the page again. */
    @Test
    public void notesViewRecreatedBeforeItsPageAsksAgain() {
        ActivityController<NotesView> notes = Robolectric.buildActivity(NotesView.class, topic()).setup();
        // Each page request shows one loading dialog, so shown dialogs count requests; recreating
        // must add exactly one.
        int loads = ShadowDialog.getShownDialogs().size();
        notes.recreate();
        assertEquals(loads + 1, ShadowDialog.getShownDialogs().size());
    }

    /** The Study tab: subject buttons for notes and for tests, edit profile, self and friends stats. */
    @Test
    public void studyTabButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.biology_button).performClick();
        Intent notes = next(home, ChapterActivity.class);
        // The biology button carries subject 4 and course PMT, matching the second subject
        // inserted in signedIn.
        assertEquals(4, notes.getIntExtra("subject", 0));
        assertEquals("PMT", notes.getStringExtra("course"));
        home.findViewById(R.id.maths_button).performClick();
        assertEquals("IIT", next(home, ChapterActivity.class).getStringExtra("course"));
        home.findViewById(R.id.biology).performClick();
        assertEquals("Biology", next(home, ChapterActivity.class).getStringExtra("name"));

        home.findViewById(R.id.edit_profile).performClick();
        Intent edit = next(home, EditActivity.class);
        assertEquals("asha@mail.example", edit.getStringExtra("mail"));

        home.findViewById(R.id.self_stats_bar).performClick();
        Intent graph = next(home, Graph.class);
        assertEquals("1", graph.getStringExtra("place"));
        // c is read with 0 as its fallback, so a missing extra fails as 0 rather than passing as
        // 3.
        assertEquals(3, graph.getIntExtra("c", 0));

        home.findViewById(R.id.friend_stats_pie).performClick();
        // Friend stats open no screen without a connected account; only this toast appears.
        assertEquals("Connect facebook to see your friends' performance", ShadowToast.getTextOfLatestToast());

        // a tests button: the chapters' menu then shows the subject's stats
        home.findViewById(R.id.physics_iit).performClick();
        ChapterActivity chapters = open(home, ChapterActivity.class);
        // Reached through a tests button, the chapters screen shows its self menu item.
        assertTrue(chapters.self.isVisible());
        shadowOf(chapters).clickMenuItem(R.id.self);
        Intent stats = next(chapters, Graph.class);
        assertEquals("1", stats.getStringExtra("ID"));
        assertEquals("2", stats.getStringExtra("place"));
    }

    /** J23: the Report tab's summary from the preferences. */
    @Test
    public void reportTabShowsTheStoredSummary() throws Exception {
        // commit writes synchronously, so the values are stored before Home is built and reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("chapterName", "Genetics")
                .putFloat("percentage", 75f).putString("recentNote", "Mendel's Laws")
                .putString("overallPercentage", "68.5").putString("overallPoints", "120").putString("rank", "4")
                .putString("newupdate", "New chapter: Optics").commit();
        HomeActivity home = home();
        assertEquals("Last Test: Genetics", text(home, R.id.lastTestText));
        // percentage is stored as a float, so 75f prints as 75.0; the other values are strings
        // shown as stored.
        assertEquals("Last Test Percentage: 75.0", text(home, R.id.lastTestPercentage));
        assertEquals("Recent viewed Note: Mendel's Laws", text(home, R.id.recentNotesText));
        assertEquals("Average Percentage: 68.5", text(home, R.id.overallPercentage));
        assertEquals("Total Points: 120", text(home, R.id.overallPoints));
        assertEquals("Overall Rank: 4", text(home, R.id.tvRank));
        assertEquals("New chapter: Optics", text(home, R.id.newUpdateText));
    }
}
