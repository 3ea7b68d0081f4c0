/*
 * Stores a JSON array of chapters from the OTP flow in the local database, then on success sets
 * the saved state preference to 1 and replaces the OTP screen with the home screen. syncOtpData
 * runs on the background thread and returns "success" or the exception text. handleOtpVerified
 * acts on it on the UI thread and dismisses the progress dialog in both branches.
 */
package app.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.OTPActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtpVerifyTask2 extends AsyncTask<String, String, String> {
    final OTPActivity activity;
    int status = 0;

    OtpVerifyTask2(OTPActivity activity) {
        this.activity = activity;
    }

    protected String syncOtpData(String... strings) {
        DatabaseHelper dbUser = new DatabaseHelper(this.activity);
        try {
            dbUser.open();
            // Chapters are cleared before parsing, so a malformed array leaves the table empty
            // rather than holding old rows.
            dbUser.clearChapters();
            JSONArray arr = new JSONArray(strings[0]);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject chapter = arr.getJSONObject(i);
                // Ids are read as strings and then parsed, so both 12 and "12" in the JSON give
                // 12; a value such as "12a" throws and ends in the error toast.
                String chapterId = chapter.getString("chapter_id");
                String subjectId = chapter.getString("subject_id");
                String chapterName = chapter.getString("chapter_name");
                dbUser.insertChapter(Integer.parseInt(chapterId), Integer.parseInt(subjectId), chapterName);
            }
            dbUser.close();
            return "success";
        } catch (Exception e) {
            dbUser.close();
            this.status = 0;
            return e.toString();
        }
    }

    protected void handleOtpVerified(String result) {
        super.onPostExecute(result);
        if (result.equals("success")) {
            this.activity.progressDialog.dismiss();
            Toast toast = Toast.makeText(this.activity, "OTP Matched", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            editor.putInt(this.activity.getString(R.string.pref_state), 1);
            // commit writes synchronously, so the state is stored before the home screen starts.
            editor.commit();

            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
            this.activity.finish();
            return;
        }
        this.activity.progressDialog.dismiss();
        Toast toast = Toast.makeText(this.activity, "Server Error, Please try again.", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return syncOtpData(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        handleOtpVerified(s);
    }
}
