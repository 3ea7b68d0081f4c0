/*
 * Shows the chapter list for one subject, with a navigation drawer for switching subject, opening
 * feedback or help, or logging out. onCreate reads the subject id, name and course from the
 * launching Intent's extras. It loads the drawer's subject lists and the main list's chapter names
 * from DatabaseHelper, and draws the stored profile picture as a circle. onItemClick serves the
 * four drawer lists, telling them apart by view id, and rewrites the shared fields subId,
 * subjectName, course and chapters, which onOptionsItemSelected and onRestart later read.
 * onPrepareOptionsMenu has to run before onItemClick, because it stores the self and friends menu
 * items that onItemClick shows or hides.
 */
package com.belnodex.visionnotes.notes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.CrashHandler;
import app.quiz.DatabaseHelper;
import app.quiz.SubjectAdapter2;
import app.quiz.ColoredChapterAdapter;
import app.quiz.ColoredTopicAdapter;
import app.quiz.LogoutConfirmListener;
import app.quiz.DialogDismissListener2;
import app.quiz.ColoredTestAdapter;
import app.quiz.OthersAdapter;
import app.quiz.SubjectIitAdapter;
import app.quiz.SubjectPmtAdapter;
import app.quiz.ProfileMenuListener;
import app.quiz.ChapterDrawerToggle;
import app.quiz.ColoredListAdapter;
import app.quiz.ChapterItemClickListener;
import app.quiz.ColoredSectionAdapter;
import android.support.v7.app.ActionBarDrawerToggle;

import com.facebook.Session;
import com.belnodex.visionnotes.FeedbackActivity;
import com.belnodex.visionnotes.Graph;
import com.belnodex.visionnotes.HelpActivity;
import com.belnodex.visionnotes.R;

import java.io.File;
import java.io.FileInputStream;

public class ChapterActivity extends AppCompatActivity implements
		AdapterView.OnItemClickListener {
	Toast toast;
	/**
	 * Created in onCreate. onConfigurationChanged, onPostCreate and onOptionsItemSelected all
	 * forward to it, so it must be assigned before any of them runs.
	 */
	private ActionBarDrawerToggle drawerListener;
	public ProgressDialog prgs;

	public DrawerLayout myDrawer;
	ListView lv, listIIT, listPMT, listNotes,listViewOthers;
	Toolbar toolbar;
	/**
	 * subALL, subIIT and subPMT are filled once in onCreate, and onItemClick indexes them by the
	 * clicked row's position. Row i of a drawer list is therefore taken to be entry i of the
	 * matching array. chapters holds the chapter names of the subject currently shown.
	 */
	public String chapters[], others[], subALL[], subIIT[], subPMT[];
	Intent i;
	Bitmap bm;
	/**
	 * subId, subjectName and course identify the subject on screen. onRestart looks subId up again
	 * from subjectName and course, and onOptionsItemSelected passes subId to Graph.
	 */
	public int subId;
	String subjectName, course;
	LinearLayout toGoToPro;
	/**
	 * Assigned in onPrepareOptionsMenu and null until then.
	 */
	MenuItem self,friends;


	/**
	 * Returns an l-by-l bitmap showing b clipped to a circle of diameter l. It paints an opaque
	 * disc, then draws b stretched over the whole square with SRC_IN, which keeps source pixels
	 * only where the disc has alpha, so the corners stay transparent. For l = 300 the disc is
	 * centred at (150,150) with radius 150. Any exception is swallowed, and whatever bitmap exists
	 * at that point is returned, null if creation failed.
	 */
	Bitmap getRoundedBitmap(Bitmap b, int l) {
		Bitmap rounded = null;
		try {
			rounded = Bitmap.createBitmap(l, l, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(rounded);
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, l, l);
			paint.setAntiAlias(true);
			// Fully transparent background, so everything outside the circle has zero alpha for
			// SRC_IN to mask against.
			canvas.drawARGB(0, 0, 0, 0);
			// Only this colour's alpha matters, because SRC_IN takes its colour from the bitmap
			// drawn next.
			paint.setColor(0xff424242);
			canvas.drawCircle(l / 2, l / 2, l / 2, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(b, null, rect, paint);
		} catch (Exception ignored) {
		}
		return rounded;
	}
	
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;

	DatabaseHelper iDB;

    /**
     * True only when an active network exists and is connected or connecting; a null NetworkInfo
     * (no active network) gives false.
     */
    public boolean isOnline()
    {
        ConnectivityManager connMgr=(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo=connMgr.getActiveNetworkInfo();
        if(netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;

    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerListener.onConfigurationChanged(newConfig);
    }
	
	@SuppressWarnings("deprecation")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Makes CrashHandler the process-wide default for any thread that has no handler of its
		// own.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		setContentView(R.layout.activity_chapter);
		// Not cancelable; onItemClick shows it at its start and dismisses it at its end.
		prgs = new ProgressDialog(this);
        prgs.setMessage("Loading");
		prgs.setCancelable(false);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		 setSupportActionBar(toolbar);

		others = getResources().getStringArray(
				R.array.others);
		listViewOthers = (ListView) findViewById(R.id.others1);

		listIIT = (ListView) findViewById(R.id.iit);
		listPMT = (ListView) findViewById(R.id.pmt);
		listNotes = (ListView) findViewById(R.id.notes);

		// Fills the three subject arrays that onItemClick indexes, then closes the database
		// straight away.
		DatabaseHelper iDB = new DatabaseHelper(this);

		iDB.open();

		subIIT = iDB.getSubjectsByCourse("IIT");
		subPMT = iDB.getSubjectsByCourse("PMT");
		subALL = iDB.getDistinctSubjects();

		iDB.close();

		SubjectAdapter2 aa = new SubjectAdapter2(this);
		listNotes.setAdapter(aa);
		listNotes.setOnItemClickListener(this);


		OthersAdapter adapter = new OthersAdapter(this);
		listViewOthers.setAdapter(adapter);
		listViewOthers.setVerticalScrollBarEnabled(false);

		SubjectIitAdapter adapterIIt = new SubjectIitAdapter(this);
		listIIT.setAdapter(adapterIIt);
		listIIT.setVerticalScrollBarEnabled(false);

		SubjectPmtAdapter adapterPmt = new SubjectPmtAdapter(this);
		listPMT.setAdapter(adapterPmt);
		listPMT.setVerticalScrollBarEnabled(false);


		// All four drawer lists send clicks to this activity's onItemClick, which switches on the
		// list's view id.
		listViewOthers.setOnItemClickListener(this);
		listIIT.setOnItemClickListener(this);
		listPMT.setOnItemClickListener(this);
		
		File f;
		// Any failure here (database, file or decoding) shows a centred toast and skips the rest
		// of the profile header, but the rest of onCreate still runs.
		try {
			DatabaseHelper db = new DatabaseHelper(this);
			db.open();
			TextView fname = (TextView) findViewById(R.id.name);
			TextView uname = (TextView) findViewById(R.id.email);
			fname.setText(db.getFullName());
			uname.setText(db.getUsername());
			db.close();

			final ImageView img = (ImageView) findViewById(R.id.profpic);
			// A saved "propic" file in app-private storage wins over the bundled default picture.
			f = new File(getFilesDir(), "propic");
			if (f.exists()) {
				FileInputStream fis = openFileInput("propic");
				bm = BitmapFactory.decodeStream(fis);

			} else {
				bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.profilepic);
			}
			// Scaled to 300x300 first, so the 300-pixel circle from getRoundedBitmap covers the
			// whole image.
			final Bitmap bitmap = Bitmap.createScaledBitmap(bm, 300, 300, true);
			final Bitmap b1 = getRoundedBitmap(bitmap, 300);

			img.setImageBitmap(b1);
		} catch (Exception e) {
			Toast toast = Toast.makeText(this, "Error! Please try again later.",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		toGoToPro = (LinearLayout) findViewById(R.id.toGoToPro);

		toGoToPro.setOnClickListener(new ProfileMenuListener(this));
		
		myDrawer = (DrawerLayout) findViewById(R.id.drawerLayout);

		drawerListener = new ChapterDrawerToggle(this,this,myDrawer,R.string.drawer_open,R.string.drawer_close);
		// Registered as the drawer listener; onPostCreate later syncs its indicator with the
		// drawer state.
		myDrawer.setDrawerListener(drawerListener);

		Bundle b;
        // Expects the extras "subject" (int), "name" and "course". If reading them or the database
        // lookup throws, an "Error" toast appears and the chapter list gets no adapter.
        try {
            b = getIntent().getExtras();

            subId = b.getInt("subject");
            subjectName = b.getString("name");
            course = b.getString("course");
            lv = (ListView) findViewById(R.id.demo);
            DatabaseHelper db = new DatabaseHelper(this);
            db.open();
            getSupportActionBar().setTitle(subjectName);
            chapters = db.getChapterNames(subId);

            db.close();
            ColoredListAdapter a2 = new ColoredListAdapter(this, this,
                    android.R.layout.simple_list_item_1, chapters);
            lv.setAdapter(a2);// attach the adapter to list
            lv.setOnItemClickListener(new ChapterItemClickListener(this));
            // listen the event if any item of list is clicked
        }catch (Exception e) {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
		// Lets the toolbar's home icon reach onOptionsItemSelected, where drawerListener handles
		// it.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);		
		return super.onCreateOptionsMenu(menu);
	}

	

	/**
	 * Closes the drawer, then handles the click according to which list it came from. For the
	 * three subject lists it finds the subject id by name and course, loads its chapter names and
	 * puts them in the main list, with a different adapter type for each list. For the others
	 * list, positions 0, 1 and 2 open feedback, open help, or ask to log out. Afterwards it sets
	 * the graph menu items' visibility from the "test" preference.
	 */
	@Override
	public void onItemClick(AdapterView<?> a, View v, final int position, long id) {

		myDrawer.closeDrawer(Gravity.LEFT);
        prgs.show();
		// The same view (R.id.demo) that onCreate stored in the field lv.
		ListView lv = (ListView) findViewById(R.id.demo);// get reference of
															// the list
		switch (a.getId()) {

		case R.id.notes:
			// Chooses the course from the name: "Math" maps to IIT and every other name to PMT. So
			// "Math" is looked up as findSubjectId("Math", "IIT").
			if(subALL[position].equals("Math"))
			{
				
				course = "IIT";
			}
			else
			{
				course = "PMT";
			}
		
			sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
			editor = sharedPref.edit();
			// Stores 0 under the key named by R.string.bottom, while the IIT and PMT lists store
			// 1. This list uses the asynchronous apply; the other two use the synchronous commit.
			editor.putInt(getString(R.string.bottom), 0);
			editor.apply();
		
			
			iDB = new DatabaseHelper(getApplicationContext());
			iDB.open();
			subjectName = subALL[position];
			subId = iDB.findSubjectId(subjectName, course);

			chapters = iDB.getChapterNames(subId);
			getSupportActionBar().setTitle(subjectName);
			ColoredSectionAdapter a5 = new ColoredSectionAdapter(this,
					this, android.R.layout.simple_list_item_1, chapters);
			lv.setAdapter(a5);// attach the adapter to list
			iDB.close();
			break;
		case R.id.iit:
            // The course is fixed for this list, and the subject name comes from subIIT at the
            // clicked position.
            course = "IIT";
            sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            editor = sharedPref.edit();
            editor.putInt(getString(R.string.bottom), 1);
            editor.commit();

            iDB = new DatabaseHelper(this);
            iDB.open();
            subjectName = subIIT[position];
            subId = iDB.findSubjectId(subjectName, course);
            chapters = iDB.getChapterNames(subId);
            getSupportActionBar().setTitle(subjectName);
            ColoredChapterAdapter a3 = new ColoredChapterAdapter(this,
                    this, android.R.layout.simple_list_item_1, chapters);
            lv.setAdapter(a3);
            iDB.close();
            break;
		case R.id.pmt:
            // Same steps as the IIT case, but with "PMT" and subPMT.
            course = "PMT";
            sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            editor = sharedPref.edit();
            editor.putInt(getString(R.string.bottom), 1);
            editor.commit();

            iDB = new DatabaseHelper(this);
            iDB.open();
            subjectName = subPMT[position];
            subId = iDB.findSubjectId(subjectName, course);
            chapters = iDB.getChapterNames(subId);
            getSupportActionBar().setTitle(subjectName);
            ColoredTopicAdapter a2 = new ColoredTopicAdapter (this,
                    this, android.R.layout.simple_list_item_1, chapters);
            lv.setAdapter(a2);// attach the adapter to list
            iDB.close();
            break;
		case R.id.others1:
            if (position == 0)// feedback
            {
                Intent intent1 = new Intent(this, FeedbackActivity.class);
                startActivity(intent1);
            } else if (position == 1)// help
            {
                Intent intent1 = new Intent(this, HelpActivity.class);
                startActivity(intent1);
            } else if (position == 2)
            {
                // Logout is offered only when a network is available. The dialog cannot be
                // cancelled, so the user must pick "Yes" (LogoutConfirmListener) or "Cancel"
                // (DialogDismissListener2).
                if (isOnline()) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Are you sure?");
                        builder.setPositiveButton("Yes", new LogoutConfirmListener(this));
                        builder.setCancelable(false);

                        builder.setNegativeButton("Cancel", new DialogDismissListener2(this));
                        AlertDialog alert = builder.create();
                        alert.show();


                    } catch (Exception e) {
                        Toast.makeText(this, "Server Error!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
            break;
		default:
			break;
		}

		SharedPreferences sb = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A "test" value of 1 shows the two graph items; any other value hides them, including a
		// missing key, which reads as 0. onPrepareOptionsMenu applies the same rule.
		int i = sb.getInt("test", 0);

		if (i == 1) {
            self.setVisible(true);
            friends.setVisible(true);
        } else {
            self.setVisible(false);
            friends.setVisible(false);
        }
		prgs.dismiss();
	}
	
	/**
	 * The drawer toggle gets the home icon first. Offline, a toast is shown instead. Online, both
	 * graph items open Graph with subId as the string "ID", "place" set to "2" and a "self" flag.
	 * The friends item also needs an opened active Session. The method always returns true, so
	 * items it does not match never reach super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (drawerListener.onOptionsItemSelected(item)) {
	        return true;
	    }

		Intent intent = new Intent(this, Graph.class);
        if (isOnline()) {
            switch (item.getItemId()) {

                case R.id.self:
                    intent.putExtra("ID", String.valueOf(subId));
                    intent.putExtra("place", "2");
                    intent.putExtra("self", true);
                    startActivity(intent);
                    break;
                case R.id.friends:

                    if (Session.getActiveSession().isOpened()) {
                        intent.putExtra("ID", String.valueOf(subId));
                        intent.putExtra("place", "2");
                        intent.putExtra("self", false);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "Connect facebook to see your friends' performance", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        } else {
            Toast.makeText(ChapterActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

		return true;
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Find MenuItems and show them only when "test" is 1
        self = menu.findItem(R.id.self);
        friends = menu.findItem(R.id.friends);
        SharedPreferences sb = PreferenceManager
                .getDefaultSharedPreferences(this);
        int i = sb.getInt("test", 0);

        if (i == 1) {
            self.setVisible(true);
            friends.setVisible(true);
        } else {
            self.setVisible(false);
            friends.setVisible(false);
        }
        return true;
    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerListener.syncState();
    }
	/**
	 * Runs when the activity comes back to the front. It looks up subId again from the current
	 * subjectName and course, which onItemClick may have changed, and reloads the chapters into lv
	 * with ColoredTestAdapter. It also redraws the name, username and profile picture, so they
	 * match the database and the propic file as they are now. An exception skips the remaining
	 * steps and shows a centred toast.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		
		try {
			iDB = new DatabaseHelper(this);

			iDB.open();
			subId = iDB.findSubjectId(subjectName, course);
			getSupportActionBar().setTitle(subjectName);
			chapters = iDB.getChapterNames(subId);
			ColoredTestAdapter a5 = new ColoredTestAdapter(
					this,
					this,
					android.R.layout.simple_list_item_1,
							chapters);
			lv.setAdapter(a5);// attach the adapter to list

			TextView fname = (TextView) findViewById(R.id.name);
			TextView uname = (TextView) findViewById(R.id.email);
			fname.setText(iDB.getFullName());
			uname.setText(iDB.getUsername());
			iDB.close();
			final ImageView img = (ImageView) findViewById(R.id.profpic);
			File f = new File(getFilesDir(), "propic");
			if (f.exists()) {
				FileInputStream fis = openFileInput("propic");
				bm = BitmapFactory.decodeStream(fis);
			} else {
				bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.profilepic);
			}
			final Bitmap bitmap = Bitmap.createScaledBitmap(bm, 300, 300, true);
			final Bitmap b1 = getRoundedBitmap(bitmap, 300);

			img.setImageBitmap(b1);
		} catch (Exception e) {
			Toast toast = Toast.makeText(this, "Error! Please try again later.",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

}
