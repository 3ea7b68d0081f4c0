/*
 * Final step of the login load: stores a JSON array of chapters in the local database off the UI
 * thread, then on success sets the saved state to 1 and moves from the login screen to the home
 * screen. doInBackground hands the array text to syncChapters, whose "success" or exception text
 * goes to handleSyncResult on the UI thread. The login activity's progress dialog should already
 * be showing, since both outcomes dismiss it.
 */
package app.quiz;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.account.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterSyncTask extends AsyncTask<String, String, String> {
    final LoginActivity activity;
    int status = 0;

    ChapterSyncTask(LoginActivity activity) {
        this.activity = activity;
    }

    protected String syncChapters(String... strings) {
        DatabaseHelper dbUser = new DatabaseHelper(this.activity);
        try {
            dbUser.open();
            // Chapters are cleared before the array is parsed, so malformed input leaves the table
            // empty instead of keeping the old rows.
            dbUser.clearChapters();
            JSONArray arr = new JSONArray(strings[0]);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject chapter = arr.getJSONObject(i);
                dbUser.insertChapter(chapter.getInt("chapter_id"), chapter.getInt("subject_id"), chapter.getString("chapter_name"));
            }
            dbUser.close();
            return "success";
        } catch (Exception e) {
            dbUser.close();
            this.status = 0;
            return e.toString();
        }
    }

    protected void handleSyncResult(String result) {
        super.onPostExecute(result);
        // Any other text, such as an exception string, takes the error branch below.
        if (result.equals("success")) {
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, "Successful", Toast.LENGTH_LONG).show();
            this.activity.quickStartPrefs.writeInt("state", 1);
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
            this.activity.finish();
            return;
        }
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "Server Error, Please try again.", Toast.LENGTH_LONG).show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return syncChapters(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        handleSyncResult(s);
    }
}
