/*
 * Runs a topic search in the background and appends the results to the search activity's list.
 * doInBackground posts "search_term=<encoded term>" to the URL in params[1] and keeps only the
 * reply's first line. onPostExecute treats a reply that starts with "[" as a JSON array of
 * SearchTopicData, adds each item to the activity's list and refreshes the adapter. Any other
 * reply, including the exception text returned on failure, shows a centered "Server Error" toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belnodex.visionnotes.asq.app.SearchResultsActivity;
import com.belnodex.visionnotes.asq.data.SearchTopicData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTopicsTask extends AsyncTask<String, Integer, String> {

    final SearchResultsActivity activity;

    /**
     * Private. The public constructor requires a SearchTaskToken, which it does not otherwise use.
     */
    private SearchTopicsTask(SearchResultsActivity activity) {
        super();
        this.activity = activity;
    }

    public SearchTopicsTask(SearchResultsActivity activity, SearchTaskToken token) {
        this(activity);
    }

    protected String fetchResults(String... params) {

        String result = "";
        String topicqiery = null;
        URL url = null;
        URLConnection conn = null;

        try {
            // URLEncoder applies form encoding, so the term "cell wall" is sent as
            // search_term=cell+wall.
            topicqiery = URLEncoder.encode("search_term", "UTF-8") + "="
                    + URLEncoder.encode(params[0], "UTF-8");
            url = new URL(params[1]);

            conn = url.openConnection();
            // For an HTTP URL, enabling output makes the connection send the written query as a
            // POST body.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(
                    conn.getOutputStream());
            wr.write(topicqiery);
            wr.flush();
            wr.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line = null;

            // Only the first line is read. An empty reply gives an empty result string.
            line = reader.readLine();
            if (line != null)
                sb.append(line);
            reader.close();
            result = sb.toString();

        } catch (Exception e) {

            e.printStackTrace();
            result = e.toString();

        }

        return result;

    }

    @Override
    protected String doInBackground(String... params) {
        return fetchResults(params);
    }

    protected void showResults(String result) {

        super.onPostExecute(result);

        // An empty string or exception text fails this check and falls through to the toast.
        if (result.startsWith("[")) {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(result);

                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    SearchTopicData data = gson.fromJson(json.toString(),
                            SearchTopicData.class);
                    // Results are added after whatever the list already holds.
                    activity.searchTopicDatas.add(data);

                }

                activity.searchAdapter.notifyDataSetChanged();
                // The progress bar is hidden only on this successful parse path.
                activity.progressBar.setVisibility(View.GONE);

            } catch (JSONException e) {

                e.printStackTrace();
            }

        } else {
            Toast toast = Toast.makeText(activity, "Server Error",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    @Override
    protected void onPostExecute(String result) {
        showResults(result);
    }

}
