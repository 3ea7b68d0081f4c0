package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Sends a delete request for one post, then shows a toast for the server's reply code.
 */
class DeletePostTask extends AsyncTask {
    final QuestionFeedAdapter adapter;

    DeletePostTask(QuestionFeedAdapter questionFeedAdapter) {
        this.adapter = questionFeedAdapter;
    }

    /**
     * Expects [postId, userId]. The body is JSON such as
     * {"Delete":{"user_id":"7","post_id":"42"}}. Returns null on any exception.
     */
    protected String postDeleteRequest(String... strArr) {
        String str;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("user_id", strArr[1]);
            jSONObject.put("post_id", strArr[0]);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("Delete", jSONObject);
            URLConnection openConnection = new URL("https://notes.example/asq/rest_posts/delete.json").openConnection();
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(jSONObject2.toString());
            outputStreamWriter.flush();
            // Response lines are joined without separators, so a reply of "1\n" becomes "1".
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
            str = null;
        }
        return str;
    }

    protected void showDeleteResult(String str) {
        super.onPostExecute(str);
        // Only "1" (deleted) and "3" (not found) produce a toast. A null or any other reply is
        // silent.
        if ("1".equals(str)) {
            Toast.makeText(this.adapter.activity, "We have successfully deleted this Post from Server", 1).show();
        } else if ("3".equals(str)) {
            Toast.makeText(this.adapter.activity, "This Post does not exist.", 1).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return postDeleteRequest((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showDeleteResult((String) obj);
    }
}
