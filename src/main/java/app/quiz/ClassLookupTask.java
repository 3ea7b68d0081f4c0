/*
 * Second load step after login: posts the user's class name as a form field to the URL given to
 * execute and, when the reply is a JSON array, passes it to SubjectSyncTask. requestClassName does
 * the network work on the background thread and returns the joined reply lines or an error
 * message. handleClassResponse runs on the UI thread, updates the dialog text and starts the next
 * task, or dismisses the dialog with a centered error toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.LoginActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ClassLookupTask extends AsyncTask<String, String, String> {
    final LoginActivity activity;
    String className;
    /**
     * Set to 0 only when the request throws, so the response check below cannot mistake an error
     * message for data.
     */
    int status = 1;

    public ClassLookupTask(LoginActivity activity, String className) {
        this.activity = activity;
        this.className = className;
    }

    protected String requestClassName(String... strings) {
        try {
            // Data
            String data = URLEncoder.encode("class", "UTF-8") + "=" + URLEncoder.encode(this.className, "UTF-8");

            // Send data
            URL url = new URL(strings[0]);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            // Get the server response
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            this.status = 0;
            // A null message becomes the text "null", keeping the result non-null for the checks
            // in handleClassResponse.
            return String.valueOf(e.getMessage());
        }
    }

    protected void handleClassResponse(String result) {
        super.onPostExecute(result);

        // For example, a reply of "[{...}]" with status 1 goes on to the subject step, while "",
        // "null" or an exception message ends in the error toast.
        if (result.startsWith("[") && this.status == 1) {
            this.activity.progressDialog.setMessage("Loading...(2/3)");
            LoginActivity.setSubjectSyncTask(this.activity, new SubjectSyncTask(this.activity));
            LoginActivity.getSubjectSyncTask(this.activity).execute(new String[]{result});
            return;
        }

        this.activity.progressDialog.dismiss();
        Toast toast = Toast.makeText(this.activity, "Server Error", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return requestClassName(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        handleClassResponse(s);
    }
}
