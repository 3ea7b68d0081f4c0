/*
 * Sends a clap or unclap to the server off the main thread. The click handler has already changed
 * the count and the cache, so this task only delivers the request. doInBackground passes the
 * string arguments to sendVote, and the reply goes to handleVoteResult without changing the feed.
 */
package app.quiz;

import android.os.AsyncTask;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class VoteTask extends AsyncTask {
    final MainFeedAdapter adapter;

    VoteTask(MainFeedAdapter mainFeedAdapter) {
        this.adapter = mainFeedAdapter;
    }

    /**
     * args[0] is the JSON body and args[1] the target URL, which the caller picks as the up or
     * down address. A failure returns null.
     */
    protected String sendVote(String... args) {
        String response = null;
        try {
            URLConnection connection = new URL(args[1]).openConnection();
            connection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write(args[0]);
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
            response = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected void handleVoteResult(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendVote((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVoteResult((String) result);
    }
}
