/*
 * Lists a user's questions from a JSON string passed in the "response" extra, without making a
 * network request of its own. onCreate builds a RecyclerView over uproItems with UproAdapter,
 * parses the extra into resfrmupro, and calls parseJsonFeed only when a connection is reported.
 * Each question becomes a UproItem. ANSWER_REQUEST results update the answered flag and answer
 * count of the item at the returned position.
 */
package com.belnodex.visionnotes.asq.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import app.quiz.ApiConfig;

import com.android.volley.toolbox.ImageLoader;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.adapter.UproAdapter;
import com.belnodex.visionnotes.asq.data.UproItem;
import com.belnodex.visionnotes.base.MySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTimeLine extends AppCompatActivity {
    private static final String TAG = UserTimeLine.class.getSimpleName();
    Toolbar toolbar;

    // View Components
    RecyclerView timeline_RecyclerView;
    /**
     * Adapter bound to uproItems, which parseJsonFeed and updateviewifanswered both change before
     * notifying it.
     */
    private RecyclerView.Adapter utimeline_Adapter;
    private RecyclerView.LayoutManager utimeline_LayoutManager;
    ProgressBar timeline_progressbar;
    ArrayList<UproItem> uproItems;

    // Response from Upro
    JSONArray questionArray;
    JSONObject resfrmupro;
    Context context;
    int fromuserid, viewed_userid;
    ImageLoader imageLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upro_timeline);

        imageLoader = MySingleton.getInstance(getApplicationContext())
                .getImageLoader();
        context=getApplicationContext();
        timeline_RecyclerView = (RecyclerView) findViewById(R.id.usertimeline_rv);
        timeline_progressbar = (ProgressBar) findViewById(R.id.usertime_progressbar);
        toolbar = (Toolbar) findViewById(R.id.utimeline_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        utimeline_LayoutManager = new LinearLayoutManager(this);
        // Fixed size tells the RecyclerView that adapter changes don't alter its own dimensions,
        // so inserts skip a full relayout.
        timeline_RecyclerView.setHasFixedSize(true);
        timeline_RecyclerView.setLayoutManager(utimeline_LayoutManager);
        uproItems = new ArrayList<UproItem>();
        utimeline_Adapter = new UproAdapter(this,uproItems);
        timeline_RecyclerView.setAdapter(utimeline_Adapter);

        // get timeline reponse from Upro
        try {
            // If the extra is not valid JSON, the exception is printed and resfrmupro stays null.
            resfrmupro = new JSONObject(this.getIntent().getExtras().getString("response"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // parse json response
        if(isOnline()){
        parseJsonFeed(resfrmupro);
        }
    }

    /**
     * Expects list.Questions to be an array whose elements each hold a "Post" object. The "url" is
     * read from the element itself, not from the Post.
     */
    private void parseJsonFeed(JSONObject response) {

        try {
            timeline_progressbar.setVisibility(View.VISIBLE);

            JSONObject jObj=response.getJSONObject("list");
            JSONArray quesArray = jObj.getJSONArray("Questions");
            int questionCount=quesArray.length();
            for (int tl = 0; tl < questionCount; tl++) {
                JSONObject timelineObj=quesArray.getJSONObject(tl);
                JSONObject postObj = timelineObj.getJSONObject("Post");
                    UproItem usergenpost = new UproItem();
                    usergenpost.setTimeStamp(postObj.getString("timestamp"));

                    // isNull is true for a missing or JSON-null image, and both cases become Java
                    // null.
                    String image = postObj.isNull("image") ? null : postObj
                            .getString("image");
                    usergenpost.setImage(image);
                    usergenpost.setGoodies(postObj.getInt("goodies"));
                    usergenpost.setAnswersCount(postObj.getInt("answers"));
                    usergenpost.setIfanswered(postObj.getBoolean("ifanswered"));
                    usergenpost.setQuesid(postObj.getInt("id"));
                    usergenpost.setQuestion(postObj.getString("content"));
                    String quesurl = timelineObj.isNull("url") ? null : timelineObj.getString("url");
                    usergenpost.setQuesurl(quesurl);
                    // Inserting at 0 reverses the server order: [q1, q2, q3] is shown as [q3, q2,
                    // q1]. notifyItemInserted(0) after each add lets the RecyclerView animate
                    // every row.
                    uproItems.add(0, usergenpost);
                    utimeline_Adapter.notifyItemInserted(0);
                }


            // The spinner is hidden only if the loop finishes without a JSONException.
            timeline_progressbar.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * Returns false when there is no active network, otherwise whether it is connected or
     * connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isConnectedOrConnecting() : false;
    }
    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case ApiConfig.ANSWER_REQUEST:
                updateviewifanswered(intent);
                break;

        }
    }

    /**
     * The position indexes uproItems in display order, which is the reverse of the server order.
     * The answered flag is set only when keydown is false, and the count is replaced in both
     * cases.
     */
    public void updateviewifanswered(Intent intent) {
        if (!intent.getExtras().getBoolean("keydown")) {
            uproItems.get(intent.getExtras().getInt("position")).setIfanswered(true);
        }
        uproItems.get(intent.getExtras().getInt("position")).setAnswersCount(intent.getExtras().getInt("answercount"));
        utimeline_Adapter.notifyDataSetChanged();
    }

}
