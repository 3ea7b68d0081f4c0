/*
 * Reports a feed question as spam off the main thread and updates the feed from the server's reply
 * code. doInBackground hands the string arguments to sendReport, which posts them as a URL-encoded
 * form. onPostExecute passes the reply to handleReportResult on the main thread, which shows a
 * message and, on success, drops a row from the adapter's list.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ReportSpamTask3 extends AsyncTask {
    final MainFeedAdapter adapter;

    ReportSpamTask3(MainFeedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * args[0] is the user id, args[1] the post id and args[2] the reason. So user 7, post 42 and
     * reason "bad text" send user_id=7&post_id=42&reason=bad+text. Any exception yields null.
     */
    protected String sendReport(String... args) {
        String result = null;
        try {
            String postData = URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(args[0], "UTF-8")
                    + "&" + URLEncoder.encode("post_id", "UTF-8") + "=" + URLEncoder.encode(args[1], "UTF-8")
                    + "&" + URLEncoder.encode("reason", "UTF-8") + "=" + URLEncoder.encode(args[2], "UTF-8");
            URLConnection connection = new URL("https://api.example/visionnotes/apis/reportspam.php").openConnection();
            connection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write(postData);
            writer.flush();
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleReportResult(String s) {
        super.onPostExecute(s);
        // the request failed and returned no response
        if (s == null) {
            return;
        }
        switch (s) {
            // On success, the row removed is the one at adapter.more_option_position as it stands
            // when the reply arrives. The shortened list is then cached and redrawn.
            case "1":
                Toast.makeText(adapter.activity, "ThankYou for Your Feedback.Your Request has been submitted", Toast.LENGTH_LONG).show();
                adapter.comboItems.remove(adapter.more_option_position);
                adapter.editcache.cacheRecentList(adapter.comboItems, adapter.context);
                adapter.notifyDataSetChanged();
                return;
            case "0":
                Toast.makeText(adapter.activity, "Sorry We are unable to Spam it righton Server right now due to some technical Error. Please Try Later", Toast.LENGTH_LONG).show();
                adapter.notifyDataSetChanged();
                return;
            case "2":
                Toast.makeText(adapter.activity, "This Question has already been reported by You", Toast.LENGTH_LONG).show();
                return;
            case "3":
                Toast.makeText(adapter.activity, "This Question has already been removed", Toast.LENGTH_LONG).show();
                return;
            // The default branch sits before the "500" case, but a string switch still sends "500"
            // to its own case.
            default:
                Toast.makeText(adapter.activity, "All the Best", Toast.LENGTH_LONG).show();
                return;
            case "500":
                Toast.makeText(adapter.activity, "Server Error", Toast.LENGTH_LONG).show();
                return;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast relies on execute being given a String[], which then becomes params.
        return sendReport((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleReportResult((String) result);
    }
}
