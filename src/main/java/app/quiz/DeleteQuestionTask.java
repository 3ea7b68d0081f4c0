/*
 * Sends a question delete request off the main thread and updates the feed from the reply. execute
 * receives the post id and user id as strings, and doInBackground hands them to sendDeleteRequest.
 * onPostExecute then passes the reply text to showDeleteResult on the main thread. The question
 * object is taken from the adapter when the task is made.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;
import com.belnodex.visionnotes.asq.data.ComboItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Posts a delete request. A reply of "1" drops the row that was at adapter.more_option_position
 * when the task was made.
 */
public class DeleteQuestionTask extends AsyncTask {
    final MainFeedAdapter adapter;
    final ComboItem question;

    /**
     * adapter.more_option_position must already point at the question being deleted, because it is
     * read here and not later.
     */
    DeleteQuestionTask(MainFeedAdapter mainFeedAdapter) {
        this.adapter = mainFeedAdapter;
        this.question = mainFeedAdapter.comboItems.get(mainFeedAdapter.more_option_position);
    }

    /**
     * args[0] is the post id and args[1] the user id, so post 42 by user 7 sends a Delete object
     * holding user_id "7" and post_id "42". Any exception yields null.
     */
    protected String sendDeleteRequest(String... args) {
        String result = null;
        try {
            JSONObject deletequesinfo = new JSONObject();
            deletequesinfo.put("user_id", args[1]);
            deletequesinfo.put("post_id", args[0]);
            JSONObject deleteRequest = new JSONObject();
            deleteRequest.put("Delete", deletequesinfo);
            URLConnection connection = new URL("https://api.example/visionnotes/asq/rest_posts/delete.json").openConnection();
            connection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write(deleteRequest.toString());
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

    protected void showDeleteResult(String s) {
        super.onPostExecute(s);
        // A null reply matches neither code, so a failed request shows nothing. Replies other than
        // "1" and "3" are also silent.
        if ("1".equals(s)) {
            // Removes the question taken when the delete was confirmed, wherever it now stands. The
            // shortened list is then cached.
            adapter.comboItems.remove(question);
            adapter.editcache.cacheRecentList(adapter.comboItems, adapter.context);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.activity, "Your Question has been deleted successfully",Toast.LENGTH_LONG).show();
        } else if ("3".equals(s)) {
            Toast.makeText(adapter.activity, "This Question does not exist.",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works because callers pass a String[] to execute, and that array becomes params
        // itself.
        return sendDeleteRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDeleteResult((String) result);
    }
}
