/*
 * Posts a thank vote body to a given URL on a background thread and reports the result on the UI
 * thread. doInBackground passes the strings to postForm, which returns the first reply line or
 * null on any failure, and onPostExecute hands that to showThankToast. A null result reverses the
 * AnsItem's thank flag and count, which assumes both were changed before the task ran.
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

public class ThankTask extends AsyncTask {
    final AnswerAdapter adapter;
    final AnsItem answerItem;

    ThankTask(AnswerAdapter answerAdapter, AnsItem answerItem) {
        this.adapter = answerAdapter;
        this.answerItem = answerItem;
    }

    // params[0] is the request body, params[1] the target URL; only the first response line is read
    protected String postForm(String... params) {
        String response = null;
        try {
            URLConnection openConnection = new URL(params[1]).openConnection();
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(params[0]);
            outputStreamWriter.flush();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            // An empty reply gives an empty string rather than null, so it still counts as success
            // below.
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                stringBuilder.append(readLine);
            }
            response = stringBuilder.toString();
            return response;
        } catch (Exception e) {
            // Connection, write and read errors all return null.
            e.printStackTrace();
            return response;
        }
    }

    /**
     * A failed request (null) undoes the click; any reply confirms it with a toast.
     */
    protected void showThankToast(String result) {
        super.onPostExecute(result);
        if (result == null) {
            // The vote did not reach the server, so the thank state and count go back.
            this.answerItem.setIfthank(!this.answerItem.getIfThnak());
            // After the flip, the new flag picks the direction. A thank that raised 3 to 4 leaves
            // the flag false, so -1 restores 3. An unthank that cut 3 to 2 leaves it true, so +1
            // restores 3.
            this.answerItem.setThankCount(this.answerItem.getThankCount() + (this.answerItem.getIfThnak() ? 1 : -1));
            this.adapter.notifyDataSetChanged();
            Toast.makeText(this.adapter.activity, "Server Error", Toast.LENGTH_LONG).show();
            return;
        }
        // Any non-null reply, whatever its text, shows the same confirmation.
        Toast.makeText(this.adapter.activity, "You said ThankYou", Toast.LENGTH_LONG).show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postForm((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showThankToast((String) result);
    }
}
