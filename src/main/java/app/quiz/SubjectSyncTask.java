/*
 * Second load step after login: stores a JSON array of subjects in the local database, then starts
 * ClassCheckTask with the class taken from the rows. syncSubjects runs on the background thread
 * and returns "success" or the exception text. handleSyncResult runs on the UI thread and either
 * continues with step three or dismisses the dialog with a centered error toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectSyncTask extends AsyncTask<String, String, String> {
    final LoginActivity activity;
    /**
     * Overwritten by each row, so the last row's class is kept; for an empty array it stays null,
     * and ClassCheckTask then fails to encode it and shows Server Error.
     */
    String className;
    int status = 1;

    SubjectSyncTask(LoginActivity activity) {
        this.activity = activity;
    }

    protected String syncSubjects(String... strings) {
        DatabaseHelper dbUser = new DatabaseHelper(this.activity);
        try {
            dbUser.open();
            // Subjects are cleared before parsing, so a malformed array leaves the table empty.
            dbUser.clearSubjects();
            JSONArray arr = new JSONArray(strings[0]);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                int subjectId = obj.getInt("subject_id");
                this.className = obj.getString("class");
                String subject = obj.getString("subject");
                String course = obj.getString("course");
                // The class field must be an integer string; "10" stores 10, while "X" throws and
                // ends in the error toast.
                dbUser.insertSubject(subjectId, Integer.parseInt(this.className), subject, course);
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
        if (result.equals("success")) {
            this.activity.progressDialog.setMessage("Loading...(3/3)");
            LoginActivity.setClassCheckTask(this.activity, new ClassCheckTask(this.activity, this.className));
            // The request URL is resolved from EncodedStrings at call time.
            LoginActivity.getClassCheckTask(this.activity).execute(new String[]{PbeDecrypter.decrypt(EncodedStrings.encodedValues[10])});
            return;
        }
        this.activity.progressDialog.dismiss();
        Toast toast = Toast.makeText(this.activity, "Server Error", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return syncSubjects(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        handleSyncResult(s);
    }
}
