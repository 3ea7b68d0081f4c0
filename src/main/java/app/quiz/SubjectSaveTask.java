/*
 * Replaces the stored subjects with the JSON array from SubjectFetchTask. It then starts
 * ChapterFetchTask, step 3 of 3, with the class id read from the subjects and a URL from
 * PbeDecrypter entry 10. Any failure dismisses the progress dialog and shows a centred "Server
 * Error" toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.RegisterActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectSaveTask extends AsyncTask<String, Void, String> {

    final RegisterActivity activity;
    /**
     * Overwritten for each element, so after the loop it holds the last subject's class; an empty
     * array leaves it null, and ChapterFetchTask's URL encoding of it then throws into its
     * server-error branch.
     */
    String classId;
    int status = 1;

    SubjectSaveTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... data) {
        String result = "";
        DatabaseHelper dbAdapter = new DatabaseHelper(this.activity);
        try
        {
            dbAdapter.open();
            // Subjects are cleared before parsing, so a failure mid-array leaves only the rows
            // inserted so far.
            dbAdapter.clearSubjects();

            JSONArray array = new JSONArray(data[0]);
            for(int i=0;i<array.length();i++)
            {
                JSONObject object = array.getJSONObject(i);

                int subjectId = object.getInt("subject_id");
                classId = object.getString("class");
                String subjectName = object.getString("subject");
                String courseName = object.getString("course");

                // The "class" string is parsed to an int, so "12" gives 12; a non-numeric value
                // throws NumberFormatException and the task reports failure.
                dbAdapter.insertSubject(subjectId, Integer.parseInt(classId), subjectName, courseName);
            }
            dbAdapter.close();
            result = "success";
        } catch (Exception e)
        {
            dbAdapter.close();
            status = 0;
            // e.toString() always includes the exception class name, so it never equals "success".
            result= e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);

        if(msg.equals("success"))
        {
            this.activity.progressDialog.setMessage("Loading...(3/3)");
            RegisterActivity.setNextTask(this.activity, new ChapterFetchTask(this.activity, classId));
            RegisterActivity.getChapterFetchTask(this.activity).execute(
                    PbeDecrypter.decrypt(EncodedStrings.encodedValues[10]));
        }
        else {
            this.activity.progressDialog.dismiss();
            Toast toast = Toast.makeText(this.activity, "Server Error", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
