/*
 * Replaces the stored chapters with the JSON array it is given and, on success, finishes
 * registration. It dismisses the progress dialog, writes state 1 to the activity's prefs and sends
 * code 1 to the ResultReceiver the launching intent carried as "finisher". It then opens
 * HomeActivity marked as coming from "REGISTRATION" and finishes the RegisterActivity. Only the
 * exact result "success" counts as done; any other value is exception text and leads to a retry
 * toast.
 */
package app.quiz;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.account.RegisterActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterSaveTask extends AsyncTask<String, Void, String> {

    final RegisterActivity activity;
    int status = 0;

    ChapterSaveTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... data) {
        String result = "";
        DatabaseHelper dbAdapter = new DatabaseHelper(this.activity);
        try {
            dbAdapter.open();
            // Chapters are cleared before parsing, so a failure part way through the array leaves
            // only the rows inserted before the error.
            dbAdapter.clearChapters();

            JSONArray array = new JSONArray(data[0]);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                // Each element must carry integer chapter_id and subject_id and a string
                // chapter_name; a missing or wrong-typed key throws and ends in the catch.
                int chapterId = object.getInt("chapter_id");
                int subjectId = object.getInt("subject_id");
                String chapterName = object.getString("chapter_name");

                dbAdapter.insertChapter(chapterId, subjectId,chapterName);
            }
            dbAdapter.close();
            result = "success";
        } catch (Exception e) {
            dbAdapter.close();
            status = 0;
            // e.toString() always includes the exception class name, so it can never equal
            // "success".
            result = e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);

        if(msg.equals("success"))
        {
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, "Successful", Toast.LENGTH_LONG).show();
            this.activity.prefs.writeInt("state", 1);
            Intent intent= new Intent(this.activity, HomeActivity.class);
            intent.putExtra("from", "REGISTRATION");

            ResultReceiver resultReceiver = this.activity.getIntent().getParcelableExtra("finisher");
            // The receiver is signalled before HomeActivity starts and this activity finishes.
            resultReceiver.send(1, new Bundle());

            this.activity.startActivity(intent);
            this.activity.finish();
        }
        else
        {
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, "Server Error, Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
