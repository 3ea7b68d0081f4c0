/*
 * Saves subjects for the OTPActivity flow the same way SubjectSaveTask does for registration. It
 * clears the subject table, inserts each element of the JSON array, and on success starts
 * OtpRequestTask with the last element's class id and a URL from PbeDecrypter entry 10. On failure
 * it dismisses the progress dialog and shows a centred retry toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.OTPActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectSyncTask2 extends AsyncTask<String, Void, String> {

    final OTPActivity activity;
    /**
     * Holds the class of the last array element after the loop; an empty array leaves it null, and
     * it is passed to OtpRequestTask as it is.
     */
    String classId;
    int status = 1;

    SubjectSyncTask2(OTPActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... data) {
        String result = "";
        DatabaseHelper database = new DatabaseHelper(this.activity);
        try {
            database.open();
            // Subjects are cleared before parsing, so a failure part way leaves only the rows
            // inserted before it.
            database.clearSubjects();

            JSONArray array = new JSONArray(data[0]);
            for(int i=0;i<array.length();i++)
            {
                JSONObject object = array.getJSONObject(i);

                // The id is read as a string and parsed, so a value "5" becomes 5, while a
                // non-numeric id throws and the task fails.
                String subjectId = object.getString("subject_id");
                classId = object.getString("class");
                String subjectName = object.getString("subject");
                String courseName = object.getString("course");

                database.insertSubject(
                        Integer.parseInt(subjectId),
                        Integer.parseInt(classId),
                        subjectName,
                        courseName);
            }
            database.close();
            result = "success";
        } catch (Exception e) {
            // close runs on the failure path too, so the database is released when parsing or
            // insertion throws.
            database.close();
            status = 0;
            result= e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);

        if(msg.equals("success"))
        {
            OtpRequestTask otpRequestTask = new OtpRequestTask(this.activity, classId);
            String dataToSend = PbeDecrypter.decrypt(EncodedStrings.encodedValues[10]);
            otpRequestTask.execute(dataToSend);
        }
        else {
            this.activity.progressDialog.dismiss();
            Toast toast = Toast.makeText(activity, "Server Error, Please try again.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
}
