/*
 * Shows one question with its answers in a single list. On creation it reads the user id from the
 * local database and builds one adapter over two lists, one for the question and one for its
 * answers. It then parses a JSON payload passed in the "jsonfornoti" extra or, when the network is
 * up, posts a request for the post id in the intent. Either path ends in parseJsonFeed, which
 * fills both lists and refreshes the adapter; the request's listeners are built with this
 * activity. When an answering screen returns with ANSWER_REQUEST, updateviewifanswered patches the
 * question's answered flag and answer count in place.
 */
package com.belnodex.visionnotes.asq.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.ApiConfig;
import app.quiz.JsonCachedRequest;
import app.quiz.DatabaseHelper;
import app.quiz.QuestionErrorListener;
import app.quiz.QuestionFeedAdapter;
import app.quiz.QuestionResponseListener;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.data.AnsItem;
import com.belnodex.visionnotes.asq.data.FeedItem;
import com.belnodex.visionnotes.base.MySingleton;
import com.belnodex.visionnotes.base.Regular_Functions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends AppCompatActivity {
    public final static String TAG = QuestionActivity.class.getSimpleName();
    Context context;
    Toolbar toolbar;
    TextView answer_count, goody_count;
    Button do_goody, do_answer;
    private String URL_FEED;
    DatabaseHelper internalDatabase;
    String userid,postid;
    // Question feed
    ArrayList<FeedItem> feedItems;
    /**
     * Holds the answers shown under the question; the adapter reads this same instance, so items
     * added here appear after notifyDataSetChanged.
     */
    ArrayList<AnsItem> ansItems;
    QuestionFeedAdapter adapter;
    ListView listView;
    public ProgressBar progressBar;
    Cache cache;
    Cache.Entry entry;
    Cache prevcache;
    Cache.Entry preentry;
    String lasttimestamp;
    FeedItem feedItem;
    AnsItem ansItem;
    int[] pidla;
    int l =0,k =0;
    JsonCachedRequest customRequest;



    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
    }


    /**
     * Parses the question and its answers from the feed response
     */
    public final void parseJsonFeed(JSONObject response) {

        try {
            JSONObject jObj = response.getJSONObject("list");
            // An empty "list" object is skipped entirely: nothing is added and the spinner keeps
            // showing.
            if (jObj.length() > 0) {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                Editor edit = prefs.edit();


                // Expected shape: list.question.Post holds the post fields and list.question.User
                // holds the author.
                JSONObject questionobj = jObj.getJSONObject("question");
                JSONObject postObj = questionobj.getJSONObject("Post");
                JSONObject userObj = questionobj.getJSONObject("User");

                FeedItem feedItem = new FeedItem();
                feedItem.setTimeStamp(postObj.getString("timestamp"));
                feedItem.setIfgoodies(postObj.getBoolean("ifgoodies"));
                feedItem.setIfanswered(postObj.getBoolean("ifanswered"));
                feedItem.setPostId(postObj.getInt("id"));
                feedItem.setQuestion(postObj.getString("content"));
                // isNull is true for a missing or JSON-null "image", so either case stores Java
                // null.
                feedItem.setImage(postObj.isNull("image") ? null : postObj.getString("image"));
                feedItem.setAnswers(postObj.getInt("answers"));
                feedItem.setGoodies(postObj.getInt("goodies"));
                feedItem.setUserid(userObj.getInt("userid"));
                feedItem.setUsername(userObj.getString("username"));
                feedItem.setProfilePic(userObj.getString("profilepic"));
                // Inserting at index 0 puts this question at the head, ahead of anything parsed
                // earlier.
                feedItems.add(0, feedItem);


                // getJSONArray throws if "answers" is absent, so that case aborts before the
                // spinner is hidden, with the question already added.
                if (jObj.getJSONArray("answers").length() > 0) {
                    JSONArray array = jObj.getJSONArray("answers");

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject ansObj = (JSONObject) array.get(i);
                        JSONObject ansdObj = ansObj.getJSONObject("Answer");
                        JSONObject userkObj = ansObj.getJSONObject("User");

                        // ansItem is the field, not a local, so after the loop it still refers to
                        // the last answer parsed.
                        ansItem = new AnsItem();
                        ansItem.setTimeStamp(ansdObj.getString("timestamp"));
                        ansItem.setIfthank(ansdObj.getBoolean("ifthank"));
                        ansItem.setAnsId(ansdObj.getInt("id"));
                        ansItem.setAnswer(ansdObj.getString("content"));
                        String image = ansdObj.isNull("image") ? null : ansdObj
                                .getString("image");
                        ansItem.setImage(image);
                        ansItem.setThankCount(ansdObj.getInt("thank"));
                        ansItem.setUserid(userkObj.getInt("userid"));
                        ansItem.setUsername(userkObj.getString("username"));
                        ansItem.setProfilePic(userkObj.getString("profilepic"));
                        String ansurl = userkObj.isNull("url") ? null : userkObj.getString("url");
                        ansItem.setUrl(ansurl);
                        // Each answer goes in at index 0, so the list ends up reversed: server
                        // order [a, b, c] is shown as [c, b, a].
                        ansItems.add(0, ansItem);
                    }
                }

                // The spinner is hidden and the adapter notified only once both lists are filled,
                // so the list redraws once.
                progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts {"Post":{"user_id":..., "post_id":...}} to the view endpoint. Responses go to
     * QuestionResponseListener and errors to QuestionErrorListener. userid is set in onCreate, so
     * this must run after onCreate.
     */
    public void loadlist() {
        JSONObject res = new JSONObject();
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());

        try {
            res.put("user_id", userid);
            // get returns the extra as an Object, so post_id keeps whatever type the caller
            // stored.
            res.put("post_id", this.getIntent().getExtras().get("postid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject optionalParams = new JSONObject();
        try {
            optionalParams.put("Post", res);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same extra is placed in the path; a post id of 42 gives .../view/true/42.json.
        URL_FEED = "http://api.example/visionnotes/asq/rest_posts/view/true/" + this.getIntent().getExtras().get("postid") + ".json";

            final String requestbody = optionalParams.toString();

            JsonCachedRequest customRequest = new JsonCachedRequest(Request.Method.POST, URL_FEED,
                    requestbody,
                    new QuestionResponseListener(this),
                    new QuestionErrorListener(this));

            // Volley adds timeout times the multiplier on each retry, so 1.0 doubles the timeout:
            // 6, 12, 24 and 48 seconds. That is up to 4 attempts and about 90 seconds in the worst
            // case.
            DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(
                    6000,
                    3,
                    1.0f);
            customRequest.setRetryPolicy(mRetryPolicy);
        // Turning caching off means Volley never answers this request from its cache, so counts
        // are fetched fresh.
        customRequest.setShouldCache(false);
            MySingleton.getInstance(getApplicationContext()).addToRequestQueue(customRequest);



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only ANSWER_REQUEST is handled, and the intent is passed on whatever the resultCode is.
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case ApiConfig.ANSWER_REQUEST:
                updateviewifanswered(intent);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        listView = (ListView) findViewById(R.id.list_view_question);

        progressBar = (ProgressBar) findViewById(R.id.my_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        internalDatabase = new DatabaseHelper(this);
        internalDatabase.open();

        // userid must be read here, before loadlist builds the request body; the database is
        // closed right after.
        userid = internalDatabase.getUserId();

        internalDatabase.close();
        context=this;
        initToolbar();
        feedItems = new ArrayList<FeedItem>();
        ansItems = new ArrayList<AnsItem>();
        // The adapter gets the same list instances that parseJsonFeed later fills.
        adapter = new QuestionFeedAdapter(context,feedItems, ansItems, this);
        listView.setAdapter(adapter);
        // A notification payload is parsed directly with no network request. Otherwise the post is
        // fetched only when connected; if not, a toast is shown and the spinner keeps spinning.
        if(getIntent().getExtras().getString("jsonfornoti")!=null) {
            try {
                parseJsonFeed(new JSONObject(getIntent().getExtras().getString("jsonfornoti")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            if (Regular_Functions.isNetworkConnected(context)) {
                loadlist();
            } else {
                Toast.makeText(this, "Please make sure you are connected to Internet", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads "position", "keydown" and "answercount" from the result extras. The answered flag is
     * set only when keydown is false, and the count is replaced in both cases. For example,
     * position 0 with answercount 5 makes the question show 5 answers.
     */
    public void updateviewifanswered(Intent intent) {
        if (!intent.getExtras().getBoolean("keydown")) {
            feedItems.get(intent.getExtras().getInt("position")).setIfanswered(true);
        }
        feedItems.get(intent.getExtras().getInt("position")).setAnswers(intent.getExtras().getInt("answercount"));
        adapter.notifyDataSetChanged();
    }


}
