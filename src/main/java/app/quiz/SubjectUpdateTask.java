/*
 * Middle stage of the class reload chain. It replaces every stored subject with the JSON array
 * passed on by ClassSubjectsTask, then starts ClassChaptersTask as step 3 of 3. The class sent for
 * the chapter request is taken from the subject entries, not from the activity.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.EditActivity;

import org.json.JSONArray;
import org.json.JSONObject;

class SubjectUpdateTask extends AsyncTask<String, Void, String> {

    final EditActivity activity;
    int status = 1;
    /**
     * Reassigned on every loop pass, so it ends as the class of the last entry; with an empty
     * array it stays null.
     */
    String className;

    SubjectUpdateTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        DatabaseHelper dbHelper = new DatabaseHelper(activity);
        try {
            dbHelper.open();
            // Delete previous subjects
            dbHelper.clearSubjects();
            // Subjects are cleared before parsing and not restored on failure, so a bad array
            // leaves the table empty or only partly refilled.
            JSONArray jsonArray = new JSONArray(params[0]);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObject = jsonArray.getJSONObject(i);
                String subjectId = jsObject.getString("subject_id");
                className = jsObject.getString("class");
                String subjectName = jsObject.getString("subject");
                String course = jsObject.getString("course");
                // The class must parse as an int for the stored row ("12" is stored as 12), while
                // className keeps the string form for the chapter request.
                dbHelper.insertSubject(Integer.parseInt(subjectId), Integer.parseInt(className), subjectName, course);
            }
            dbHelper.close();
            result = "success";
        }
        catch (Exception e) {
            // Any exception returns its text, so onPostExecute stops the chain.
            dbHelper.close();
            status = 0;
            result = e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only "success" continues the chain; status is not consulted here.
        if (result.equals("success")) {
            // Call Chapter Download
            activity.prgs.setMessage("Do not Disconnet Interent ...Loading...(3/3) ");
            ClassChaptersTask chapterTask = new ClassChaptersTask(activity, className);
            chapterTask.execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[10]));
        }
        else {
            activity.prgs.dismiss();
            Toast toast = Toast.makeText(activity, "Error", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
