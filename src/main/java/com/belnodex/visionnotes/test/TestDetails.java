package com.belnodex.visionnotes.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.quiz.AdLoader;
import app.quiz.SolutionClickListener;
import app.quiz.StartTestClickListener;

import com.belnodex.visionnotes.Graph;
import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.R;
import com.facebook.Session;
import com.belnodex.visionnotes.asq.data.AdData;

import java.util.ArrayList;

/**
 * The screen before a test (extras "id" and "chapterName"): Start, Solutions, and a rotating ad
 * banner that AdLoader fills on its own thread. Its menu opens the test's performance (Graph place 4).
 */
public class TestDetails extends AppCompatActivity {
	public ArrayList<AdData> adDatas;
	public int adIndex = 0;
	public ImageView imageView;
	public CountDownTimer countDownTimer;

	/**
	 * Posts place=test to link and returns the whole reply, or the text "null" on any failure.
	 */
	public String fetchAds(String link) {
		return HomeActivity.fetchAds(link, "test");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_details);
		setTitle(getIntent().getStringExtra("chapterName"));
		imageView = (ImageView) findViewById(R.id.imageAd);
		Button start = (Button) findViewById(R.id.bStartTest);
		start.setOnClickListener(new StartTestClickListener(TestDetails.this));
		Button solution = (Button) findViewById(R.id.solution);
		solution.setOnClickListener(new SolutionClickListener(TestDetails.this));
		new Thread(new AdLoader(TestDetails.this)).start();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_global, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// As in TestList, with the test's id and place "4"; friends need an open Facebook session.
		Intent j = new Intent(TestDetails.this, Graph.class);
		switch (item.getItemId()) {
		case R.id.self:
			j.putExtra("ID", getIntent().getStringExtra("id"));
			j.putExtra("place", "4");
			j.putExtra("self", true);
			startActivity(j);
			break;
		case R.id.friends:
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				j.putExtra("ID", getIntent().getStringExtra("id"));
				j.putExtra("place", "4");
				j.putExtra("self", false);
				startActivity(j);
			} else
				Toast.makeText(TestDetails.this, "Connect facebook to see your friends performance", Toast.LENGTH_LONG).show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ad rotation restarts itself, so it is stopped with the screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
