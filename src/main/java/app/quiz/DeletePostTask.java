/*
 * Deletes a post on the server off the main thread. doInBackground posts a JSON body and returns
 * the response text, and onPostExecute turns that result into a toast on the adapter's activity.
 * Arguments arrive as strings, with the post id at index 0 and the user id at index 1.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

class DeletePostTask extends AsyncTask {
    final QuestionFeedAdapter adapter;

    DeletePostTask(QuestionFeedAdapter questionFeedAdapter) {
        this.adapter = questionFeedAdapter;
    }

    /**
     * Returns the response lines joined without line breaks, or null on any exception, such as a
     * network or I/O failure.
     */
    protected String postDeleteRequest(String... args) {
        String result;
        try {
            JSONObject deleteInfo = new JSONObject();
            deleteInfo.put("user_id", args[1]);
            deleteInfo.put("post_id", args[0]);
            JSONObject deleteRequest = new JSONObject();
            // The body is one object keyed "Delete" that wraps user_id and post_id, both sent as
            // strings.
            deleteRequest.put("Delete", deleteInfo);
            URLConnection connection = new URL("https://notes.example/asq/rest_posts/delete.json").openConnection();
            // setDoOutput lets the request carry a body; on an HTTP connection this makes it a
            // POST.
            connection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
            outputStreamWriter.write(deleteRequest.toString());
            outputStreamWriter.flush();
            // Reading the input stream completes the request and waits for the reply.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    return stringBuilder.toString();
                }
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    protected void showDeleteResult(String result) {
        super.onPostExecute(result);
        // "1" means deleted and "3" means the post was not found. Any other reply, null included,
        // shows nothing, and the list is not changed here.
        if ("1".equals(result)) {
            Toast.makeText(this.adapter.activity, "We have successfully deleted this Post from Server", Toast.LENGTH_LONG).show();
        } else if ("3".equals(result)) {
            Toast.makeText(this.adapter.activity, "This Post does not exist.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postDeleteRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDeleteResult((String) result);
    }
}
