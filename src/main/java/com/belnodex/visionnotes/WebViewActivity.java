/*
 * onCreate reads the user id from the local database and three extras, builds a GET query for the
 * billing page and loads it; if any step throws, the screen finishes at once.
 */
package com.belnodex.visionnotes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.quiz.DatabaseHelper;

import java.net.URLEncoder;

/**
 * Mobile billing of a locked test (extras "id", "amount", "test_number", "chapterName"): the billing
 * page for this user and test runs in the web view. Back returns to TestList, which reloads its
 * tests on restart.
 */
public class WebViewActivity extends AppCompatActivity {

	public static final String BILLING_URL = "http://api.example/visionnotes/apis/billing.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// A missing extra shows as "null" in the title.
		setTitle("Test " + getIntent().getStringExtra("test_number") + ": " + getIntent().getStringExtra("chapterName"));
		WebView webView = (WebView) findViewById(R.id.webView);
		// The billing pages need JavaScript to run in this view.
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages of the billing flow stay in this view.
		webView.setWebViewClient(new WebViewClient());
		try {
			DatabaseHelper db = new DatabaseHelper(this);
			db.open();
			String userid = db.getUserId();
			db.close();
			// Example: user 12, id 7, amount 10 load BILLING_URL?userid=12&id=7&amount=10, each
			// value URL-encoded.
			webView.loadUrl(BILLING_URL + "?userid=" + URLEncoder.encode(userid, "UTF-8")
					+ "&id=" + URLEncoder.encode(getIntent().getStringExtra("id"), "UTF-8")
					+ "&amount=" + URLEncoder.encode(getIntent().getStringExtra("amount"), "UTF-8"));
		} catch (Exception e) {
			// A null user id or a missing extra makes encode throw, ending up here.
			finish();
		}
	}
}
