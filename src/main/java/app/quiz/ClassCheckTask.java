/*
 * Posts the user's class name as a form field to the URL given to execute and, when the reply is a
 * JSON array, hands it to ChapterSyncTask as the third load step. requestClassName sends the
 * request and reads the whole reply on the background thread. handleClassResponse runs on the UI
 * thread and either starts the chapter task or dismisses the progress dialog with an error toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.account.LoginActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ClassCheckTask extends AsyncTask<String, String, String> {
    final LoginActivity activity;
    String className;
    /**
     * Stays 1 unless the request throws; the response check needs it so that an error message
     * which happens to begin with "[" is not taken for data.
     */
    int status = 1;

    public ClassCheckTask(LoginActivity activity, String className) {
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
            // String.valueOf turns a null message into "null", so the result is never null and the
            // startsWith check below cannot throw.
            return String.valueOf(e.getMessage());
        }
    }

    protected void handleClassResponse(String result) {
        super.onPostExecute(result);

        if (result.startsWith("[") && this.status == 1) {
            this.activity.progressDialog.setMessage("Loading...(3/3)");
            // The new task is stored on the activity through LoginActivity's static setter, then
            // read back through the getter to call execute.
            LoginActivity.setChapterSyncTask(this.activity, new ChapterSyncTask(this.activity));
            LoginActivity.getChapterSyncTask(this.activity).execute(new String[]{result});
            return;
        }

        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "Server Error", Toast.LENGTH_LONG).show();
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
