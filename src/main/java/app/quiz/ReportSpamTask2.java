package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Reports a post as spam with a form-encoded POST, then maps the reply code to a toast.
 */
class ReportSpamTask2 extends AsyncTask {

    final QuestionFeedAdapter adapter;

    ReportSpamTask2(QuestionFeedAdapter questionFeedAdapter) {
        this.adapter = questionFeedAdapter;
    }

    /**
     * Expects [userId, postId, reason]. Every key and value is URL-encoded, so the reason "off
     * topic" goes out as reason=off+topic. A full body looks like
     * user_id=7&post_id=42&reason=off+topic. All response lines are joined; any exception gives
     * null.
     */
    protected String postReport(String... strArr) {
        String str;
        try {
            String encode = URLEncoder.encode("user_id", "UTF-8");
            String encode2 = URLEncoder.encode(strArr[0], "UTF-8");
            String encode3 = URLEncoder.encode("post_id", "UTF-8");
            String encode4 = URLEncoder.encode(strArr[1], "UTF-8");
            String encode5 = URLEncoder.encode("reason", "UTF-8");
            String encode6 = URLEncoder.encode(strArr[2], "UTF-8");
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(encode));
            stringBuilder.append("=");
            stringBuilder.append(encode2);
            stringBuilder.append("&");
            stringBuilder.append(encode3);
            stringBuilder.append("=");
            stringBuilder.append(encode4);
            stringBuilder.append("&");
            stringBuilder.append(encode5);
            stringBuilder.append("=");
            stringBuilder.append(encode6);
            String stringBuilder2 = stringBuilder.toString();
            URLConnection openConnection = new URL("https://notes.example/apis/reportspam.php").openConnection();
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(stringBuilder2);
            outputStreamWriter.flush();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            StringBuilder stringBuilder3 = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return stringBuilder3.toString();
                }
                stringBuilder3.append(readLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
            return str;
        }
    }

    protected void showReportResult(String str) {
        super.onPostExecute(str);
        // Reply codes: 1 submitted, 0 server could not mark it, 2 already reported by this user, 3
        // already removed, 500 server error.
        if ("1".equals(str)) {
            Toast.makeText(this.adapter.activity, "ThankYou for Your Feedback.Your Request has been submitted", 1).show();
            return;
        }
        String str2 = "0";
        if (str2.equals(str)) {
            Toast.makeText(this.adapter.activity, "Sorry We are unable to Spam it righton Server right now due to some technical Error. Please Try Later", 1).show();
            return;
        }
        String str3 = "2";
        if (str3.equals(str)) {
            Toast.makeText(this.adapter.activity, "This Question has already been reported by You", 1).show();
            return;
        }
        String str4 = "3";
        if (str4.equals(str)) {
            Toast.makeText(this.adapter.activity, "This Question has already been removed", 1).show();
            return;
        }
        String str5 = "500";
        if (str5.equals(str)) {
            Toast.makeText(this.adapter.activity, "Server Error", 1).show();
        } else {
            // A null (failed request) or any unlisted reply falls through to this generic message.
            Toast.makeText(this.adapter.activity, "All the Best", 1).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return postReport((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showReportResult((String) obj);
    }
}
