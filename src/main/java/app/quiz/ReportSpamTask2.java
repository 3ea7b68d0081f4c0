/*
 * Reports a post as spam off the main thread. doInBackground sends a form-encoded POST with the
 * user id, post id and reason, and onPostExecute maps the server's reply code to a toast on the
 * adapter's activity. Arguments are read by index as user id, post id, then reason, which is the
 * reverse of DeletePostTask's id order.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

class ReportSpamTask2 extends AsyncTask {

    final QuestionFeedAdapter adapter;

    ReportSpamTask2(QuestionFeedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns all response lines joined without separators, or null when any step throws,
     * including a missing argument index.
     */
    protected String postReport(String... args) {
        try {
            // Each key and value is URL-encoded as UTF-8 and joined with "=" and "&". For args
            // ["7", "42", "bad words"], the body is user_id=7&post_id=42&reason=bad+words.
            String postData = URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(args[0], "UTF-8")
                    + "&" + URLEncoder.encode("post_id", "UTF-8") + "=" + URLEncoder.encode(args[1], "UTF-8")
                    + "&" + URLEncoder.encode("reason", "UTF-8") + "=" + URLEncoder.encode(args[2], "UTF-8");
            URLConnection openConnection = new URL("https://notes.example/apis/reportspam.php").openConnection();
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(postData);
            outputStreamWriter.flush();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return stringBuilder.toString();
                }
                stringBuilder.append(readLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void showReportResult(String result) {
        super.onPostExecute(result);
        // The reply codes are "1" submitted, "0" failure, "2" already reported by this user, "3"
        // already removed and "500" server error. Each shows its own toast and returns.
        if ("1".equals(result)) {
            Toast.makeText(this.adapter.activity, "ThankYou for Your Feedback.Your Request has been submitted", Toast.LENGTH_LONG).show();
            return;
        }
        if ("0".equals(result)) {
            Toast.makeText(this.adapter.activity, "Sorry We are unable to Spam it righton Server right now due to some technical Error. Please Try Later", Toast.LENGTH_LONG).show();
            return;
        }
        if ("2".equals(result)) {
            Toast.makeText(this.adapter.activity, "This Question has already been reported by You", Toast.LENGTH_LONG).show();
            return;
        }
        if ("3".equals(result)) {
            Toast.makeText(this.adapter.activity, "This Question has already been removed", Toast.LENGTH_LONG).show();
            return;
        }
        if ("500".equals(result)) {
            Toast.makeText(this.adapter.activity, "Server Error", Toast.LENGTH_LONG).show();
        } else {
            // Any other reply, including null from a failed request, falls through to this generic
            // toast.
            Toast.makeText(this.adapter.activity, "All the Best", Toast.LENGTH_LONG).show();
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
