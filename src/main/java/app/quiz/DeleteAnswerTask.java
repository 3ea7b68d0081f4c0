/*
 * Deletes one answer on the server in the background and, when the server replies "1", removes
 * that answer from the adapter's list. The answer is taken in the constructor from the adapter's
 * more_option_position, so that field must be set before the task is built. The params are the
 * answer id, then the user id. The body is the JSON object {"Delete": {"user_id", "post_id"}}, and
 * only the first reply line is read. A "3" reply shows a not-found toast; any other reply,
 * including null after an exception, changes nothing.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;
import com.belnodex.visionnotes.asq.data.AnsItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class DeleteAnswerTask extends AsyncTask {
    final AnswerAdapter adapter;
    final AnsItem answer;

    DeleteAnswerTask(AnswerAdapter adapter) {
        this.adapter = adapter;
        // The answer is captured now, on the UI thread, so a later change to more_option_position
        // or to the list order cannot change which answer is removed.
        this.answer = adapter.ansItems.get(adapter.more_option_position);
    }
    @Override
    protected Object doInBackground(Object[] params) {
        return deleteAnswer((String[])params);
    }

    protected String deleteAnswer(String... data){
        String result = null;
        try {
            String link = "https://api.example/asq/rest_posts/delete.json";
            JSONObject deleteRequest = new JSONObject();
            JSONObject deleteInfo = new JSONObject();
            // data[1] is the user id and data[0] the answer id, in the order callers pass them.
            deleteInfo.put("user_id", data[1]);
            deleteInfo.put("post_id", data[0]);
            deleteRequest.put("Delete", deleteInfo);
            URL url = new URL(link);
            URLConnection conn = url.openConnection();
            // setDoOutput makes the connection send a POST with the JSON as its body.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(deleteRequest.toString());
            wr.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // The loop breaks after one line, so only the first reply line, such as "1", is kept.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                break;
            }
            wr.close();
            reader.close();
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }
    @Override
    protected void onPostExecute(Object o) {
        onDeleteResult((String)o);
    }

    protected void onDeleteResult(String s){
        super.onPostExecute(s);
        if ("1".equals(s)) {
            // The answer chosen when the task started, wherever it now stands in the list.
            adapter.ansItems.remove(answer);
            // Every row is rebound, because the positions after the removed answer shift down by
            // one.
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.activity, "Your Answer has been deleted successfully", Toast.LENGTH_LONG).show();
        } else if ("3".equals(s)) {
            Toast.makeText(adapter.activity, "This Answer does not exist.", Toast.LENGTH_LONG).show();
        }
    }
}
