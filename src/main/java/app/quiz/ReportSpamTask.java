/*
 * Sends a spam report as a URL-encoded form POST on a background thread and shows the outcome on
 * the UI thread. doInBackground hands the string arguments to postReport, which returns the whole
 * reply or null on any failure. onPostExecute passes that to showReportResult, which maps the
 * reply codes to toasts. Reply 1 also removes the answer at the AnswerAdapter's
 * more_option_position from its ansItems and refreshes the list.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ReportSpamTask extends AsyncTask {
    final AnswerAdapter adapter;

    ReportSpamTask(AnswerAdapter adapter) {
        this.adapter = adapter;
    }

    // args holds user id, post id and reason
    protected String postReport(String... args) {
        String result = null;
        try {
            // Each key and value is UTF-8 encoded, so spaces or ampersands in the reason cannot
            // split the form; a reason of spam ads is sent as reason=spam+ads.
            String postData = URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(args[0], "UTF-8");
            postData = postData + "&" + URLEncoder.encode("post_id", "UTF-8");
            postData = postData + "=" + URLEncoder.encode(args[1], "UTF-8");
            postData = postData + "&" + URLEncoder.encode("reason", "UTF-8");
            postData = postData + "=" + URLEncoder.encode(args[2], "UTF-8");
            URLConnection openConnection = new URL("https://notes.example/visionnotes/apis/reportspam.php").openConnection();
            // Setting doOutput makes the connection send a POST carrying the body written below.
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(postData);
            outputStreamWriter.flush();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are joined with no separator, so a two-line reply of 1 and then 0 becomes 10
            // and matches none of the codes below.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
            result = stringBuilder.toString();
            return result;
        } catch (Exception e) {
            // Any failure, whether in encoding, connecting or reading, returns null, which
            // showReportResult ignores.
            e.printStackTrace();
            return result;
        }
    }

    protected void showReportResult(String result) {
        super.onPostExecute(result);
        // A null result shows no message and leaves the list as it is.
        if (result == null) {
            return;
        }
        // Replies are matched exactly; anything other than 1, 0, 2, 3 or 500 produces no toast.
        if (result.equals("1")) {
            Toast.makeText(this.adapter.activity, "ThankYou for Your Feedback.Your Request has been submitted", Toast.LENGTH_LONG).show();
            // Removes by more_option_position as it stands when the reply arrives, so that index
            // must still point at the reported answer.
            this.adapter.ansItems.remove(this.adapter.more_option_position);
            this.adapter.notifyDataSetChanged();
        } else if (result.equals("0")) {
            Toast.makeText(this.adapter.activity, "Sorry We are unable to Spam it righton Server right now due to some technical Error. Please Try Later", Toast.LENGTH_LONG).show();
            this.adapter.notifyDataSetChanged();
        } else if (result.equals("2")) {
            Toast.makeText(this.adapter.activity, "This Answer has already been reported by You", Toast.LENGTH_LONG).show();
        } else if (result.equals("3")) {
            Toast.makeText(this.adapter.activity, "This Answer has already been removed", Toast.LENGTH_LONG).show();
        } else if (result.equals("500")) {
            Toast.makeText(this.adapter.activity, "Server Error", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postReport((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showReportResult((String) result);
    }
}
