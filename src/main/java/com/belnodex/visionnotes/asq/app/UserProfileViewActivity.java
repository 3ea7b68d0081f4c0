/*
 * Shows another user's profile. onCreate binds the views and reads the "myuserid" and
 * "useridofques" extras. On each resume, when the network is connected, loadlist posts the viewed
 * and viewing user ids, with ProfileResponseListener and ProfileErrorListener built on this
 * activity. parseJsonFeed fills the text fields, collapsing-toolbar title and profile picture,
 * keeps the "Questions" array and reveals the timeline button. The FAB, the picture and the
 * timeline button get click listeners constructed with this activity.
 */
package com.belnodex.visionnotes.asq.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.quiz.ChallengeClickListener;
import app.quiz.JsonCachedRequest;
import app.quiz.ProfileClickListener2;
import app.quiz.ProfileErrorListener;
import app.quiz.ProfileResponseListener;
import app.quiz.TimelineClickListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.MySingleton;
import com.belnodex.visionnotes.base.Regular_Functions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileViewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = UserProfileViewActivity.class
            .getSimpleName();


    // Profile page
    TextView User_class, User_Rank, User_Points, UserName, User_ques_counts, User_ans_counts, User_Score, User_id, User_viewcount;
    /**
     * Root layout of the profile page, public so code outside this class can reach it.
     */
    public View content;
    String url = "http://api.example/visionnotes/asq/rest_users/view.json";
    Context context;
    public JSONObject responsetotimeline;
    JSONArray questionArray;
    Button view_timeline;
    Activity timelineacti;
    ImageLoader imageLoader;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    ProgressBar progressBar;
    int fromuserid, viewed_userid;
    NetworkImageView profilepic;


    private void initFab() {
        View fabChallenge = findViewById(R.id.fab_challenge);
        fabChallenge.setOnClickListener(new ChallengeClickListener(this));
    }

    /**
     * The null check guards the case where no support action bar is available; the title is fixed
     * to "Profile".
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("Profile");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Regular_Functions.isNetworkConnected(this)) {
            loadlist();
        }

    }

    /**
     * Method to parse json object received from the profile request
     */
    public final void parseJsonFeed(JSONObject response) {
        try {
            // The timeline button is revealed before any key is read, so it shows even if parsing
            // fails later.
            view_timeline.setVisibility(View.VISIBLE);
            JSONObject jObj = response.getJSONObject("list");
            JSONObject userObj = jObj.getJSONObject("User");


            // getString turns numeric JSON values into text, so counts such as 12 arrive as "12"
            // and are displayed as they are.
            User_ans_counts.setText(userObj.getString("answercount"));


            User_class.setText(userObj.getString("class"));

            User_Rank.setText(userObj
                    .getString("rank"));
            User_ques_counts.setText(userObj.getString("questioncount"));

            UserName.setText(userObj
                    .getString("username"));
            // The toolbar title is copied from UserName after that view's text has been set just
            // above.
            collapsingToolbar.setTitle(UserName.getText());
            User_id.setText(userObj
                    .getString("id"));
            String picurl = userObj.getString("profilepic");

            // NetworkImageView fetches the picture through the shared ImageLoader obtained in
            // onCreate.
            profilepic.setImageUrl(picurl, imageLoader);
            User_Points.setText(userObj.getString("points"));
            User_Score.setText(userObj.getString("score"));
            User_viewcount.setText(userObj.getString("view_count"));
            // The questions are kept in questionArray; the spinner is hidden only when every
            // earlier key was present.
            questionArray = jObj.getJSONArray("Questions");
            progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns true when the active network is connected or connecting, and false when there is no
     * active network at all.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isConnectedOrConnecting() : false;
    }

    /**
     * Posts {"User":{"user_id":<viewed>,"viewed_by":<viewer>}} to the users view endpoint.
     */
    public void loadlist() {


        JSONObject res = new JSONObject();
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);


        try {
            // Bundle.getInt returns 0 when the extra is absent or not an int, so a missing id is
            // sent as 0.
            res.put("user_id", this.getIntent().getExtras()
                    .getInt("useridofques"));
            res.put("viewed_by", this.getIntent().getExtras().getInt("myuserid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject optionalParams = new JSONObject();
        try {
            optionalParams.put("User", res);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        final String requestbody = optionalParams.toString();
        final JsonCachedRequest request = new JsonCachedRequest(Request.Method.POST, url,
                requestbody,
                new ProfileResponseListener(this),
                new ProfileErrorListener(this));

        // Each retry doubles the timeout (6, 12, 24 and 48 seconds), so the request can take about
        // 90 seconds before the error listener runs.
        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(
                6000,
                3,
                1.0f);
        request.setRetryPolicy(mRetryPolicy);
        request.setShouldCache(false);
        // context holds the application context set in onCreate, which keeps the request queue
        // from being tied to this activity.
        MySingleton.getInstance(context).addToRequestQueue(request);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile2);
        initFab();

        initToolbar();
        content = (View) this.findViewById(R.id.profilelayout2);
        UserName = (TextView) findViewById(R.id.textview_username2);
        User_class = (TextView) findViewById(R.id.textview_userclass2);
        progressBar = (ProgressBar) findViewById(R.id.profile_progressbar2);
        progressBar.setVisibility(View.VISIBLE);
        profilepic = (NetworkImageView) findViewById(R.id.imageview_profilepic2);
        User_ans_counts = (TextView) findViewById(R.id.textview_answercount2);
        User_id = (TextView) findViewById(R.id.textview_id2);
        User_Points = (TextView) findViewById(R.id.textview_points2);
        User_ques_counts = (TextView) findViewById(R.id.textview_questioncount2);
        User_Rank = (TextView) findViewById(R.id.textview_rank2);
        User_Score = (TextView) findViewById(R.id.textview_score2);
        User_viewcount = (TextView) findViewById(R.id.textview_uview_count2);
        // These ids mirror the extras that loadlist reads again when it builds the request.
        fromuserid = this.getIntent().getExtras().getInt("myuserid");
        viewed_userid = this.getIntent().getExtras().getInt("useridofques");
        imageLoader = MySingleton.getInstance(getApplicationContext())
                .getImageLoader();
        context = getApplicationContext();

        toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);


        // The collapsing toolbar is needed by parseJsonFeed, which sets its title to the username.
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar2);


        profilepic.setOnClickListener(new ProfileClickListener2(this));
        view_timeline = (Button) findViewById(R.id.button_timeline2);
        view_timeline.setOnClickListener(new TimelineClickListener(this));


    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
