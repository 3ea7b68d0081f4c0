package app.quiz;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts a raw body to the adapter's feedVoteUrl, which is read when the task runs.
 */
class PostRequestTask extends AsyncTask {
    final QuestionFeedAdapter adapter;

    PostRequestTask(QuestionFeedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * params[0] is written as-is, without encoding. Only the first response line is kept, so an
     * empty response gives "" and any exception gives null.
     */
    protected String postToUrl(String... params) {
        String result;
        try {
            URLConnection conn = new URL(this.adapter.feedVoteUrl).openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(params[0]);
            writer.flush();
            writer.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            // Only the first line of the response is used
            String line = reader.readLine();
            if (line != null) {
                sb.append(line);
            }
            reader.close();
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postToUrl((String[]) params);
    }
}
