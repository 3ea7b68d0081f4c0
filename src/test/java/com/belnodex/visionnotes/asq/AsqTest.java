/*
 * Tests the Asq question-and-answer feed on Home and the screens it opens, against AppServer's
 * data for user 1. signInAndOpenAsq resets the Volley singleton, so each test gets a fresh request
 * queue and cache. It also registers a media-store provider for the camera and gallery paths,
 * signs in and waits for the feed to load. Helpers ask questions through Home's panel, lay out the
 * feed to reach rows, read the server's feed and questions directly through post, and pick popup
 * menu items. The tests compare what the screens show with what the server holds after asking,
 * answering, clapping, thanking, reporting, deleting and sharing.
 */
package com.belnodex.visionnotes.asq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import app.quiz.ApiConfig;
import app.quiz.DatabaseHelper;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.StartingPointTest;
import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;
import com.belnodex.visionnotes.asq.app.AnsweritActivity;
import com.belnodex.visionnotes.asq.app.FullScreenImage;
import com.belnodex.visionnotes.asq.app.QuestionActivity;
import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;
import com.belnodex.visionnotes.asq.app.UserTimeLine;
import com.belnodex.visionnotes.asq.data.AnsItem;
import com.belnodex.visionnotes.base.MySingleton;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AppServer;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Asq tab and the screens it opens, for the server's user 1 (arjun, activated). */
@RunWith(RobolectricTestRunner.class)
public class AsqTest {
    /**
     * Rebuilt for each test; some tests replace it after restarting the app.
     */
    HomeActivity home;
    /**
     * The feed list inside Home, looked up again whenever Home is rebuilt.
     */
    RecyclerView feed;

    /** A POST to the server stand-in's API. */
    static String post(String path, String body) throws Exception {
        // Prefixes the API base, so callers pass only the route path.
        return StartingPointTest.post("http://api.example/visionnotes" + path, body);
    }

    static JSONArray serverFeed() throws Exception {
        // Reads the recent feed as user 1 sees it; as the feed test's reversed index shows, the
        // server lists its items oldest first.
        return new JSONObject(post("/asq/rest_posts/displayrecent.json", "{\"User\":{\"userid\":1}}")).getJSONArray("list");
    }

    /** The device's media store, as far as the camera intent (scan_file) and the gallery (DATA) use it. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so the provider and takePhoto share one value: call records it and query and
         * takePhoto read it, which means call must come first.
         */
        static String lastPath;

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            lastPath = path;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with one row whose DATA column holds that recorded path, so the
            // returned Uri resolves to the file takePhoto writes; before any call that value is
            // null.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{lastPath});
            return cursor;
        }

        /**
         * The remaining members are inert; only call and query are used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A photo the camera took, stored where the media store says. */
    static void takePhoto() throws Exception {
        // new FileOutputStream throws NullPointerException if no camera request has recorded a
        // path yet.
        try (OutputStream out = new FileOutputStream(MediaStoreStandIn.lastPath)) {
            // A real 40 by 30 JPEG, so decoding and upload see a valid image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Before
    public void signInAndOpenAsq() throws Exception {
        AppServer.start();
        // Registered under the media store's authority, so the app's MediaStore calls reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // A fresh app process: the Volley singleton (and its request cache) of an earlier test goes.
        Field instance = MySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A queue left by an earlier test is stopped before the field is cleared, so its threads
        // do not keep working into this test.
        if (instance.get(null) != null) MySingleton.getInstance(app()).getRequestQueue().stop();
        // The next getInstance then builds a new singleton with an empty cache.
        instance.set(null, null);
        // signIn only sets the state preference, so the user id and activation flag are stored
        // here first.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("user_id", 1).putInt("user_activation", 1).commit();
        signIn("1", "0", "Arjun Mehta", "9876543210", "12", "arjun", "arjun@mail.example", "1", "0", "1");
        home = home();
        feed = (RecyclerView) home.findViewById(R.id.question_recycler_view);
        // The feed loads asynchronously, and rows exist only once the first response has been
        // delivered.
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
    }

    /** The feed row at position, laid out as the user sees it. */
    View row(int position) {
        // A RecyclerView creates view holders only during layout. The feed is therefore measured
        // and laid out at a fixed 480 by 20000, tall enough for every row, before a holder is
        // looked up; a position left out of layout gives null.
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 480, 20000);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the question panel from the Asq menu, types the question and, if given, takes a photo. */
    void ask(String question, boolean withPhoto) throws Exception {
        // For an activated user this menu item shows the question panel.
        shadowOf(home).clickMenuItem(R.id.user_id);
        assertEquals(View.VISIBLE, home.findViewById(R.id.question_box).getVisibility());
        EditText input = (EditText) home.findViewById(R.id.ed_question);
        input.requestFocus();
        // Robolectric does not track focus by itself, so the field is also recorded as the
        // activity's current focus.
        shadowOf(home).setCurrentFocus(input);
        input.setText(question);
        if (withPhoto) {
            home.findViewById(R.id.image_picker_camera).performClick();
            // The click must have made the media store call that records the photo path, since
            // takePhoto writes to that path.
            Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
            takePhoto();
            // The result carries no data, so the app must find the photo by the path it chose
            // earlier.
            shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        }
        home.findViewById(R.id.btn_submit_question).performClick();
    }

    /**
     * Returns the Post object of the first server item with exactly this content, or null when
     * none matches.
     */
    JSONObject serverItem(String content) throws Exception {
        JSONArray server = serverFeed();
        for (int i = 0; i < server.length(); i++) {
            if (server.getJSONObject(i).getJSONObject("Post").getString("content").equals(content)) {
                return server.getJSONObject(i).getJSONObject("Post");
            }
        }
        return null;
    }

    @Test
    public void askedQuestionsAppearOnTopAndOnTheServerAndPicturesOpenFullScreen() throws Exception {
        ask("What is the unit of inductance?", false);
        waitFor(() -> text(row(0), R.id.txtStatusMsg).equals("What is the unit of inductance?"));
        assertEquals("What is the unit of inductance?", text(row(0), R.id.txtStatusMsg));
        // The upload progress dialog is expected to end at 100.
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        // Without a photo, the server stores a null image.
        assertTrue(serverItem("What is the unit of inductance?").isNull("image"));

        ask("Which way does this circuit's current flow?", true);
        waitFor(() -> text(row(0), R.id.txtStatusMsg).equals("Which way does this circuit's current flow?"));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.feed_Image).getVisibility());
        String image = serverItem("Which way does this circuit's current flow?").getString("image");
        // The image name must end in .jpg; the actual value is the failure message.
        assertTrue(image, image.endsWith(".jpg"));

        // The picture opens full-screen.
        row(0).findViewById(R.id.feed_Image).performClick();
        FullScreenImage full = open(home, FullScreenImage.class);
        // The full-screen screen gets the server's image name under feedimageurl.
        assertEquals(image, full.getIntent().getStringExtra("feedimageurl"));
        assertEquals(View.VISIBLE, full.findViewById(R.id.fullscreen_feedimage).getVisibility());
    }

    /** A question the server refuses (it knows no such user) ends in its message, not a crash. */
    @Test
    public void refusedQuestionShowsServerError() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app()).open();
        // Clearing the profiles leaves the database with only the row signIn adds next; the helper
        // signIn returns is closed at once.
        db.clearProfiles();
        db.close();
        signIn("99", "0", "Nobody", "9000000000", "12", "nobody", "nobody@mail.example", "1", "0", "1").close();
        // Home is rebuilt so that it reads the new profile.
        home = home();
        ask("Is anyone there?", false);
        waitForToast("Server Error");
    }

    /** The camera app may cost the screen its state: the photo still goes with the question. */
    @Test
    public void photoStillGoesWhenTheScreenWasMadeAgainMeanwhile() throws Exception {
        // A separate controller is kept so the screen can be recreated, as when the system
        // destroys it while the camera app runs.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
        shadowOf(home).clickMenuItem(R.id.user_id);
        home.findViewById(R.id.image_picker_camera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        takePhoto();
        // recreate destroys the activity and builds a new instance, so anything held only in the
        // old instance's fields is lost.
        screen.recreate();
        home = screen.get();
        // The result goes to the new instance, as it would after a real recreation.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // ask takes no photo itself, so the photo taken before recreation must still be attached.
        ask("What does this circuit draw?", false);
        // The latest dialog is the upload progress; once it closes, the post is done.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(serverItem("What does this circuit draw?").isNull("image"));
    }

    @Test
    public void emptyQuestionIsRefused() throws Exception {
        int before = feed.getAdapter().getItemCount();
        ask("", false);
        assertEquals("Your Question is empty", ShadowToast.getTextOfLatestToast());
        // The shown count equals the server's list length, so an unchanged server list means
        // nothing was posted.
        assertEquals(before, serverFeed().length());
    }

    /** Also at each later start, when another user has asked in between: the cache keeps the shown list. */
    @Test
    public void feedShowsTheServersQuestionsNewestFirstAtEveryStart() throws Exception {
        // Counts finished requests for the recent-posts URL, so that each later start waits until
        // its feed request has completed before comparing.
        AtomicInteger fetched = new AtomicInteger();
        MySingleton.getInstance(home).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().equals(ApiConfig.recentPostsUrl)) fetched.incrementAndGet();
        });
        for (int start = 0; start < 4; start++) {
            // Before the second start, user 3 posts a question directly on the server, so the feed
            // must grow by one.
            if (start == 1) post("/asq/rest_posts/ask.json", "{\"Post\":{\"content\":\"Is light a wave?\"},\"User\":{\"userid\":3}}");
            if (start > 0) {
                // Reset so the wait below sees only this start's request.
                fetched.set(0);
                home = home();
                feed = (RecyclerView) home.findViewById(R.id.question_recycler_view);
                waitFor(() -> fetched.get() > 0);
            }
            JSONArray server = serverFeed();
            assertEquals(server.length(), feed.getAdapter().getItemCount());
            for (int i = 0; i < server.length(); i++) {
                // Row i must match server item length-1-i, because the server lists oldest first
                // and the feed shows newest first; with three items, row 0 is server item 2.
                JSONObject item = server.getJSONObject(server.length() - 1 - i);
                assertEquals(item.getJSONObject("Post").getString("content"), text(row(i), R.id.txtStatusMsg));
                assertEquals(item.getJSONObject("User").getString("username"), text(row(i), R.id.name));
            }
        }
    }

    /**
     * Finds a row by its question text and throws an AssertionError naming the question when none
     * matches; each check lays the feed out again.
     */
    View rowOf(String question) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (text(row(i), R.id.txtStatusMsg).equals(question)) return row(i);
        }
        throw new AssertionError("no row for " + question);
    }

    /** The question with its answers as the server holds them, seen by user 1. */
    static JSONObject serverQuestion(int id) throws Exception {
        // Posts the viewer as user 1 and the same id as in the path; the list holds the question
        // and its answers.
        return new JSONObject(post("/asq/rest_posts/view/true/" + id + ".json",
                "{\"Post\":{\"user_id\":1,\"post_id\":" + id + "}}")).getJSONObject("list");
    }

    /** Picks an item of the popup menu the last click opened. */
    static void pick(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // Calls the listener of the matching item directly, as a click would: every item with
            // that title fires, and a title with no match does nothing.
            if (item.getTitle().equals(title)) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
    }

    @Test
    public void answerWithPhotoAppearsUnderItsQuestionAndCountsRise() throws Exception {
        View row = rowOf("How do I integrate ln x?");
        // The server's answer count before answering, used both for the list check and for the
        // expected new count.
        int before = serverQuestion(12).getJSONArray("answers").length();
        row.findViewById(R.id.ifanswerposted).performClick();
        // peek keeps the intent queued for open; the intent is kept so the result can be delivered
        // back to Home later.
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        AnsweritActivity answer = open(home, AnsweritActivity.class);
        RecyclerView answers = (RecyclerView) answer.findViewById(R.id.ans_recycler_view);
        // The list is complete once its count matches the server's.
        waitFor(() -> answers.getAdapter().getItemCount() == before);
        assertEquals(before, answers.getAdapter().getItemCount());

        // This button shows the answer form.
        answer.findViewById(R.id.answer_it_fbt).performClick();
        type(answer, R.id.et_ans, "Substitute t = ln x first.");
        answer.findViewById(R.id.bt_ans_cameraimage_upload).performClick();
        Intent camera = shadowOf(answer).getNextStartedActivityForResult().intent;
        takePhoto();
        shadowOf(answer).receiveResult(camera, Activity.RESULT_OK, null);
        answer.findViewById(R.id.bt_ans_submit).performClick();
        // The answer screen finishing marks the end of the submit.
        waitFor(answer::isFinishing);

        JSONArray after = serverQuestion(12).getJSONArray("answers");
        // The newest answer is last in the server's list.
        JSONObject mine = after.getJSONObject(after.length() - 1).getJSONObject("Answer");
        assertEquals("Substitute t = ln x first.", mine.getString("content"));
        assertTrue(mine.getString("image").endsWith(".jpg"));
        // Home updates the row's count only when it gets the answer screen's result, which the
        // test delivers by hand.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(answer).getResultIntent());
        // With 2 answers before, the row must then show 3.
        assertEquals(Integer.toString(before + 1), text(rowOf("How do I integrate ln x?"), R.id.answercount));
    }

    /** Going back from the answer screen returns the listed count (keydown), and a user not activated is stopped. */
    @Test
    public void backFromAnswerScreenKeepsTheCountAndInactiveUsersCannotAnswer() throws Exception {
        int count = serverQuestion(11).getJSONArray("answers").length();
        rowOf("Why is the electric field inside a charged conductor zero?").findViewById(R.id.ifanswerposted).performClick();
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        AnsweritActivity answer = open(home, AnsweritActivity.class);
        RecyclerView answers = (RecyclerView) answer.findViewById(R.id.ans_recycler_view);
        waitFor(() -> answers.getAdapter().getItemCount() == count);
        answer.onBackPressed();
        // Going back without answering must still return a result that leaves the count unchanged.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(answer).getResultIntent());
        assertEquals(Integer.toString(count), text(rowOf("Why is the electric field inside a charged conductor zero?"), R.id.answercount));

        // Clearing only the activation preference must be enough to block answering, with a toast
        // and no new screen.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putInt("user_activation", 0).commit();
        rowOf("How do I integrate ln x?").findViewById(R.id.ifanswerposted).performClick();
        assertEquals("First Please activate Your Account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clapAndUnclapChangeTheServersCountButNotOnOwnQuestion() throws Exception {
        // goodies is the server's clap count for question 11.
        int before = serverQuestion(11).getJSONObject("question").getJSONObject("Post").getInt("goodies");
        rowOf("Why is the electric field inside a charged conductor zero?").findViewById(R.id.ifthankyouagree).performClick();
        // The first click claps and the second unclaps; each waits for the server count to move by
        // one.
        waitFor(() -> goodies(11) == before + 1);
        assertEquals(Integer.toString(before + 1), text(rowOf("Why is the electric field inside a charged conductor zero?"), R.id.goodiescount));
        rowOf("Why is the electric field inside a charged conductor zero?").findViewById(R.id.ifthankyouagree).performClick();
        waitFor(() -> goodies(11) == before);
        assertEquals(before, goodies(11));

        ask("Is a clap of my own allowed?", false);
        waitFor(() -> text(row(0), R.id.txtStatusMsg).equals("Is a clap of my own allowed?"));
        // The test's own new question is at the top, so clapping it must be refused locally.
        row(0).findViewById(R.id.ifthankyouagree).performClick();
        assertEquals("You cannot Clap for your own Question", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps the checked exception, so the call can be used inside a BooleanSupplier lambda.
     */
    static int goodies(int id) {
        try {
            return serverQuestion(id).getJSONObject("question").getJSONObject("Post").getInt("goodies");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void thankAndUnthankAnAnswer() throws Exception {
        rowOf("Why is the electric field inside a charged conductor zero?").findViewById(R.id.ifanswerposted).performClick();
        AnsweritActivity answer = open(home, AnsweritActivity.class);
        RecyclerView answers = (RecyclerView) answer.findViewById(R.id.ans_recycler_view);
        waitFor(() -> answers.getAdapter().getItemCount() > 0);
        // Layout creates the view holders that findViewHolderForAdapterPosition needs, and 4000
        // pixels leave room for all rows.
        answers.measure(0, 0);
        answers.layout(0, 0, 480, 4000);
        int before = thanks();
        answers.findViewHolderForAdapterPosition(answers.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.ifthankyou).performClick();
        // The toast confirms the thank; the server count must then have risen by one.
        waitForToast("You said ThankYou");
        assertEquals(before + 1, thanks());
        answers.findViewHolderForAdapterPosition(answers.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.ifthankyou).performClick();
        // The second click must bring the server's count back to where it began.
        waitFor(() -> thanks() == before);
        assertEquals(before, thanks());
    }

    /** Thanks on answer 13, the oldest answer of question 11 (the list's last row). */
    static int thanks() {
        try {
            JSONArray answers = serverQuestion(11).getJSONArray("answers");
            for (int i = 0; i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i).getJSONObject("Answer");
                if (answer.getInt("id") == 13) return answer.getInt("thank");
            }
            // Fails the test if the answer is missing instead of returning a count.
            throw new AssertionError("answer 13 is gone");
        } catch (Exception e) {
            // An AssertionError is an Error, not an Exception, so it passes through; only the
            // exceptions from the request and JSON are wrapped.
            throw new AssertionError(e);
        }
    }

    @Test
    public void spamReportRemovesTheRowHereAndOnTheServer() throws Exception {
        ask("Buy cheap notes at my shop", false);
        waitFor(() -> text(row(0), R.id.txtStatusMsg).equals("Buy cheap notes at my shop"));
        int id = serverItem("Buy cheap notes at my shop").getInt("id");
        // A report by user 2 is filed directly on the server before the app sends its own.
        post("/apis/reportspam.php", "user_id=2&post_id=" + id + "&reason=Spam");
        int rows = feed.getAdapter().getItemCount();

        row(0).findViewById(R.id.feed_more_items).performClick();
        pick("Report Spam");
        confirm();
        // The row must leave the list once the report is confirmed, and the server must then no
        // longer return the question.
        waitFor(() -> feed.getAdapter().getItemCount() == rows - 1);
        assertEquals("ThankYou for Your Feedback.Your Request has been submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(null, serverItem("Buy cheap notes at my shop"));
    }

    @Test
    public void deleteRemovesTheRowHereOnTheServerAndInTheCache() throws Exception {
        ask("Please delete me", false);
        waitFor(() -> text(row(0), R.id.txtStatusMsg).equals("Please delete me"));
        int rows = feed.getAdapter().getItemCount();
        row(0).findViewById(R.id.feed_more_items).performClick();
        pick("Delete");
        confirm();
        waitFor(() -> feed.getAdapter().getItemCount() == rows - 1);
        assertEquals("Your Question has been deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(null, serverItem("Please delete me"));
        // The cached feed response must also lose the question, so a start served from the cache
        // does not show it again.
        Cache.Entry cached = MySingleton.getInstance(home).getRequestQueue().getCache().get(ApiConfig.recentPostsUrl);
        assertFalse(new String(cached.data, "UTF-8").contains("Please delete me"));
    }

    /** The second of two quick deletes does not move the first one onto another answer. */
    @Test
    public void twoQuickDeletesRemoveBothOwnAnswers() throws Exception {
        String[] mine = {"First try.", "Second try."};
        for (String answer : mine) {
            // Two answers by user 1 are added to question 12 on the server, so this user owns both
            // and may delete them.
            post("/asq/rest_posts/answer.json", "{\"Post\":{\"content\":\"" + answer + "\",\"user_id\":1,\"related_id\":12}}");
        }
        int before = serverQuestion(12).getJSONArray("answers").length();
        rowOf("How do I integrate ln x?").findViewById(R.id.ifanswerposted).performClick();
        RecyclerView answers = (RecyclerView) open(home, AnsweritActivity.class).findViewById(R.id.ans_recycler_view);
        waitFor(() -> answers.getAdapter().getItemCount() == before);
        answers.measure(0, 0);
        answers.layout(0, 0, 480, 4000);
        List<Runnable> requests = new ArrayList<>();
        // Background tasks are queued instead of run, so both deletes are confirmed before either
        // request goes out.
        ShadowPausedAsyncTask.overrideExecutor(requests::add); // both are confirmed before either reply
        for (String answer : new String[]{mine[1], mine[0]}) { // the newer is on top: the lower row goes second
            for (int i = 0; i < before; i++) {
                View row = answers.findViewHolderForAdapterPosition(i).itemView;
                // Scans every laid-out row and opens the menu of the one with the matching text.
                if (text(row, R.id.answer).equals(answer)) row.findViewById(R.id.anwer_more_items).performClick();
            }
            pick("Delete");
            confirm();
            // Lets the main looper handle the confirm before the next row's menu is opened.
            ShadowLooper.idleMainLooper();
        }
        // Restores the normal executor, then runs the queued requests in the order they were
        // confirmed.
        ShadowPausedAsyncTask.reset();
        requests.forEach(Runnable::run);
        waitFor(() -> answers.getAdapter().getItemCount() == before - 2);
        String left = serverQuestion(12).getJSONArray("answers").toString();
        for (String answer : mine) assertFalse(left.contains(answer));
        // The adapter's own list must hold neither answer, which shows the second delete did not
        // remove some other row.
        for (AnsItem shown : ((AnswerAdapter) answers.getAdapter()).ansItems) {
            assertFalse(Arrays.asList(mine).contains(shown.getAnswer()));
        }
    }

    @Test
    public void shareSendsTheQuestionText() {
        rowOf("How do I integrate ln x?").findViewById(R.id.feed_more_items).performClick();
        pick("Share");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with a newline, a space and the question.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n How do I integrate ln x?"));
    }

    /** Also: a clap there moves the shown count, and only one's own answer offers Delete. */
    @Test
    public void questionScreenShowsTheQuestionThenItsAnswers() throws Exception {
        // An answer by user 1, so exactly one row should offer Delete.
        post("/asq/rest_posts/answer.json", "{\"Post\":{\"content\":\"Charges sit on the surface.\",\"user_id\":1,\"related_id\":11}}");
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(home, QuestionActivity.class).putExtra("postid", "11")).setup().get();
        ListView list = (ListView) question.findViewById(R.id.list_view_question);
        JSONArray answers = serverQuestion(11).getJSONArray("answers");
        // One row for the question plus one per answer.
        waitFor(() -> list.getAdapter().getCount() == 1 + answers.length());
        assertEquals(1 + answers.length(), list.getAdapter().getCount());
        assertEquals("Why is the electric field inside a charged conductor zero?",
                text(list.getAdapter().getView(0, null, list), R.id.ques_question));
        // The last row shows the server's first answer, so the list runs in the opposite order to
        // the server.
        View answer = list.getAdapter().getView(answers.length(), null, list);
        assertEquals(answers.getJSONObject(0).getJSONObject("Answer").getString("content"), text(answer, R.id.ans_text));

        // The answer's author opens with the viewer's id as the int the profile reads.
        answer.findViewById(R.id.ans_username).performClick();
        // The viewer's id must arrive as the Integer 1, not as a string.
        assertEquals(1, shadowOf(question.getApplication()).getNextStartedActivity().getExtras().get("myuserid"));

        View[] shown = new View[list.getAdapter().getCount()];
        // All rows are built first, so each menu can be checked against its own button.
        for (int row = 1; row < shown.length; row++) shown[row] = list.getAdapter().getView(row, null, list);
        for (int row = 1; row < shown.length; row++) {
            View menuButton = shown[row].findViewById(R.id.ans_menu);
            menuButton.performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The popup must be anchored to the clicked button, which is read from its private
            // mAnchor field.
            assertSame(menuButton, ReflectionHelpers.getField(menu, "mAnchor"));
            // Item 2 may be visible only on the row holding the test's own answer.
            assertEquals(text(shown[row], R.id.ans_text).equals("Charges sit on the surface."), menu.getMenu().getItem(2).isVisible());
        }
        int before = goodies(11);
        // Clap, then unclap: the shown count changes at once, and the server's count follows.
        for (int clap : new int[]{1, 0}) {
            list.getAdapter().getView(0, null, list).findViewById(R.id.item_clap).performClick();
            assertEquals(Integer.toString(before + clap), text(list.getAdapter().getView(0, null, list), R.id.item_gcount));
            waitFor(() -> goodies(11) == before + clap);
        }
    }

    @Test
    public void profileShowsTheServersCountsAndTheTimelineTheUsersQuestions() throws Exception {
        // Tapping the asker's name on this question opens that user's profile, user 3.
        rowOf("How do I integrate ln x?").findViewById(R.id.name).performClick();
        UserProfileViewActivity profile = open(home, UserProfileViewActivity.class);
        // The profile loads asynchronously; the username appearing marks the load as done.
        waitFor(() -> text(profile.getWindow().getDecorView(), R.id.textview_username2).equals("rahul"));
        // The same profile as the server returns it for user 3 viewed by user 1.
        JSONObject server = new JSONObject(post("/asq/rest_users/view.json",
                "{\"User\":{\"user_id\":3,\"viewed_by\":1}}")).getJSONObject("list");
        View screen = profile.getWindow().getDecorView();
        assertEquals(server.getJSONObject("User").getString("questioncount"), text(screen, R.id.textview_questioncount2));
        assertEquals(server.getJSONObject("User").getString("answercount"), text(screen, R.id.textview_answercount2));
        assertEquals(server.getJSONObject("User").getString("points"), text(screen, R.id.textview_points2));

        profile.findViewById(R.id.button_timeline2).performClick();
        UserTimeLine timeline = open(profile, UserTimeLine.class);
        RecyclerView questions = (RecyclerView) timeline.findViewById(R.id.usertimeline_rv);
        // Checked without waiting: the timeline must list as many questions as the server does.
        assertEquals(server.getJSONArray("Questions").length(), questions.getAdapter().getItemCount());
    }
}
