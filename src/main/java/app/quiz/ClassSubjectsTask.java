/*
 * First stage of the reload chain that ProfileUpdateTask starts when the class changed. It posts
 * the class as "class" to params[0] and keeps the reply's first line. If that line starts with
 * "[", it moves the progress text to step 2 of 3 and passes the line to SubjectUpdateTask, which
 * stores the subjects and then starts the chapter fetch. Otherwise it dismisses the dialog and
 * shows Error.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.EditActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ClassSubjectsTask extends AsyncTask<String, Void, String> {

    final EditActivity activity;
    int status = 1;
    String className;

    public ClassSubjectsTask(EditActivity activity, String className) {
        this.activity = activity;
        this.className = className;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";

        try {
            // Both the name and the value are URL-encoded, so a class with spaces or symbols
            // cannot break the form body; "11" gives "class=11".
            String data = URLEncoder.encode("class", "UTF-8") + "=" + URLEncoder.encode(className, "UTF-8");

            String link = params[0];
            URL url = new URL(link);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            // Only the first line is read, so the subject array must come on a single line.
            line = reader.readLine();
            if (line != null) {
                sb.append(line);
            }
            result = sb.toString();

        } catch (Exception e) {
            status = 0;
            result = e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // status is 0 only after an exception, and exception text never begins with "[", so the
        // two checks agree.
        if (result.startsWith("[") && status == 1) {
            // Call Subject Update Service
            activity.prgs.setMessage("Do not Disconnet Interent ...Loading...(2/3)");
            SubjectUpdateTask subjectUpdate = new SubjectUpdateTask(activity);
            subjectUpdate.execute(result);
        }
        else {
            activity.prgs.dismiss();
            Toast toast = Toast.makeText(activity, "Error", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
