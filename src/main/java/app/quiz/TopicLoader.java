/*
 * Loads the topic list of one chapter for a TopicActivity. The constructor shows a blocking
 * progress dialog. doInBackground posts the chapter id to the URL passed as the first execute
 * argument and keeps only the first reply line. onPostExecute dismisses the dialog and parses a
 * JSON array of objects that hold topic_id and topic_name into the activity's matching arrays. The
 * names then feed a TopicAdapter on the given list view.
 */
package app.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.Toast;

import com.belnodex.visionnotes.notes.TopicActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicLoader extends AsyncTask<String, String, String> {

    final TopicActivity activity;
    int qId;
    ListView overViewLv;

    public TopicLoader(TopicActivity activity, int qId, ListView lv) {
        this.activity = activity;
        this.qId = qId;
        overViewLv = lv;
        // The dialog can't be cancelled, so the screen stays blocked until onPostExecute dismisses
        // it.
        activity.prgs = new ProgressDialog(activity);
        activity.prgs.setMessage("Loading...");
        activity.prgs.setCancelable(false);
        activity.prgs.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        String response;
        try {
            //Encode post data
            String postData = URLEncoder.encode("chapter", "UTF-8")
                    + "=" + URLEncoder.encode(String.valueOf(qId), "UTF-8");
            //Connect to url
            URL urle = new URL(urls[0]);
            URLConnection connection = urle.openConnection();
            connection.setDoOutput(true);
            //Send encoded data
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            wr.write(postData);
            wr.flush();
            //Read the first line of the response from the server
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            // Only the first line is kept, so the whole JSON array must arrive on one line.
            String line = reader.readLine();
            if (line != null) {
                sb.append(line);
            }
            response = sb.toString();
        } catch (Exception e) {
            // On failure the exception text is returned; it doesn't start with "[{", so it leads
            // to the no-notes toast.
            response = e.toString();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        activity.prgs.dismiss();
        // An empty array "[]" also fails this test and shows "No notes yet".
        if (result.startsWith("[{")) {
            try {
                JSONArray jArray = new JSONArray(result);
                activity.topic_id = new String[jArray.length()];
                activity.topic_name = new String[jArray.length()];
                JSONObject json_data;

                for (int i = 0; i < jArray.length(); i++) {
                    // A missing topic_id or topic_name throws, and the catch below shows an Error
                    // toast instead of the list.
                    json_data = new JSONObject(jArray.getJSONObject(i).toString());
                    activity.topic_id[i] = json_data.getString("topic_id");
                    activity.topic_name[i] = json_data.getString("topic_name");
                }
                TopicAdapter adapterTest = new TopicAdapter(this, activity, android.R.layout.simple_list_item_1, activity.topic_name);
                overViewLv.setAdapter(adapterTest);
            } catch (Exception e) {
                Toast t = Toast.makeText(activity, "Error", Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else {
            Toast t = Toast.makeText(activity, "No notes yet", Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
    }

}
