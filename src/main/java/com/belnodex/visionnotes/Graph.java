/*
 * onCreate sizes the chart, shows a modal progress dialog, then either starts PerformanceLoader at
 * once or asks Facebook for the friends list first. The public arrays are shared state that other
 * classes fill and viewHolders, getFbName and getFb_images read, so fb_id and the score arrays
 * must be set before those run. The dialog ends only through one of the dismiss calls on the load
 * paths.
 */
package com.belnodex.visionnotes;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.github.mikephil.charting.charts.BarChart;

import org.json.JSONArray;

import app.quiz.BitmapSetter;
import app.quiz.FbImageLoader;
import app.quiz.FbNameCallback;
import app.quiz.FriendsCallback;
import app.quiz.PerformanceLoader;

/**
 * Performance screen. Extras: "ID", "place" ("1" course, "2" subject, "3" chapter, "4" test), "self"
 * (own results or Facebook friends') and "c" (2 IIT, 3 PMT). PerformanceLoader fills barChart (or a
 * line chart for one test) in self mode, or one row per friend through viewHolders.
 */
public class Graph extends AppCompatActivity {

	/**
	 * Used by both paths: directly in self mode, through FriendsCallback for friends.
	 */
	public static final String PERFORMANCE_URL = "http://api.example/visionnotes/apis/performance.php";

	public boolean self;
	public int place;
	public String[] friends_id;
	public JSONArray jsonArray;
	public BarChart barChart;
	public LinearLayout graph;
	public LinearLayout.LayoutParams lP;
	public ProgressDialog progressDialog;
	/**
	 * Parallel arrays: entry i of each belongs to friend row i.
	 */
	public String[] chapter_number, stack1, stack2, stack3, fb_id, points, percentage, test_number, taken_at;
	public Bitmap[] fb_images;
	public ImageView[] imageView;
	public TextView[] nameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graph);
		// Missing "self" counts as true, the own-results mode.
		self = getIntent().getBooleanExtra("self", true);
		// The extra arrives as a String.
		place = Integer.parseInt(getIntent().getStringExtra("place"));
		graph = (LinearLayout) findViewById(R.id.graph);
		// 400 dp in pixels: at density 2.0 the height is 800 px.
		lP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (400 * getResources().getDisplayMetrics().density));
		barChart = new BarChart(this);
		barChart.setLayoutParams(lP);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		// Not cancelable, so Back cannot close it while a load runs.
		progressDialog.setCancelable(false);
		progressDialog.show();
		if (self) {
			new PerformanceLoader(this).execute(PERFORMANCE_URL);
			return;
		}
		// Friends' results need the Facebook friends list; FriendsCallback then runs PerformanceLoader.
		Session session = Session.getActiveSession();
		// Without an opened session the friends request cannot run, so the load stops here with a
		// prompt.
		if (session != null && session.isOpened()) {
			new Request(session, "/me/friends", null, HttpMethod.GET, new FriendsCallback(this)).executeAsync();
		} else {
			progressDialog.dismiss();
			Toast.makeText(this, "Connect facebook to see your friends' performance", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * One row per friend: picture, name, points and the scores the place gives.
	 */
	public void viewHolders() {
		// Place 1 shows subjects, with Biology when "c" is 3 and Math otherwise (default 2); other
		// places show difficulty levels.
		String[] labels = place == 1 ? new String[]{"Physics", "Chemistry",
				getIntent().getIntExtra("c", 2) == 3 ? "Biology" : "Math"} : new String[]{"Beginner", "Medium", "Expert"};
		// Sized by fb_id, so points, percentage and the stack arrays need at least that many
		// entries.
		imageView = new ImageView[fb_id.length];
		nameView = new TextView[fb_id.length];
		for (int i = 0; i < fb_id.length; i++) {
			LinearLayout row = new LinearLayout(this);
			imageView[i] = new ImageView(this);
			// 100 by 100 raw pixels, not scaled by density.
			row.addView(imageView[i], new LinearLayout.LayoutParams(100, 100));
			LinearLayout texts = new LinearLayout(this);
			texts.setOrientation(LinearLayout.VERTICAL);
			nameView[i] = new TextView(this);
			texts.addView(nameView[i]);
			TextView score = new TextView(this);
			// Places 2 and 4 show points and percentage; places 1 and 3 show points and the three
			// stacks.
			if (place == 2 || place == 4)
				score.setText("Points: " + points[i] + "   Percentage: " + percentage[i]);
			else
				score.setText("Points: " + points[i] + "   " + labels[0] + ": " + stack1[i] + "   "
						+ labels[1] + ": " + stack2[i] + "   " + labels[2] + ": " + stack3[i]);
			texts.addView(score);
			row.addView(texts);
			graph.addView(row);
		}
		progressDialog.dismiss();
	}

	public void getFb_images() {
		new FbImageLoader(this).execute();
	}

	public void getFbName() {
		// One request per friend; replies come back in any order, and the index ties each to its
		// row.
		for (int i = 0; i < fb_id.length; i++) {
			new Request(Session.getActiveSession(), fb_id[i], null, HttpMethod.GET, new FbNameCallback(this, i)).executeAsync();
		}
	}

	/**
	 * Views may be touched only on the UI thread; runOnUiThread posts the work there, or runs it
	 * at once when already on it.
	 */
	public void updateImage(Bitmap bitmap, int index) {
		runOnUiThread(new BitmapSetter(this, index, bitmap));
	}
}
