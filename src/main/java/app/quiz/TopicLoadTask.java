/*
 * Fetches one topic's HTML in the background and shows it in the activity's web view. The
 * constructor shows a non-cancelable loading dialog at once, and only showTopic dismisses it.
 * doInBackground posts the encoded topic and returns the reply's first line or an "Exception:"
 * message. For replies that start with "{", onPostExecute loads the "content" field as HTML into
 * the web view.
 */
package app.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.app.SearchedTopicWebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

public class TopicLoadTask extends AsyncTask<String, Integer, String> {

    final SearchedTopicWebView view;
    /**
     * Visible from construction until showTopic dismisses it after the background work.
     */
    ProgressDialog progressDialog;

    public TopicLoadTask(SearchedTopicWebView view) {
        super();
        this.view = view;

        progressDialog = new ProgressDialog(view);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * params[0] is the topic, posted as "topic=<encoded topic>" to the URL from PbeDecrypter
     * entry 15.
     */
    protected String fetchTopic(String... params) {

        String result = "";
        String topicQuery = null;
        URL url = null;
        URLConnection conn = null;

        try {
            topicQuery = URLEncoder.encode("topic", "UTF-8") + "="
                    + URLEncoder.encode(params[0], "UTF-8");
            url = new URL(PbeDecrypter.decrypt(EncodedStrings.encodedValues[15]));

            conn = url.openConnection();
            // Enabling output makes the connection send the written query as a POST body.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(
                    conn.getOutputStream());
            wr.write(topicQuery);
            wr.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line = null;

            line = reader.readLine();
            if (line != null)
                sb.append(line);
            result = sb.toString();

        } catch (Exception e) {
            // Failure text starts with "Exception", never "{", so showTopic closes the dialog and
            // shows nothing else.
            result = new String("Exception: " + e.getMessage());
        }

        return result;

    }

    @Override
    protected String doInBackground(String... params) {
        return fetchTopic(params);
    }

    protected void showTopic(String result) {

        super.onPostExecute(result);

        progressDialog.dismiss();

        JSONObject jsonObject;

        // Any reply that does not start with "{" leaves the web view unchanged and shows no
        // message.
        if (result.startsWith("{")) {
            try {
                jsonObject = new JSONObject(result);
                view.content = jsonObject.getString("content");
                // With a null base URL, the HTML loads as text/html in UTF-8 against about:blank.
                view.wv.loadDataWithBaseURL(null, view.content, "text/html", "UTF-8", null);
            } catch (Exception e) {
                // A malformed JSON reply or a missing "content" field ends here with a short
                // "Error" toast.
                Toast.makeText(view.getApplicationContext(), "Error",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onPostExecute(String result) {
        showTopic(result);
    }
}
