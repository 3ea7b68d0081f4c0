/*
 * Posts the class id as the form field "class" to the URL passed to execute, joins the whole reply
 * into one string, and on the UI thread hands a reply starting with "[" to a new ChapterSaveTask,
 * which it registers on the RegisterActivity through setNextTask and then runs. Any other reply,
 * or a failure while sending or reading, dismisses the activity's progress dialog and shows a
 * "Server Error" toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.account.RegisterActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ChapterFetchTask extends AsyncTask<String, Void, String> {

    final RegisterActivity activity;
    /**
     * Starts at 1 and drops to 0 only when doInBackground catches an exception, so an error
     * message that happens to begin with "[" is still not taken as chapter data.
     */
    int state = 1;
    String classId;

    public ChapterFetchTask(RegisterActivity activity, String classId)
    {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    protected String doInBackground(String... data) {
        String dataToSend;
        String result;
        try {
            dataToSend = URLEncoder.encode("class", "UTF-8") + "="
                    + URLEncoder.encode(classId, "UTF-8");

            URL url = new URL(data[0]);

            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write( dataToSend );
            wr.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = reader.readLine();
            // Lines are appended without separators, so a JSON array spread over several lines
            // arrives as one string.
            while(line!=null)
            {
                sb.append(line);
                line = reader.readLine();
            }
            result = sb.toString();
        } catch (Exception e) {
            state = 0;
            // String.valueOf turns a null exception message into "null", which keeps msg non-null
            // for the startsWith call in onPostExecute.
            result = String.valueOf(e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
        if(msg.startsWith("[") && state == 1)
        {
            this.activity.progressDialog.setMessage("Loading...(3/3)");
            RegisterActivity.setNextTask(this.activity, new ChapterSaveTask(this.activity));
            RegisterActivity.getChapterSaveTask(this.activity).execute(msg);
        }
        else
        {
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, "Server Error", Toast.LENGTH_LONG).show();
        }
    }
}
