package com.belnodex.visionnotes.test;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.AnswerState;
import app.quiz.AskToffeeClickListener;
import app.quiz.DatabaseHelper;
import app.quiz.FacebookSessionCallback;
import app.quiz.FacebookUserCallback;
import app.quiz.FeedDialogListener;
import app.quiz.ImageDownloadGetter;
import app.quiz.LoginClickListener;
import app.quiz.MultiChoiceQuestionFragment;
import app.quiz.QuestionAdapter;
import app.quiz.QuestionLoader;
import app.quiz.QuizCountDownTimer;
import app.quiz.ResultSubmitter;
import app.quiz.SingleChoiceQuestionFragment;
import app.quiz.SolutionLoader;
import app.quiz.TestDrawerToggle;
import app.quiz.TopicItemClickListener2;
import app.quiz.TrueFalseQuestionFragment;

import com.belnodex.visionnotes.R;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The quiz screen. Extras: "id" and "chapterName"; when reviewing an attempt also "selected" and
 * "result". Preferences "fromResult" and "fromList" choose a fresh attempt (both 0), the review of
 * an attempt from the result screen (fromResult 1) or the solutions (both 1). Test.questionIndex is
 * the current question; the drawer on the right lists the questions and holds Submit.
 */
public class Test extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener,
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	public static final String QUESTIONS_URL = "http://api.example/visionnotes/apis/questions.php";
	public static final String SUBMIT_URL = "http://api.example/visionnotes/apis/submitresult.php";

	public static int questionIndex;
	public ProgressDialog prgs;
	public JSONArray jaMain, answers, options;
	public JSONObject joi;
	public int max;
	public String[] que, qType, question_id, result;
	public String[][] answer, option, option_no, selected, opt;
	public boolean[] solution;
	public boolean checkFromResult, checkFromList;
	public ArrayList<AnswerState> arrayList;
	public QuestionAdapter myAdapter;
	public ListView lv;
	public DrawerLayout myDrawer;
	public CountDownTimer countDownTimer;
	public Dialog dialog;
	public WebView webView;
	public CheckBox cb1, cb2, cb3, cb4;
	public RadioButton rbTest1, rbTest2, rbTest3, rbTest4, rbt, rbf;
	public RadioGroup rgTest, rgtf;
	public TextView correctOption;
	public View correct;
	TextView tvQueNo, tvTestQ;
	Button bPrevious, bFlag, bNext;
	private TestDrawerToggle drawerListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No question fragment is restored: the questions load again and change() puts one up.
		super.onCreate(null);
		setContentView(R.layout.activity_test);
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
		checkFromResult = shared.getInt("fromResult", 0) == 1;
		checkFromList = shared.getInt("fromList", 0) == 1;
		questionIndex = 0;
		if (checkFromResult && !checkFromList) {
			// Reviewing an attempt: its choices and marks come back from the result screen.
			selected = (String[][]) getIntent().getSerializableExtra("selected");
			result = getIntent().getStringArrayExtra("result");
		}
		tvQueNo = (TextView) findViewById(R.id.tvQueNo);
		tvTestQ = (TextView) findViewById(R.id.tvTestQ);
		correct = findViewById(R.id.correct);
		correctOption = (TextView) findViewById(R.id.correctOption);
		bPrevious = (Button) findViewById(R.id.bTestPrevious);
		bFlag = (Button) findViewById(R.id.bTestFlag);
		bNext = (Button) findViewById(R.id.bTestNext);
		Button submit = (Button) findViewById(R.id.testDrawerSubmit);
		bPrevious.setOnClickListener(this);
		bFlag.setOnClickListener(this);
		bNext.setOnClickListener(this);
		submit.setOnClickListener(this);
		// In review the flag button opens the solution of the question, and there is nothing to
		// submit.
		if (checkFromResult) {
			bFlag.setText(R.string.test_solution);
			submit.setVisibility(View.GONE);
		}
		myDrawer = (DrawerLayout) findViewById(R.id.testDrawer);
		drawerListener = new TestDrawerToggle(this, this, myDrawer, R.string.drawer_open, R.string.drawer_close);
		myDrawer.setDrawerListener(drawerListener);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		lv = (ListView) findViewById(R.id.testDrawerList);
		lv.setOnItemClickListener(new TopicItemClickListener2(this));
		webView = new WebView(this);
		dialog = new Dialog(this);
		dialog.setTitle("Solution");
		dialog.setContentView(webView);
		new QuestionLoader(this).execute(QUESTIONS_URL);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerListener.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The question drawer is on the right.
		if (item.getItemId() == android.R.id.home) {
			myDrawer.openDrawer(Gravity.END);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the number and text of the question at questionIndex, and sizes the timer (a minute per
	 * question) once.
	 */
	public void initialize() {
		tvQueNo.setText("Question " + (questionIndex + 1) + " of " + max);
		tvTestQ.setText(Html.fromHtml(que[questionIndex], new ImageDownloadGetter(this, tvTestQ, this), null));
		correct.setVisibility(View.GONE);
		correctOption.setVisibility(View.GONE);
		bPrevious.setEnabled(questionIndex > 0);
		bNext.setEnabled(questionIndex < max - 1);
		if (countDownTimer == null) {
			countDownTimer = new QuizCountDownTimer(this, max * 60000L, 1000);
		}
	}

	/**
	 * Puts the fragment for the type of the question at questionIndex on the screen; it binds the
	 * options.
	 */
	public void change() {
		Fragment fragment;
		if (qType[questionIndex].equals("multiple")) {
			fragment = new MultiChoiceQuestionFragment(this);
		} else if (qType[questionIndex].equals("truefalse")) {
			fragment = new TrueFalseQuestionFragment(this);
		} else {
			fragment = new SingleChoiceQuestionFragment(this);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.testFragment, fragment).commit();
		getSupportFragmentManager().executePendingTransactions();
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton[] buttons = group == rgtf ? new RadioButton[]{rbt, rbf}
				: new RadioButton[]{rbTest1, rbTest2, rbTest3, rbTest4};
		for (int j = 0; j < buttons.length; j++) {
			selected[questionIndex][j] = buttons[j].getId() == checkedId ? "1" : "-1";
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox[] boxes = new CheckBox[]{cb1, cb2, cb3, cb4};
		for (int j = 0; j < boxes.length; j++) {
			if (boxes[j] == buttonView) {
				selected[questionIndex][j] = isChecked ? "1" : "-1";
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bTestPrevious:
			if (questionIndex > 0) {
				questionIndex--;
				initialize();
				change();
			}
			break;
		case R.id.bTestNext:
			if (questionIndex < max - 1) {
				questionIndex++;
				initialize();
				change();
			}
			break;
		case R.id.bTestFlag:
			if (checkFromResult) {
				// A solution seen before is free; a new one needs a TOFFEE.
				int toffee = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("TOFFEE", "8"));
				if (solution[questionIndex] || toffee > 0) {
					new SolutionLoader(this).execute();
				} else {
					Dialog noToffee = new Dialog(this);
					noToffee.setTitle("TOFFEE");
					noToffee.setContentView(R.layout.dialog_toffee);
					noToffee.findViewById(R.id.askLife).setOnClickListener(new AskToffeeClickListener(this, noToffee));
					noToffee.findViewById(R.id.fConnect).setOnClickListener(new LoginClickListener(this, noToffee));
					noToffee.show();
				}
			} else {
				arrayList.get(questionIndex).setChecked(!arrayList.get(questionIndex).isChecked());
				myAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.testDrawerSubmit:
			calculateResult();
			break;
		}
	}

	/**
	 * Marks each question "C" (the chosen options are exactly its answers), "W" or "U" (none
	 * chosen), records the attempt, submits it and shows the result screen.
	 */
	public void calculateResult() {
		countDownTimer.cancel();
		result = new String[max];
		opt = new String[max][];
		int marks = 0;
		for (int q = 0; q < max; q++) {
			List<String> chosen = new ArrayList<String>();
			for (int j = 0; j < selected[q].length; j++) {
				if (selected[q][j].equals("1")) {
					chosen.add(option_no[q][j]);
				}
			}
			opt[q] = chosen.toArray(new String[chosen.size()]);
			if (chosen.isEmpty()) {
				result[q] = "U";
			} else if (new HashSet<String>(chosen).equals(new HashSet<String>(Arrays.asList(answer[q])))) {
				result[q] = "C";
				marks++;
			} else {
				result[q] = "W";
			}
		}
		String id = getIntent().getStringExtra("id");
		DatabaseHelper db = new DatabaseHelper(this);
		db.open();
		db.insertTest(id);
		db.close();
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString("chapterName", getIntent().getStringExtra("chapterName"))
				.putFloat("percentage", marks * 100f / max).commit();
		new ResultSubmitter(this, null).execute(SUBMIT_URL);
		Intent intent = new Intent(this, TestResultActivity.class);
		intent.putExtra("marks", marks + "/" + max);
		intent.putExtra("id", id);
		intent.putExtra("selected", selected);
		intent.putExtra("result", result);
		startActivity(intent);
		finish();
	}

	/**
	 * Opens the Facebook requests dialog asking friends for a TOFFEE.
	 */
	public void askToffee() {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			Bundle params = new Bundle();
			params.putString("message", "request");
			params.putString("data", "{\"toffee\":\"1\"}");
			WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(this, session, params).build();
			requestsDialog.setOnCompleteListener(new FeedDialogListener(this));
			requestsDialog.show();
		} else {
			Toast.makeText(this, "Connect with Facebook", Toast.LENGTH_LONG).show();
		}
	}

	public void onClickLogin() {
		Session session = Session.getActiveSession();
		List<String> permissions = Arrays.asList("public_profile", "email", "user_friends");
		if (session != null && !session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this).setPermissions(permissions)
					.setCallback(new FacebookSessionCallback(this)));
		} else {
			Session.openActiveSession(this, true, permissions, new FacebookSessionCallback(this));
		}
	}

	/**
	 * Once signed in, links the Facebook id to the account unless that was done before.
	 */
	public void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened() && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fb", false)) {
			new Request(session, "/me", null, HttpMethod.GET, new FacebookUserCallback(this)).executeAsync();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A timer left running would submit the test after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
