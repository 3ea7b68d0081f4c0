/*
 * Dashboard screen that wires a set of buttons to one click handler and routes each tap to another
 * activity. Stats buttons open Graph with the user id from the host's intent and a chart code;
 * they need a network, and the friend charts also need an open Facebook session. Subject buttons
 * store a quiz flag in the default shared preferences, look up a subject id in the local database
 * by name and course, and open ChapterActivity with it. The edit-profile button copies profile
 * fields from the database into an EditActivity intent. Buttons are looked up in
 * onActivityCreated, which runs after onCreateView has inflated the dashboard layout.
 */
package app.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.Session;
import com.belnodex.visionnotes.Graph;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.EditActivity;
import com.belnodex.visionnotes.notes.ChapterActivity;

public class DashboardFragment extends Fragment implements View.OnClickListener {
    /**
     * The four plain subject buttons open chapters with quiz flag 0, and the subject buttons on
     * the next two lines use flag 1. Among the stats buttons, the ones named Alt use the pie ids
     * and send chart code 2. The others use the bar ids and send code 3.
     */
    Button editProfileButton, selfStatsButton, friendStatsButton, physicsButton, chemistryButton, biologyButton, mathButton;
    Button selfStatsAltButton, friendStatsAltButton, biologyAltButton, chemistryAltButton, physicsAltButton;
    Button physicsIitButton, chemistryIitButton, mathIitButton;
    /**
     * These are scratch fields, overwritten inside onClick. Each one is set before it is read
     * within the same click.
     */
    Intent intent;
    DatabaseHelper database;
    int subjectId;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Returns true only when a default network exists and is connected or connecting; a null
     * active network gives false. It goes through getActivity(), so the fragment must be attached,
     * and getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Buttons are found through the host activity, not the fragment's root view, so every id must
     * be in the activity's view hierarchy by now. A missing id returns null, and its
     * setOnClickListener call then throws.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        editProfileButton = (Button)getActivity().findViewById(R.id.edit_profile);
        selfStatsButton = (Button)getActivity().findViewById(R.id.self_stats_bar);
        selfStatsAltButton = (Button)getActivity().findViewById(R.id.self_stats_pie);
        friendStatsButton = (Button)getActivity().findViewById(R.id.friend_stats_bar);
        friendStatsAltButton = (Button)getActivity().findViewById(R.id.friend_stats_pie);

        physicsButton = (Button)getActivity().findViewById(R.id.physics_button);
        chemistryButton = (Button)getActivity().findViewById(R.id.chemistry_button);
        biologyButton = (Button)getActivity().findViewById(R.id.biology_button);
        mathButton = (Button)getActivity().findViewById(R.id.maths_button);
        // Every registered button shares this fragment as its listener, and onClick tells them
        // apart by view id.
        physicsButton.setOnClickListener(this);
        chemistryButton.setOnClickListener(this);
        mathButton.setOnClickListener(this);
        biologyButton.setOnClickListener(this);
        editProfileButton.setOnClickListener(this);
        biologyAltButton = (Button)getActivity().findViewById(R.id.biology);
        chemistryAltButton= (Button)getActivity().findViewById(R.id.chemistry);
        physicsAltButton = (Button)getActivity().findViewById(R.id.physics);
        biologyAltButton.setOnClickListener(this);
        chemistryAltButton.setOnClickListener(this);
        physicsAltButton.setOnClickListener(this);
        physicsIitButton = (Button)getActivity().findViewById(R.id.physics_iit);
        chemistryIitButton = (Button)getActivity().findViewById(R.id.chemistry_iit);
        mathIitButton = (Button)getActivity().findViewById(R.id.math_iit);
        physicsIitButton.setOnClickListener(this);
        chemistryIitButton.setOnClickListener(this);
        mathIitButton.setOnClickListener(this);

        selfStatsButton.setOnClickListener(this);
        selfStatsAltButton.setOnClickListener(this);
        friendStatsButton.setOnClickListener(this);
        friendStatsAltButton.setOnClickListener(this);
    }
    /**
     * Dispatches on the clicked view's id, and each case builds a fresh intent. An id with no case
     * does nothing.
     */
    @Override
    public void onClick(View v) {

        // The preferences are fetched on every click, but only the subject cases write through the
        // editor.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();

        switch (v.getId()) {
            // Friend charts need both a connection and an open Facebook session. With no network,
            // the connection toast is shown and the session is never checked. This pie case sends
            // place "1", c=2 and self=false.
            case R.id.friend_stats_pie:
                intent = new Intent(getActivity(), Graph.class);
                if (isNetworkAvailable()) {
                    if (Session.getActiveSession().isOpened()) {
                        // The id comes from the "id" string extra of the activity hosting this
                        // fragment. If that extra is absent, null is sent.
                        intent.putExtra("ID", getActivity().getIntent().getStringExtra("id"));
                        intent.putExtra("place", "1");
                        intent.putExtra("c", 2);
                        intent.putExtra("self", false);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Connect facebook to see your friends' performance", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
                break;
            // Same as the friend pie case, except that c=3.
            case R.id.friend_stats_bar:
                intent = new Intent(getActivity(), Graph.class);
                if (isNetworkAvailable()) {
                    if (Session.getActiveSession().isOpened()) {
                        intent.putExtra("ID", getActivity().getIntent().getStringExtra("id"));
                        intent.putExtra("place", "1");
                        intent.putExtra("c", 3);
                        intent.putExtra("self", false);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Connect facebook to see your friends' performance", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
                break;
            // Own charts skip the Facebook check and only need a connection. They send the same id
            // and place with c=2 and self=true.
            case R.id.self_stats_pie:
                intent = new Intent(getActivity(), Graph.class);
                if (isNetworkAvailable()) {
                    intent.putExtra("ID", getActivity().getIntent().getStringExtra("id"));
                    intent.putExtra("place", "1");
                    intent.putExtra("c", 2);
                    intent.putExtra("self", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
                break;
            // Same as the own pie case, except that c=3.
            case R.id.self_stats_bar:
                intent = new Intent(getActivity(), Graph.class);
                if (isNetworkAvailable()) {
                    intent.putExtra("ID", getActivity().getIntent().getStringExtra("id"));
                    intent.putExtra("place", "1");
                    intent.putExtra("c", 3);
                    intent.putExtra("self", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
                break;
            // Plain subject buttons store 0 under the R.string.quiz key. The value is committed
            // synchronously before ChapterActivity is started with the subject id, the name and
            // the course.
            case R.id.biology_button:
                prefsEditor.putInt(getString(R.string.quiz), 0);
                prefsEditor.commit();
                intent = new Intent(getActivity(), ChapterActivity.class);
                database = new DatabaseHelper(getActivity());
                database.open();
                // The database is opened only for this lookup and closed before the activity is
                // launched. The extra carries whatever findSubjectId returns for this name and
                // course pair.
                subjectId = database.findSubjectId("Biology", "PMT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("name", "Biology");
                intent.putExtra("course", "PMT");
                startActivity(intent);
                break;
            // The other plain subject buttons use course "PMT", but math is looked up and sent
            // with course "IIT" while still storing quiz flag 0.
            case R.id.maths_button:
                prefsEditor.putInt(getString(R.string.quiz), 0);
                prefsEditor.commit();
                intent = new Intent(getActivity(), ChapterActivity.class);
                database = new DatabaseHelper(getActivity());
                database.open();
                subjectId = database.findSubjectId("Math", "IIT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("name", "Math");
                intent.putExtra("course", "IIT");
                startActivity(intent);
                break;
            case R.id.chemistry_button:
                prefsEditor.putInt(getString(R.string.quiz), 0);
                prefsEditor.commit();
                intent = new Intent(getActivity(), ChapterActivity.class);
                database = new DatabaseHelper(getActivity());
                database.open();
                subjectId = database.findSubjectId("Chemistry", "PMT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("name", "Chemistry");
                intent.putExtra("course", "PMT");
                startActivity(intent);
                break;
            case R.id.physics_button:
                prefsEditor.putInt(getString(R.string.quiz), 0);
                prefsEditor.commit();
                database = new DatabaseHelper(getActivity());
                intent = new Intent(getActivity(), ChapterActivity.class);
                database.open();
                subjectId = database.findSubjectId("Physics", "PMT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("name", "Physics");
                intent.putExtra("course", "PMT");
                startActivity(intent);
                break;

            // This second set of subject buttons repeats the PMT lookups and sends the same extras
            // as the plain buttons. The only difference is that it stores quiz flag 1 instead of
            // 0.
            case R.id.physics:
                prefsEditor.putInt(getString(R.string.quiz), 1);
                prefsEditor.commit();
                database = new DatabaseHelper(getActivity());
                intent = new Intent(getActivity(), ChapterActivity.class);
                database.open();
                subjectId = database.findSubjectId("Physics", "PMT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("name", "Physics");
                intent.putExtra("course", "PMT");
                startActivity(intent);
                break;
            case R.id.chemistry:
                prefsEditor.putInt(getString(R.string.quiz), 1);
                prefsEditor.commit();
                database = new DatabaseHelper(getActivity());
                intent = new Intent(getActivity(), ChapterActivity.class);
                database.open();
                subjectId = database.findSubjectId("Chemistry", "PMT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("name", "Chemistry");
                intent.putExtra("course", "PMT");
                startActivity(intent);
                break;
            case R.id.biology:
                prefsEditor.putInt(getString(R.string.quiz), 1);
                prefsEditor.commit();
                database = new DatabaseHelper(getActivity());
                intent = new Intent(getActivity(), ChapterActivity.class);
                database.open();
                subjectId = database.findSubjectId("Biology", "PMT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("name", "Biology");
                intent.putExtra("course", "PMT");
                startActivity(intent);
                break;
            // IIT buttons also store flag 1 and resolve the subject under course "IIT". For math
            // this is the same lookup as maths_button, so only the stored flag differs.
            case R.id.physics_iit:
                prefsEditor.putInt(getString(R.string.quiz), 1);
                prefsEditor.commit();
                database = new DatabaseHelper(getActivity());
                intent = new Intent(getActivity(), ChapterActivity.class);
                database.open();
                subjectId = database.findSubjectId("Physics", "IIT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("course", "IIT");
                intent.putExtra("name", "Physics");
                startActivity(intent);
                break;
            case R.id.chemistry_iit:
                prefsEditor.putInt(getString(R.string.quiz), 1);
                prefsEditor.commit();
                database = new DatabaseHelper(getActivity());
                intent = new Intent(getActivity(), ChapterActivity.class);
                database.open();
                subjectId = database.findSubjectId("Chemistry", "IIT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("name", "Chemistry");
                intent.putExtra("course", "IIT");
                startActivity(intent);
                break;
            case R.id.math_iit:
                prefsEditor.putInt(getString(R.string.quiz), 1);
                prefsEditor.commit();
                database = new DatabaseHelper(getActivity());
                intent = new Intent(getActivity(), ChapterActivity.class);
                database.open();
                subjectId = database.findSubjectId("Math", "IIT");
                database.close();
                intent.putExtra("subject", subjectId);
                intent.putExtra("name", "Math");
                intent.putExtra("course", "IIT");
                startActivity(intent);
                break;
            // Reads every profile field into the intent while the database is open, then closes it
            // before launching EditActivity. Both the helper and the intent are built on the
            // application context.
            case R.id.edit_profile:
                intent = new Intent(getActivity().getApplicationContext(), EditActivity.class);
                // This local variable shadows the database field, and only this case uses it.
                DatabaseHelper database = new DatabaseHelper(getActivity().getApplicationContext());
                database.open();
                intent.putExtra("name", database.getProfileName());
                intent.putExtra("username", database.getUsername());
                intent.putExtra("mail", database.getEmail());
                intent.putExtra("mobile", database.getMobile());
                intent.putExtra("class", database.getClassLevel());
                database.close();
                startActivity(intent);
                break;
        }
    }
    /**
     * Only inflates the dashboard layout. attachToRoot is false because the fragment manager adds
     * the returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dashboard, container, false);
        return rootView;
    }
}
