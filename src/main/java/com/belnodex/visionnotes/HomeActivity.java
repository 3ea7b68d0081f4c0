/*
 * Runs the main screen: a toolbar, a four-page tabbed pager and a navigation drawer holding
 * subject lists for IIT, PMT and all courses, plus a list of other actions. onCreate builds
 * everything in one order: preferences, an SMS receiver while the account is not activated, the
 * pager before its tabs, GCM registration when Play Services is available, the drawer toggle, the
 * subject arrays from DatabaseHelper, and finally the profile header. onItemClick reads those
 * shared arrays by clicked position and opens ChapterActivity with the subject id, course and
 * name. Receivers come in pairs: the SMS one spans onCreate to onDestroy, the registration one
 * spans onResume to onPause.
 */
package com.belnodex.visionnotes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.TokenReceiver;
import app.quiz.DrawerToggle;
import app.quiz.ProfileClickListener;
import app.quiz.SubjectAdapter;
import app.quiz.OthersAdapter;
import app.quiz.SubjectIitAdapter;
import app.quiz.SubjectPmtAdapter;
import app.quiz.LogoutConfirmListener;
import app.quiz.DialogDismissListener2;
import app.quiz.OtpSendTask;
import app.quiz.CrashHandler;
import app.quiz.AskQuestionFragment;
import app.quiz.ContactsFragment;
import app.quiz.TabPagerAdapter;
import app.quiz.DatabaseHelper;
import app.JsonFileReader;
import app.quiz.ToffeeFragment;
import app.quiz.DashboardFragment;

import com.facebook.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.belnodex.visionnotes.asq.app.SearchResultsActivity;
import com.belnodex.visionnotes.asq.qreceivers.SmsReceiver;
import com.belnodex.visionnotes.base.BaseActivity;
import com.belnodex.visionnotes.base.QuickStartPreferences;
import com.belnodex.visionnotes.base.Regular_Functions;
import com.belnodex.visionnotes.notes.ChapterActivity;
import com.belnodex.visionnotes.services.gcm.RegistrationIntentService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private DatabaseHelper database;
	private ActionBarDrawerToggle drawerListener;
	private ViewPager viewPager;
	TabLayout mTabs;

	View content;
	Toolbar toolbar;
	private DrawerLayout myDrawer;
	private static final String TAG = "HomeActivity";
	private TabPagerAdapter pageAdapter;
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	/**
	 * Request code passed to the Play Services error dialog, so the dialog's result comes back
	 * through onActivityResult.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private Intent intent;
	private Bitmap profilePicture;
	public ProgressDialog prgs;
	/**
	 * Filled in onCreate before any list can be clicked; onItemClick indexes subIIT, subPMT and
	 * subALL by the clicked row's position.
	 */
	public String[] subIIT, subPMT, subALL, others;
	public QuickStartPreferences quickStartPreferences;
	public int useridquick;
	JsonFileReader readJsonFile;
	public SmsReceiver smsReceiver;
	/**
	 * True only while smsReceiver is registered; onDestroy checks it so it unregisters only a
	 * receiver that was actually registered, and at most once.
	 */
	public boolean receiver_flag = false;
	boolean send = false;

	@Override
	public int getLayoutResource() {
		return R.layout.content_drawer;
	}

	@Override
	public boolean onSearchRequested() {
		Intent myIntent = new Intent(HomeActivity.this,
				SearchResultsActivity.class);
		startActivity(myIntent);
		return super.onSearchRequested();

	}

	/**
	 * Turns ActivityNotFoundException into false so the rate-us flow can fall back to another URI
	 * instead of crashing.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives false; a network that is connected or still connecting gives
		// true.
		return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
				.isConnectedOrConnecting() : false;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initVariables(Bundle savedInstanceState) {

	}

	/**
	 * Returns true only on SUCCESS. A user-recoverable error shows the platform dialog; any other
	 * error finishes this activity. Both failures return false, so onCreate skips GCM
	 * registration.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Only this request code is logged; every result is still passed to the superclass first.
		if (requestCode == 8765) {
			Log.d("test", "onactivityresult");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the drawer toggle in step with the new configuration; drawerListener is assigned
		// in onCreate, so this relies on onCreate having run.
		drawerListener.onConfigurationChanged(newConfig);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets a CrashHandler bound to this activity as the default uncaught-exception handler for
		// every thread in the process.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				HomeActivity.this));

		quickStartPreferences = new QuickStartPreferences(HomeActivity.this);
		useridquick = quickStartPreferences.readInt("user_id", 0);

		readJsonFile = new JsonFileReader();

		smsReceiver = new SmsReceiver();

		// Replaces the activity-context instance used just above for user_id; every later read and
		// write, including those in onItemClick, goes through this application-context instance.
		quickStartPreferences = new QuickStartPreferences(getApplicationContext());

		// State 0, which is also the value when nothing is stored, registers smsReceiver for
		// incoming SMS broadcasts and sets receiver_flag. Any other value skips registration.
		int activation_state = quickStartPreferences.readInt("user_activation", 0);
		switch (activation_state) {
			case 0:
				IntentFilter filter = new IntentFilter(
						"android.provider.Telephony.SMS_RECEIVED");
				registerReceiver(smsReceiver, filter);
				receiver_flag = true;
				break;
		}
		content = findViewById(R.id.content);
		toolbar = (Toolbar) findViewById(R.id.toolbarmain);
		setSupportActionBar(toolbar);
		final ActionBar ab = getSupportActionBar();
		ab.getThemedContext();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// setupViewPager must run before setupTabLayout, because the tab setup reads pageAdapter
		// to build each tab view and pageAdapter is null until then.
		setupViewPager(viewPager);
		mTabs = (TabLayout) findViewById(R.id.tabs);
		setupTabLayout(mTabs);
		// Only created here; it starts receiving in onResume.
		mRegistrationBroadcastReceiver = new TokenReceiver(this);

		if (checkPlayServices()) {
			// Start IntentService to register this application with GCM.
			Intent intent = new Intent(this, RegistrationIntentService.class);
			startService(intent);
		}

		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		myDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Must be assigned before onPostCreate and onConfigurationChanged call into it.
		drawerListener = new DrawerToggle(this, this, myDrawer,
				R.string.drawer_open, R.string.navigation_drawer_close);
		myDrawer.setDrawerListener(drawerListener);

        others=getResources().getStringArray(R.array.others);

		// One shared, non-cancelable dialog; the logout flow in onItemClick hands it to
		// LogoutConfirmListener.
		prgs = new ProgressDialog(this);
		prgs.setMessage("Loading");
		prgs.setCancelable(false);

		LinearLayout layout = (LinearLayout) findViewById(R.id.gridLayoutella);
		layout.setOnClickListener(new ProfileClickListener(this));

		ListView settings = (ListView) findViewById(R.id.lvsettings);
		ListView iit = (ListView) findViewById(R.id.lvIIT);
		ListView pmt = (ListView) findViewById(R.id.lvPMT);
		ListView all = (ListView) findViewById(R.id.lvALL);

		// Opens the database once to fill all three subject arrays, then closes it. subALL holds
		// distinct subject names across courses.
		database = new DatabaseHelper(this);
		database.open();
		subIIT = database.getSubjectsByCourse("IIT");
		subPMT = database.getSubjectsByCourse("PMT");
		subALL = database.getDistinctSubjects();
		database.close();

		// All four lists send their clicks to onItemClick, which tells them apart by the list's
		// view id.
		all.setAdapter(new SubjectAdapter(this));
		all.setOnItemClickListener(this);
		settings.setAdapter(new OthersAdapter(this));
		settings.setVerticalScrollBarEnabled(false);
		iit.setAdapter(new SubjectIitAdapter(this));
		iit.setVerticalScrollBarEnabled(false);
		pmt.setAdapter(new SubjectPmtAdapter(this));
		iit.setOnItemClickListener(this);
		pmt.setOnItemClickListener(this);
		pmt.setVerticalScrollBarEnabled(false);
		settings.setOnItemClickListener(this);

		/* Read and display profile */
		try {
			DatabaseHelper database = new DatabaseHelper(this);
			database.open();
			TextView tvFullName = (TextView) findViewById(R.id.textHeaderName);
			TextView tvUsername = (TextView) findViewById(R.id.textHeaderUsername);
			tvFullName.setText(database.getFullName());
			tvUsername.setText(database.getUsername());
			database.close();

			ImageView profilePictureView = (ImageView) findViewById(R.id.profilePictureView);

			// The file is checked under getFilesDir because that is the directory openFileInput
			// reads from.
			if (new File(getFilesDir(), "propic").exists()) {
				profilePicture = BitmapFactory.decodeStream(openFileInput("propic"));
			} else {
				profilePicture = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_avatar);
			}

			profilePictureView.setImageBitmap(Regular_Functions.getCircleBitmap(
					Bitmap.createScaledBitmap(profilePicture, 300, 300, true), 300));
		} catch (Exception e) {
			Toast toast = Toast.makeText(HomeActivity.this, "Error",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Creating the options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.home_menu, menu);
		// Gives the search view this activity's searchable configuration and a submit button, and
		// starts it empty and unfocused.
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setSubmitButtonEnabled(true);
		searchView.setQuery("", false);
		searchView.clearFocus();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver_flag) {
			unregisterReceiver(smsReceiver);
			receiver_flag = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Closes the drawer on every click, including settings rows past position 2, which do
		// nothing else.
		myDrawer.closeDrawer(Gravity.START);

		switch (parent.getId()) {

		// Writes selectedYear 1, looks up the id for the clicked name under course "IIT", and
		// passes id, course and name to ChapterActivity. Each lookup assigns a new helper to the
		// database field.
		case R.id.lvIIT:
			quickStartPreferences.writeInt(getString(R.string.selectedYear), 1);
			database = new DatabaseHelper(this);
			intent = new Intent(this, ChapterActivity.class);
			database.open();
			int subIIT_id = database.findSubjectId(subIIT[position],
					"IIT");
			database.close();

			intent.putExtra("subject", subIIT_id);
			intent.putExtra("course", "IIT");
			intent.putExtra("name", subIIT[position]);

			startActivity(intent);
			break;

		// Same flow as the IIT case, with the PMT array and course "PMT".
		case R.id.lvPMT:
			quickStartPreferences.writeInt(getString(R.string.selectedYear), 1);
			database = new DatabaseHelper(this);
			intent = new Intent(this, ChapterActivity.class);
			database.open();
			int subPMT_id = database.findSubjectId(subPMT[position],
					"PMT");
			database.close();

			intent.putExtra("subject", subPMT_id);
			intent.putExtra("course", "PMT");
			intent.putExtra("name", subPMT[position]);

			startActivity(intent);
			break;

		// Writes selectedYear 0 to the default SharedPreferences rather than through
		// quickStartPreferences. The course is derived from the name: an entry equal to "Math"
		// opens with "IIT", and any other name opens with "PMT".
		case R.id.lvALL:
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(getString(R.string.selectedYear), 0);
			editor.apply();

			String course;

			if (subALL[position].equals("Math")) {
				course = "IIT";
			} else {
				course = "PMT";
			}

			database = new DatabaseHelper(this);
			intent = new Intent(this, ChapterActivity.class);
			database.open();
			int subALL_id = database.findSubjectId(subALL[position], course);
			database.close();

			intent.putExtra("subject", subALL_id);
			intent.putExtra("course", course);
			intent.putExtra("name", subALL[position]);

			startActivity(intent);
			break;

		// Row 0 opens feedback, row 1 opens help, and row 2 asks for logout confirmation.
		case R.id.lvsettings:

			if (position == 0) {
				// Feedback
				startActivity(new Intent(this, FeedbackActivity.class));
			}

			else if (position == 1) {
				startActivity(new Intent(this, HelpActivity.class));
			} else if (position == 2) {
				// The confirmation dialog is built only when a network is connected; otherwise
				// just a toast is shown.
				if (Regular_Functions.isNetworkConnected(getApplicationContext())) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setMessage("Are you sure?");
						builder.setPositiveButton("Yes",
								new LogoutConfirmListener(this, prgs));
						builder.setCancelable(false);
						builder.setNegativeButton("Cancel",
								new DialogDismissListener2(this));
						AlertDialog alert = builder.create();
						alert.show();
					} catch (Exception e) {
						Toast.makeText(this, "Server Error!", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(this, "No Internet Connection",
							Toast.LENGTH_LONG).show();
				}
			}

			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only logs the key; super.onKeyDown still does the normal back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Log.d(this.getClass().getName(), "back button pressed");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The drawer toggle gets first refusal, so the home button opens and closes the drawer
		// before any other item is checked.
		if (drawerListener.onOptionsItemSelected(item)) {
			return true;
		}

		else if (item.getItemId() == R.id.action_search) {
			// Consumed without action, because the search action view handles its own input.
			return true;
		}

		else if (item.getItemId() == R.id.rate_us) {

			Intent rateIntent = new Intent(Intent.ACTION_VIEW);

			/* try Google Play */
			rateIntent.setData(Uri
					.parse("market://details?id=com.example.visionnotes"));
			// Tries the store app's URI first, then the web page, and shows a toast only when
			// neither can be opened.
			if (!MyStartActivity(rateIntent)) {
				/* market app not installed. Use the browser */
				rateIntent
						.setData(Uri
								.parse("https://play.google.com/store/apps/details?id=com.example.visionnotes"));
				if (!MyStartActivity(rateIntent)) {
					Toast.makeText(
							this,
							"Could not open Android market, please install the market app.",
							Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}

		else {
			// Unhandled items report false.
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the receiver listens only while the activity
		// is in the foreground.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Aligns the toggle's indicator with the drawer's restored open or closed state.
		drawerListener.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the options menu, then reloads the header so name or picture changes made on
		// other screens appear on return.
		invalidateOptionsMenu();

		/* Read and display profile */
		try {
			DatabaseHelper database = new DatabaseHelper(this);
			database.open();
			TextView tvFullName = (TextView) findViewById(R.id.textHeaderName);
			TextView tvUsername = (TextView) findViewById(R.id.textHeaderUsername);
			tvFullName.setText(database.getFullName());
			tvUsername.setText(database.getUsername());
			database.close();

			ImageView profilePictureView = (ImageView) findViewById(R.id.profilePictureView);

			if (new File(getFilesDir(), "propic").exists()) {
				profilePicture = BitmapFactory.decodeStream(openFileInput("propic"));
			} else {
				profilePicture = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_avatar);
			}

			profilePictureView.setImageBitmap(Regular_Functions.getCircleBitmap(
					Bitmap.createScaledBitmap(profilePicture, 300, 300, true), 300));
		} catch (Exception e) {
			Toast toast = Toast.makeText(HomeActivity.this, "Error",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listens for local "registrationComplete" broadcasts only while the activity is resumed.
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
				new IntentFilter("registrationComplete"));

		AppEventsLogger.activateApp(this);

	}

	/**
	 * Passes the code to OtpSendTask, which runs as an AsyncTask created with this activity.
	 */
	public void receive_otp(String otp) {
		DatabaseHelper database = new DatabaseHelper(getApplicationContext());
		database.open();
		database.close();
		new OtpSendTask(HomeActivity.this)
		.execute(otp);
	}

	public void setupTabLayout(TabLayout tabLayout) {
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		// Takes the tab count and titles from the pager's adapter. The loop then replaces each tab
		// with the view from pageAdapter.createTabView at the same index.
		tabLayout.setupWithViewPager(viewPager);

		/* Loop to set the individual tab views */
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			tabLayout.getTabAt(i).setCustomView(pageAdapter.createTabView(i));
		}

		/* Adds the focus to the currently selected tab on launch */
		tabLayout.requestFocus();
	}

	/**
	 * Four pages in the order Asq, Study, Report, Invite. An offscreen limit of 3 keeps the other
	 * three pages alive beside the current one, so swiping never recreates them.
	 */
	public void setupViewPager(ViewPager viewPager) {
		pageAdapter = new TabPagerAdapter(getApplicationContext(),
				getSupportFragmentManager());
		pageAdapter.addFragment(new AskQuestionFragment(), "Asq");
		pageAdapter.addFragment(new DashboardFragment(), "Study");
		pageAdapter.addFragment(new ToffeeFragment(), "Report");
		pageAdapter.addFragment(new ContactsFragment(), "Invite");
		viewPager.setOffscreenPageLimit(3);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pageAdapter);
	}

	/**
	 * Overload that sends the place value "home".
	 */
	String fetchAds(String link) {
		return fetchAds(link, "home");
	}

	/**
	 * Posts place=<place> to link and returns the response lines joined without line breaks. Any
	 * failure returns the text "null", not a null reference.
	 */
	public static String fetchAds(String link, String place) {
		String Feedback = "null";
		try {
			String data = URLEncoder.encode("place", "UTF-8") + "="
					+ URLEncoder.encode(place, "UTF-8");

			URL url = new URL(link);
			URLConnection conn = url.openConnection();

			// Enabling output makes URLConnection send a request body, which for HTTP turns the
			// request into a POST.
			conn.setDoOutput(true);

			OutputStreamWriter wr = new OutputStreamWriter(conn
					.getOutputStream());

			wr.write(data);
			wr.flush();

			// Reading the input stream completes the request. With HttpURLConnection, a status of
			// 400 or above throws here and lands in the catch, so the result stays "null".
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			StringBuilder sb = new StringBuilder();
			String line = null;

			// Read Server Response
			while ((line = reader.readLine()) != null) {
				// Append server response in string
				sb.append(line);

			}

			Feedback = sb.toString();

		} catch (Exception e) {

		}

		return Feedback;

	}

	/**
	 * Works like fetchAds but posts userid, taken from DatabaseHelper.getUserId. Any failure
	 * prints the stack trace and returns the text "null".
	 */
	String fetchUpdates(String link) {
		String Feedback = "null";
		DatabaseHelper database;

		try {
			// Get the user id from the database

			database = new DatabaseHelper(this);
			database.open();
			String data = URLEncoder.encode("userid", "UTF-8")
					+ "="
					+ URLEncoder.encode(database.getUserId(), "UTF-8");
			database.close();
			URL url = new URL(link);
			URLConnection conn = url.openConnection();

			conn.setDoOutput(true);

			OutputStreamWriter wr = new OutputStreamWriter(conn
					.getOutputStream());

			wr.write(data);
			wr.flush();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			StringBuilder sb = new StringBuilder();
			String line = null;

			// Read Server Response
			while ((line = reader.readLine()) != null) {
				// Append server response in string
				sb.append(line);

			}

			Feedback = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return Feedback;

	}
}
