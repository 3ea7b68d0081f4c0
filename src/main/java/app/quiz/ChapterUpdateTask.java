/*
 * Last stage of the profile-edit download chain. On the background thread it replaces every stored
 * chapter with the entries of the JSON array fetched by ClassChaptersTask. On the UI thread it
 * picks the ending from the code that ProfileUpdateTask saved in activity.responseCode. Codes 1–3
 * and 10–16 close the screen as a success, 4–6 open OTPRecheck with the new mobile number, 7–9
 * keep the screen open with an SMS notice, and any failure shows Error.
 */
package app.quiz;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.EditActivity;
import com.belnodex.visionnotes.account.OTPRecheck;

import org.json.JSONArray;
import org.json.JSONObject;

class ChapterUpdateTask extends AsyncTask<String, Void, String> {
    final EditActivity activity;

    int status = 0;

    ChapterUpdateTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        DatabaseHelper dbHelper = new DatabaseHelper(activity);
        try {
            dbHelper.open();
            // Clear previous chapters
            dbHelper.clearChapters();

            // params[0] must be JSON array text; ClassChaptersTask passes only replies starting
            // with "[". Chapters are cleared before parsing and the catch does not restore them,
            // so a malformed array or entry leaves the table empty or only partly refilled.
            JSONArray jsonArray = new JSONArray(params[0]);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObject = jsonArray.getJSONObject(i);
                String chapterId = jsObject.getString("chapter_id");
                String subjectId = jsObject.getString("subject_id");
                String chapterName = jsObject.getString("chapter_name");
                // Both ids arrive as strings and must parse as ints: "42" becomes 42, while "4a"
                // throws NumberFormatException, which the catch below handles.
                dbHelper.insertChapter(Integer.parseInt(chapterId), Integer.parseInt(subjectId), chapterName);
            }
            dbHelper.close();
            result = "success";
        }
        catch (Exception e) {
            // Any failure returns the exception text instead of "success", which sends
            // onPostExecute to the Error branch.
            dbHelper.close();
            status = 0;
            result = e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Example: result "success" with responseCode 14 takes this branch and closes the screen.
        if (result.equals("success") && ((activity.responseCode >= 1 && activity.responseCode <= 3) || (activity.responseCode >= 10 && activity.responseCode <= 16))) {
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.CENTER, 0, 0);
            activity.prgs.dismiss();
            Toast.makeText(activity, "Update Successful", Toast.LENGTH_LONG).show();
            activity.finish();
            activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
        else if (result.equals("success") && activity.responseCode >= 4 && activity.responseCode <= 6) {
            activity.prgs.dismiss();
            Intent intent = new Intent(activity, OTPRecheck.class);
            intent.putExtra("mobile", activity.mobile1);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
        else if (result.equals("success") && activity.responseCode >= 7 && activity.responseCode <= 9) {
            activity.prgs.dismiss();
            Toast.makeText(activity.getApplicationContext(), "We are sorry for the inconvenience as our SMS server is under an update. Please try again after some time. Rest of the details are updated", Toast.LENGTH_LONG).show();
        }
        else {
            activity.prgs.dismiss();
            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.CENTER, 0, 0);
            Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
        }
    }
}
