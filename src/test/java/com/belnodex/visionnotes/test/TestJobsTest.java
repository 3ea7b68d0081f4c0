/*
 * Exercises the test-taking screens against AppServer. The cases cover a chapter's test list, a
 * free test that is taken, marked, stored and reviewed, and solutions gated by an attempt and by
 * the TOFFEE preference. They also cover a recreated test screen, a time-out, performance graphs,
 * and a paid test that stays locked. Each case begins with setUp's signIn, which leaves user 1
 * signed in with subject 1 and chapters 1 and 2 in the local database. details and ListReply start
 * screens the way the app's own clicks and replies would, and loaded holds a test screen until its
 * questions are in. Results and purchases are read back through AppServer's performance and
 * transactions routes, whose state lasts for the whole JVM.
 */
package com.belnodex.visionnotes.test;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnodex.visionnotes.Graph;
import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.StartingPointTest;
import com.belnodex.visionnotes.notes.ChapterActivity;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.WebViewActivity;
import com.facebook.Session;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.quiz.ChapterLoader;
import app.quiz.DatabaseHelper;
import stubs.server.AppServer;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestJobsTest {

    /** A signed-in user as the login chain leaves one: pref state 1, the profile and chapters. */
    static void signIn(String userid) {
        // AppServer.start does nothing after its first call, so results submitted in one test are
        // still on the server for the tests after it.
        AppServer.start();
        DatabaseHelper db = StartingPointTest.signIn(userid, "0", "User " + userid, "9876543210", "12", "user" + userid,
                "u@mail.example", "1", "1", "1");
        // Subject id 1 is the subject extra that the TestList intents below pass, and the two
        // chapters under it are what the chapter drawer switches between.
        db.insertSubject(1, 12, "Physics", "IIT");
        db.insertChapter(1, 1, "Electrostatics");
        db.insertChapter(2, 1, "Current Electricity");
        db.close();
    }

    @Before
    public void setUp() {
        signIn("1");
    }

    /** J18, from the app's start: Study tab → a subject's tests → a chapter; its list URL is hidden. */
    @org.junit.Test
    public void chapterTestListEndsInNoTests() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.physics_iit).performClick();
        ChapterActivity chapters = open(home, ChapterActivity.class);
        ListView chapterList = (ListView) chapters.findViewById(R.id.demo);
        // Position 0 is the first chapter inserted in signIn, so the opened list's ID is 1.
        chapterList.performItemClick(null, 0, 0);
        TestList list = open(chapters, TestList.class);
        assertEquals(1, list.ID);
        waitForToast("No Tests");
        // An empty reply hides the list rather than showing it empty.
        assertEquals(View.GONE, list.lv.getVisibility());

        // The drawer's chapter switch looks the chapter (not a subject) up.
        ShadowToast.reset();
        // Position 1 is chapter id 2, so both ID and the action bar title follow the drawer to
        // Current Electricity.
        list.lvChap.performItemClick(null, 1, 1);
        assertEquals(2, list.ID);
        assertEquals("Current Electricity", list.getSupportActionBar().getTitle());
        waitForToast("No Tests");
    }

    /** TestDetails as ChildClickListener starts it for a free test. */
    static TestDetails details(String id) {
        // The id is the test_id that AppServer's questions route looks tests up by.
        Intent intent = new Intent(app(), TestDetails.class).putExtra("id", id).putExtra("chapterName", "Electrostatics");
        return Robolectric.buildActivity(TestDetails.class, intent).setup().get();
    }

    static Test loaded(Test test) throws InterruptedException {
        // A test screen is read only once max is positive and its prgs dialog has closed, and
        // every case here waits through this before touching question views.
        waitFor(() -> test.max > 0 && !test.prgs.isShowing());
        return test;
    }

    /** J19: a free test from its details screen: answers of each type, timer, result, review. */
    @org.junit.Test
    public void freeTestIsTakenMarkedAndStored() throws Exception {
        TestDetails details = details("1");
        details.findViewById(R.id.bStartTest).performClick();
        Test test = loaded(open(details, Test.class));
        // Test 1 has three questions; at a minute each, its timer starts at 03:00.
        assertEquals("Question 1 of 3", text(test, R.id.tvQueNo));
        assertEquals("The SI unit of electric charge is", text(test, R.id.tvTestQ));
        assertEquals("Coulomb", text(test, R.id.radio1));
        // Coulomb is the right single answer, the first of the two marked right in the result
        // below.
        test.findViewById(R.id.radio1).performClick();
        test.findViewById(R.id.bTestNext).performClick();
        // The second question takes several boxes; cb1 and cb3 together count as right, which the
        // green review row 1 confirms.
        assertEquals("Electric field", text(test, R.id.cb1));
        test.findViewById(R.id.cb1).performClick();
        test.findViewById(R.id.cb3).performClick();
        test.findViewById(R.id.bTestNext).performClick();
        assertEquals("Like charges attract each other.", text(test, R.id.tvTestQ));
        // Choosing rbt on this false statement is the wrong answer, shown as red review row 2, so
        // the mark is 2 of 3.
        test.findViewById(R.id.rbt).performClick();

        // Idling the looper for five seconds runs the countdown: 03:00 minus 5 s gives 02:55, and
        // checking only the 02:5 prefix leaves room for a tick more or less.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(test.getSupportActionBar().getTitle().toString().startsWith("02:5"));
        test.findViewById(R.id.testDrawerSubmit).performClick();
        TestResultActivity result = open(test, TestResultActivity.class);
        assertEquals("2/3", text(result, R.id.testResultMarks));
        DatabaseHelper db = new DatabaseHelper(app()).open();
        // testExists is the local record of an attempt that the solutions button checks;
        // solutionsOnlyAfterAnAttempt writes the same record with insertTest.
        assertTrue(db.testExists("1"));
        db.close();

        // Retake reopens the attempt for review: right answers green, the wrong one red.
        result.findViewById(R.id.testRetakeTest).performClick();
        // The retake opens the same Test screen, now showing the stored attempt, so it too must be
        // waited on.
        Test review = loaded(open(result, Test.class));
        assertEquals(Color.GREEN, ((TextView) review.lv.getAdapter().getView(1, null, review.lv).findViewById(R.id.lblListItem)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) review.lv.getAdapter().getView(2, null, review.lv).findViewById(R.id.lblListItem)).getCurrentTextColor());

        // The server holds the submitted result: the test's performance shows it (2 of 3 = 67%).
        TestDetails again = details("1");
        // For a request naming a test_id, AppServer returns one point per stored result; its
        // percentage is round(100 × 2 / 3) = 67, since submitResult counted two questions marked C
        // out of three.
        shadowOf(again).clickMenuItem(R.id.self);
        Graph graph = open(again, Graph.class);
        // The chart is added to the graph container only when the reply arrives.
        waitFor(() -> graph.graph.getChildCount() > 0);
        LineChart chart = (LineChart) graph.graph.getChildAt(0);
        assertEquals(67f, chart.getData().getDataSets().get(0).getYVals().get(0).getVal(), 0f);
    }

    /** J21: solutions need an attempt; their URL is hidden, so a solution ends in the code's message. */
    @org.junit.Test
    public void solutionsOnlyAfterAnAttempt() throws Exception {
        TestDetails details = details("1");
        // The attempt check runs at once on click, with no request, so the toast is already there.
        details.findViewById(R.id.solution).performClick();
        assertEquals("You must attempt the test before watching the solutions.", ShadowToast.getTextOfLatestToast());

        DatabaseHelper db = new DatabaseHelper(app()).open();
        // insertTest("1") writes the same attempt record that submitting a test leaves for
        // testExists.
        db.insertTest("1");
        db.close();
        details.findViewById(R.id.solution).performClick();
        Test solutions = loaded(open(details, Test.class));
        // In solution mode the correct option is shown; Coulomb is test 1's first answer.
        assertEquals(View.VISIBLE, solutions.findViewById(R.id.correctOption).getVisibility());
        assertEquals("Coulomb", text(solutions, R.id.correctOption));
        solutions.findViewById(R.id.bTestFlag).performClick();
        waitForToast("No Solution Available now. Please try again later");
        // The stored value and the default are both 8, so this passes whether TOFFEE is unset or
        // still 8, and fails only if the failed solution wrote another count.
        assertEquals("8", PreferenceManager.getDefaultSharedPreferences(app()).getString("TOFFEE", "8"));

        // Without a TOFFEE, a new solution asks friends for one or to connect with Facebook.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("TOFFEE", "0").commit();
        // commit has already written the 0 before this click, so the dialog offering other ways to
        // get a solution appears.
        solutions.findViewById(R.id.bTestFlag).performClick();
        // askLife with no open Facebook session ends in the connect toast rather than a friends
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.askLife).performClick();
        assertEquals("Connect with Facebook", ShadowToast.getTextOfLatestToast());
        solutions.findViewById(R.id.bTestFlag).performClick();
        // fConnect starts the Facebook SDK's LoginActivity, checked here by class name.
        ShadowDialog.getLatestDialog().findViewById(R.id.fConnect).performClick();
        assertEquals("com.facebook.LoginActivity", shadowOf(solutions).getNextStartedActivity().getComponent().getClassName());
    }

    /** Made again (as on a rotation), the test screen loads its questions again instead of restoring one. */
    @org.junit.Test
    public void testScreenLoadsAgainAfterRecreationAndClosesWithoutQuestions() throws Exception {
        TestDetails details = details("1");
        details.findViewById(R.id.bStartTest).performClick();
        // The controller is kept so that recreate can be called on the same screen; the intent is
        // the one the start button sent.
        ActivityController<Test> screen = Robolectric.buildActivity(Test.class, shadowOf(details).getNextStartedActivity()).setup();
        loaded(screen.get());
        // recreate destroys this instance and builds a new one from the same intent; screen.get()
        // then returns the new one, which has to load again.
        screen.recreate();
        assertEquals("Coulomb", text(loaded(screen.get()), R.id.radio1));

        // A test the server no longer has closes with its message and takes its dialog along.
        Test gone = Robolectric.buildActivity(Test.class, new Intent(app(), Test.class).putExtra("id", "99")).setup().get();
        waitFor(gone::isFinishing);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // The progress dialog is dismissed on the way out, not left over the finished screen.
        assertFalse(gone.prgs.isShowing());
    }

    /** When the time (a minute per question) runs out, the test is marked as it stands. */
    @org.junit.Test
    public void timeUpMarksTheTest() throws Exception {
        // Test 3 has two questions, so its time is two minutes.
        TestDetails details = details("3");
        details.findViewById(R.id.bStartTest).performClick();
        Test test = loaded(open(details, Test.class));
        // Only the first question is answered, and the second stays blank.
        test.findViewById(R.id.radio1).performClick();
        // Two minutes of idling runs the timer to zero, which submits the test without a click.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals("Time's up!", ShadowToast.getTextOfLatestToast());
        // The mark is 1/2 because the answered first question is right and the unanswered one
        // counts as not correct.
        assertEquals("1/2", text(open(test, TestResultActivity.class), R.id.testResultMarks));
    }

    /** J24: a chapter's performance from the test list's menu, as the server holds it. */
    @org.junit.Test
    public void graphShowsTheServersScores() throws Exception {
        // User 2 has results on the server.
        DatabaseHelper db = new DatabaseHelper(app()).open();
        // setUp signed in user 1, so clearing that profile first leaves user 2's as the only one.
        db.clearProfiles();
        db.close();
        signIn("2");
        Intent intent = new Intent(app(), TestList.class)
                .putExtra("chapterList", new String[]{"Electrostatics"})
                .putExtra("chapterName", "Electrostatics").putExtra("subject", 1);
        TestList list = Robolectric.buildActivity(TestList.class, intent).setup().get();
        // For a chapter, AppServer gives one entry per test with the latest run's rounded
        // percentage, its test_number and its level_name. The graph turns these into the labels
        // Test 1 (Beginner) and Test 2 (Medium).
        shadowOf(list).clickMenuItem(R.id.self);
        Graph graph = open(list, Graph.class);
        waitFor(() -> graph.graph.getChildCount() > 0);
        assertEquals("Chapter Performance: Electrostatics", graph.barChart.getDescription());
        assertEquals(Arrays.asList("Test 1 (Beginner)", "Test 2 (Medium)"), Arrays.asList(graph.barChart.getData().getXVals()));
        // Bars follow the order of the reply: test 1's 67 first, then test 2's 50.
        assertEquals(67f, graph.barChart.getData().getDataSet().getYVals().get(0).getVal(), 0f);
        assertEquals(50f, graph.barChart.getData().getDataSet().getYVals().get(1).getVal(), 0f);

        // Friends' results are behind Facebook.
        Session.setActiveSession(new Session(app()));
        // A Session that is set but never opened still leaves the friends item at its connect
        // toast.
        shadowOf(list).clickMenuItem(R.id.friends);
        assertEquals("Connect facebook to see your friends performance", ShadowToast.getTextOfLatestToast());
    }

    /** Hands ChapterLoader a reply as the hidden list URL would give it. */
    static class ListReply extends ChapterLoader {
        ListReply(TestList list) {
            // The loader is bound to the list's own expandable list view, the one the assertions
            // read.
            super(list, list.lv);
        }

        void answer(String json) {
            // Calling onPostExecute directly applies the reply on this thread at once, with no
            // request and no waiting.
            onPostExecute(json);
        }
    }

    /** J20 and the lock slip: the lock icon and the click agree ("0" unpaid, "1" open); billing leaves it locked. */
    @org.junit.Test
    public void lockedTestStaysLocked() throws Exception {
        Intent intent = new Intent(app(), TestList.class).putExtra("chapterList", new String[]{"Electrostatics"})
                .putExtra("chapterName", "Electrostatics").putExtra("subject", 1);
        TestList list = Robolectric.buildActivity(TestList.class, intent).setup().get();
        // The list's own load is let finish first, so the reply injected next is the last one
        // applied.
        waitForToast("No Tests");
        // Test 1 is open (paid "1", amount 0) and test 2 is unpaid (paid "0", amount 10); both are
        // read below as children 0 and 1 of group 0.
        new ListReply(list).answer("[{\"test_id\":\"1\",\"paid\":\"1\",\"level\":\"1\",\"amount\":\"0\",\"test_number\":\"1\"},"
                + "{\"test_id\":\"2\",\"paid\":\"0\",\"level\":\"1\",\"amount\":\"10\",\"test_number\":\"2\"}]");
        ExpandableListAdapter adapter = list.lv.getExpandableListAdapter();
        // Child views are taken straight from the adapter, so their lock icons can be read without
        // laying the list out.
        View open = adapter.getChildView(0, 0, false, null, list.lv), locked = adapter.getChildView(0, 1, false, null, list.lv);
        assertEquals(R.drawable.unlock, shadowOf(((ImageView) open.findViewById(R.id.lock)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.lock, shadowOf(((ImageView) locked.findViewById(R.id.lock)).getDrawable()).getCreatedFromResId());

        // Flat position 0 is the group header, so child 0 sits at 1 and child 1 at 2.
        list.lv.performItemClick(open, 1, 0);
        Intent details = next(list, TestDetails.class);
        assertEquals("1", details.getStringExtra("id"));

        list.lv.performItemClick(locked, 2, 1);
        // No screen starts for the locked test; the charge dialog opens instead, with the amount
        // taken from the reply.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("This test will be charged Rs. 10. This is a mobile billing system. Do you want to continue?",
                ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
        // button2 accepts the charge and opens the billing page.
        dialog.findViewById(R.id.button2).performClick();
        WebViewActivity billing = open(list, WebViewActivity.class);
        WebView page = (WebView) billing.findViewById(R.id.webView);
        // The billing URL carries the user, the test and the amount from the reply. AppServer's
        // billing route only shows a notice and records nothing. Its transactions route reads
        // userid from the JSON {"userid":1} sent URL-encoded as id and lists that user's
        // purchases, so the reply is an empty array.
        assertEquals(WebViewActivity.BILLING_URL + "?userid=1&id=2&amount=10", shadowOf(page).getLastLoadedUrl());
        // Nothing was paid: the server holds no purchase for this user.
        assertEquals("[]", post("http://api.example/visionnotes/apis/transactions.php", "id=%7B%22userid%22%3A1%7D"));
    }
}
