/*
 * Shows the home screen with test results, a TOFFEE counter that refills over time, and Facebook
 * app requests through which friends ask for and give TOFFEEs. The count is stored as a string
 * under the "TOFFEE" preference and capped at 8. While the count is below 8, getRemainingTime and
 * ToffeeTimer add one every 30 minutes, using "timeStarted" as the clock origin. Requests are
 * loaded into parallel arrays and list items, answered or accepted through handleSelection, and
 * removed with deleteRequests. The Facebook session runs through uiHelper, which receives the
 * fragment's lifecycle calls, and through toggleLogin.
 */
package app.quiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.BadgeView;
import com.belnodex.visionnotes.base.Regular_Functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;

public class ToffeeFragment extends Fragment implements AdapterView.OnItemClickListener {

	ListView requestList;
	ProgressBar progressBar;
	/**
	 * These parallel arrays are indexed by position in the last apprequests response, and
	 * RequestsLoadCallback fills them.
	 */
	String[] requestMessages;
	String[] fromIds;
	String[] requestIds;
	String[] requestTypes;
	BadgeView badge;
	/**
	 * The number of waiting requests shown on the badge; RequestCountCallback sets it.
	 */
	int badgeCount;
	Context context;
	TextView timerText;
	CountDownTimer toffeeTimer;
	TextView recentNotesText;
	TextView lastTestText;
	/**
	 * The refill period is 1,800,000 ms, which is 30 minutes per TOFFEE.
	 */
	private final long timerInterval = 1800000;
	/**
	 * onItemClick raises or lowers this as rows are checked and unchecked.
	 */
	int selectedCount = 0;
	SharedPreferences prefs;
	String recentNote;
	/**
	 * A stored note value of "0" means that no note has been read.
	 */
	String recentNoteDefault = "0";
	boolean canRequest = true;
	/**
	 * Set when checked gifts must still be accepted after the send dialog closes; the code that
	 * processes them clears it.
	 */
	boolean pendingAccept = false;
	View rootView;

	UiLifecycleHelper uiHelper;
	Session.StatusCallback statusCallback;
	ImageView profileImage;
	ArrayList<ListItem> requestItems;
	ItemRowAdapter adapter;
	/**
	 * Key "i"+row holds the row index as a string. sendBundle holds the checked gifts and
	 * requestBundle the checked requests, and both are rebuilt on each accept click.
	 */
	Bundle sendBundle;
	Bundle requestBundle;

	/**
	 * Mode 1 answers checked requests by opening a frictionless "send" request dialog to their
	 * senders, and mode 2 adds checked gifts to the TOFFEE count. selectedItems bounds the scan
	 * over the "i"+index keys and sizes the array of request ids passed on for deletion. Unused
	 * slots in that array stay null, and deleteRequests skips them.
	 */
	final void handleSelection(int selectedItems, int requestOrSend) {
		Bundle params;
		String to;
		String[] requestIdsArray;
		int pos;
		int index;

		params = new Bundle();
		to = "";
		index = 0;
		pos = 0;
		requestIdsArray = new String[selectedItems];
		if (requestOrSend == 1) {
			JSONObject data = new JSONObject();

			try {
				data.put("toffee", "1");
			} 
			catch (Exception e) {
				e.printStackTrace();
			}

			params.putString("data", data.toString());	
			params.putString("message", "send");
			params.putString("frictionless", "1");
			for (int i=0; i<selectedItems; i++) {
				if (requestBundle.getString("i"+i) != null) {
					// This builds a comma-separated recipient list: rows 0 and 2 with senders a
					// and b give "a,b".
					if (to.equals("")) {
						to = to + fromIds[Integer.parseInt(requestBundle.getString("i"+i))];					
					}
					else {
						to = to + "," + fromIds[Integer.parseInt(requestBundle.getString("i"+i))];
					}
					requestIdsArray[index] = requestIds[i];
					index++;
				}

			}
			params.putString("to", to);
			WebDialog sendDialog = (new WebDialog.RequestsDialogBuilder(getActivity(), Session.getActiveSession(), params)).build();

			// The listener deletes these request ids once the dialog succeeds, then runs mode 2 if
			// pendingAccept is set.
			sendDialog.setOnCompleteListener(new DialogCompleteListener(this, requestIdsArray, selectedItems));

			sendDialog.show();
		}

		else if (requestOrSend == 2) {
			for (int i=0; i<selectedItems; i++) {
				if (sendBundle.getString("i"+i) != null) {
					requestIdsArray[pos] = requestIds[i];
					pos++;
				}
			}
			Toast.makeText(context, "Accepted", Toast.LENGTH_SHORT).show();
			// Each accepted gift adds one, capped at 8, and a missing value reads as 8. For
			// example, 6 stored plus 3 accepted gives 9, which is stored as 8.
			int oldCount = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("TOFFEE", "8"));
			oldCount = oldCount + pos;
			if (oldCount <= 8) {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("TOFFEE", String.valueOf(oldCount)).commit();
			}
			else {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("TOFFEE", "8").commit();
			}
			updateToffeeCount();
			// Removes the accepted gift requests on Facebook through deleteRequests.
			deleteRequests(requestIdsArray);
		}
	}

	/**
	 * Mirrors the session state onto the profile image. On login, /me is fetched only while the
	 * "fb" preference is false. On logout the token is cleared and "fb" is reset to false, so the
	 * next login fetches /me again.
	 */
	final void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened() && session.isOpened()) {
			Log.i("MAIN", "Logged in...");
			profileImage.setImageDrawable(getResources().getDrawable(R.drawable.facebook_icon_circular));
			if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("fb", false)) {
				new Request(session, "/me", null, HttpMethod.GET, new MeCallback(this)).executeAsync();
			}
			
		} 

		else if (state.isClosed() && session.isClosed()) {
			Log.i("MAIN", "Logged out...");
			profileImage.setImageDrawable(getResources().getDrawable(R.drawable.login_button));
			session.closeAndClearTokenInformation();
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("fb", false).commit();
		}
	}

	/**
	 * Deletes the given app requests in one Graph call. It joins the non-null ids with commas, so
	 * {"a", null, "b"} gives ids=a,b, and passes the access token and method=DELETE as query
	 * parameters to UrlFetchTask.
	 */
	final void deleteRequests(String[] requestIds) {
		String url;
		String ids;

		ids = "";
		for (String requestId : requestIds) {
			if (requestId != null) {
				if (ids.equals("")) {
					ids = ids + requestId;
				}
				else {
					ids = ids + "," + requestId;
				}
			}
		}

		url = "https://graph.facebook.com/"
				+ "?ids=" + ids + "&access_token=" + Session.getActiveSession().getAccessToken() + "&method=DELETE";

		UrlFetchTask deleteRequestTask = new UrlFetchTask(this);
		deleteRequestTask.execute(url);

	}

	/**
	 * An open session is closed. A session that is neither open nor closed is opened in place. A
	 * closed session is replaced through openActiveSession with the login UI allowed. Both opening
	 * paths ask for the same three permissions and report to statusCallback.
	 */
	final void toggleLogin() {
		Session session = Session.getActiveSession();
		if (session.isOpened()) {
			session.closeAndClearTokenInformation();
		} else {
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(this).setPermissions(Arrays.asList("public_profile", "email", "user_friends")).setCallback(statusCallback));
			} else {
				Session.openActiveSession(getActivity(), this, true, Arrays.asList("public_profile", "email", "user_friends"), statusCallback);
			}
		}
	}


	/**
	 * Shows the progress bar and fetches the user's app requests. RequestsLoadCallback later fills
	 * the list and hides the bar, so progressBar and requestList must be set before this runs.
	 */
	final void loadRequests() {
		progressBar.setVisibility(View.VISIBLE);
		Session session = Session.getActiveSession();
		Bundle params = new Bundle();
		params.putString("access_token", session.getAccessToken());
		/* make the API call */
		Request request = new Request(session, "/me/apprequests", params, HttpMethod.GET, new RequestsLoadCallback(this));

		request.executeAsync();
	}

	/**
	 * Opens the Facebook request dialog with message "request" and data {"toffee":"1"}, where the
	 * user picks friends to ask for a TOFFEE. The result goes to RequestCompleteListener.
	 */
	final void sendRequest() {
		Bundle params = new Bundle();
		JSONObject data = new JSONObject();

		try {
			data.put("toffee", "1");
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

		params.putString("message", "request");
		params.putString("data", data.toString());
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(getActivity(), Session.getActiveSession(), params)).build();

		requestsDialog.setOnCompleteListener(new RequestCompleteListener(this));

		requestsDialog.show();
	}

	/**
	 * Needs rootView, so it can only run after onCreateView has assigned it.
	 */
	void updateToffeeCount() {
		int toffeeCount = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getString("TOFFEE", "8"));
		TextView countText = (TextView) rootView.findViewById(R.id.tvTofeeCount);
		countText.setText(String.valueOf(toffeeCount));
	}

	/**
	 * Creates the timer but does not start it. Its length is the period minus the time
	 * getRemainingTime reports as already elapsed: 10 minutes elapsed gives 1,800,000 − 600,000 =
	 * 1,200,000 ms.
	 */
	void startTimer() {
		toffeeTimer = new ToffeeTimer(this, (timerInterval - getRemainingTime()), 1000);
	}

	/**
	 * Catches the count up for whole periods since "timeStarted" and returns the time elapsed in
	 * the current period. For example, a start 70 minutes ago with 5 stored gives 2 whole periods,
	 * so the count becomes 7, "timeStarted" moves 60 minutes forward and 600,000 ms is returned. A
	 * full count returns 0. With no recorded start it returns the whole interval, which gives a
	 * zero-length timer. It writes the preferences and the count view as side effects.
	 */
	long getRemainingTime() {
		long timeStarted = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("timeStarted", 0);
		long currentTime = Calendar.getInstance().getTimeInMillis();
		long timeDifference = 0;

		if (timeStarted == 0) {
			timeDifference = timerInterval;
		}
		else {
			if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TOFFEE", "8")) < 8) {
				timeDifference = currentTime - timeStarted;
				int addTimes = (int) (timeDifference / timerInterval);
				PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putLong("timeStarted", timeStarted + (timerInterval*addTimes)).commit();
				int newToffeeCount = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TOFFEE", "8")) + addTimes;
				if (newToffeeCount > 8) {
					newToffeeCount = 8;
				}
				PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("TOFFEE", String.valueOf(newToffeeCount)).commit();
				updateToffeeCount();
				if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TOFFEE", "8")) < 8) {
					long remainder = timeDifference % timerInterval;
					timeDifference = remainder;
				}
				else {
					timeDifference = 0;
				}
			}
			else {
				timeDifference = 0;
			}
		}

		return timeDifference;
	}

	/**
	 * Starts an asynchronous count of waiting requests, and RequestCountCallback puts the result
	 * on the badge. The returned value is read from that callback's array straight after the
	 * request is queued.
	 */
	public int fetchRequestCount()
	{
		final int[] apiCount = new int[1];
		if(Regular_Functions.isNetworkConnected(context))
		{
			Session session = Session.getActiveSession();
			if(session.isOpened())
			{
				Bundle params = new Bundle();
				params.putString("access_token", session.getAccessToken());
				/* make the API call */
				Request request = new Request(session, "/me/apprequests", params, HttpMethod.GET, new RequestCountCallback(this, apiCount));

				request.executeAsync();
			}
			else
			{
				apiCount[0]=0;
			}

		}
		else
		{
			Toast.makeText(context,"Please connect to Internet",Toast.LENGTH_LONG).show();
		}
		return apiCount[0];
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity().getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		recentNotesText= (TextView) getActivity().findViewById(R.id.recentNotesText);
		lastTestText= (TextView) getActivity().findViewById(R.id.lastTestText);
		TextView lastTestPercentage = (TextView) getActivity().findViewById(R.id.lastTestPercentage);
		String chapterNameString = prefs.getString("chapterName", "No Test Taken Yet...");
		// A percentage of 1000 marks that none is stored and hides the line; a negative value is
		// shown as 0.
		float percValue = prefs.getFloat("percentage", 1000);
		try{
			// With no test taken, only the placeholder is shown; the notes, averages and rank
			// lines are filled only after a test.
			if(chapterNameString.startsWith("No Test")){
				lastTestText.setText(chapterNameString);
			}
			else{
				lastTestText.setText("Last Test: "+chapterNameString);
				if(percValue==1000){
					lastTestPercentage.setVisibility(View.GONE);
				}
				else if(percValue>=0){
					lastTestPercentage.setVisibility(View.VISIBLE);
					lastTestPercentage.setText("Last Test Percentage: "+percValue);
				}
				else if(percValue<0){
					lastTestPercentage.setVisibility(View.VISIBLE);
					lastTestPercentage.setText("Last Test Percentage: "+0);
				}
				recentNote = prefs.getString(getString(R.string.recentNote), recentNoteDefault);
				if(recentNote.equals("0")){
					recentNotesText.setText("No Notes Read Yet...");
				}
				else{
					recentNotesText.setText("Recent viewed notes: "+recentNote);
				}
				TextView overallPercentage = (TextView) getActivity().findViewById(R.id.overallPercentage);
				TextView overallPoints = (TextView) getActivity().findViewById(R.id.overallPoints);
				// The string "null" and rank "-1" are the defaults for values not yet stored, and
				// they are shown as 0.
				String points = prefs.getString("overallPoints", "null");
				String perc = prefs.getString("overallPercentage", "null");
				if(perc.equals("null")){
					overallPercentage.setText("Average Percentage: "+0);
				}
				else{
					overallPercentage.setText("Average Percentage: "+perc);
				}
				if(points.equals("null")){
					overallPoints.setText("Total Points: "+0);
				}
				else{
					overallPoints.setText("Total Points: "+points);
				}
				TextView tvRank = (TextView) getActivity().findViewById(R.id.tvRank);
				String rank = prefs.getString("rank", "-1");
				if(rank.equals("-1")){
					tvRank.setText("Overall Rank: "+0);
				}
				else{
					tvRank.setText("Overall Rank: "+rank);
				}
			}
		}catch(Exception e){e.printStackTrace();}
		TextView updateText= (TextView) getActivity().findViewById(R.id.newUpdateText);
		updateText.setVisibility(View.VISIBLE);
		updateText.setText(prefs.getString("newupdate","You will get notifications for Updates from now onwards"));
		// The requests button opens the requests dialog. Its badge shows 0 until
		// RequestCountCallback sets the real count.
		Button notificationButton = (Button) getActivity().findViewById(R.id.requestsButton);
		notificationButton.setOnClickListener(new RequestsClickListener(this));
		badgeCount = 0;
		badge = new BadgeView(context,(View)getActivity().findViewById(R.id.requestsButton));
		badge.setText(Integer.toString(badgeCount));
		badge.show(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes login activity results to the Facebook SDK so the session can finish opening.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The callback must exist before uiHelper is built, because uiHelper is given it to report
		// session changes.
		statusCallback = new SessionStatusListener(this); 

		uiHelper = new UiLifecycleHelper(getActivity(), statusCallback);
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sample, container,false);

		profileImage = (ImageView) rootView.findViewById(R.id.profileImage);
		profileImage.setOnClickListener(new FacebookLoginClickListener(this));

		timerText = (TextView) rootView.findViewById(R.id.timerText);
		// startTimer reaches updateToffeeCount through getRemainingTime, and that reads rootView,
		// so rootView must be assigned first.
		startTimer();

		// The timer is started only while the count is below 8.
		if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TOFFEE", "8")) < 8) {
			timerText.setVisibility(View.VISIBLE);
			toffeeTimer.start();
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// toffeeTimer is always created in onCreateView, so it is set here.
		toffeeTimer.cancel();
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemClicked,
			int position, long id) {
		switch(listView.getId()) {
		case R.id.requestList:
			// Toggles the tapped row's checked flag and redraws the list;
			// AcceptRequestsClickListener later reads these flags.
			if (requestItems.get(position).isChecked()) {
				requestItems.get(position).setChecked(false);
				selectedCount--;
			}
			else {
				requestItems.get(position).setChecked(true);
				selectedCount++;
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The recent note is read again on each resume.
		recentNote = prefs.getString(getString(R.string.recentNote), recentNoteDefault);
		if(recentNote.equals("0")){
			recentNotesText.setText("No Notes Read Yet...");
		}
		else{
			recentNotesText.setText("Recent viewed Note: "+recentNote);
		}
		Session session = Session.getActiveSession();
		// Applies the current session state on resume; a session that is neither opened nor closed
		// is skipped.
		if (session != null && (session.isOpened() || session.isClosed())) {
			onSessionStateChange(session, session.getState(), null);
		}
		uiHelper.onResume();
		// Refreshes the request badge on every resume.
		fetchRequestCount();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		updateToffeeCount();
	}


}
