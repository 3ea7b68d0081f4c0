/*
 * Sends a thank-you for an answer off the main thread and undoes the local change if the request
 * fails. The caller passes the request body at index 0 and the target URL at index 1.
 * doInBackground posts the body and keeps the first response line, and onPostExecute either toasts
 * success or restores the answer's thank flag and count.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.data.AnsItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

class ThankYouTask extends AsyncTask {
    final QuestionFeedAdapter adapter;
    final AnsItem answerItem;

    ThankYouTask(QuestionFeedAdapter questionFeedAdapter, AnsItem answerItem) {
        this.adapter = questionFeedAdapter;
        this.answerItem = answerItem;
    }

    /**
     * Returns the first line of the reply, an empty string when the reply is empty, or null on any
     * exception.
     */
    protected String postRequest(String... params) {
        String response;
        try {
            URLConnection openConnection = new URL(params[1]).openConnection();
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            // The body is written as given, with no encoding, so the caller must pass it already
            // formatted.
            outputStreamWriter.write(params[0]);
            outputStreamWriter.flush();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                stringBuilder.append(readLine);
            }
            outputStreamWriter.close();
            bufferedReader.close();
            response = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * A failed request (null) undoes the click; any reply confirms it with a toast.
     */
    protected void showThankYouResult(String result) {
        super.onPostExecute(result);
        if (result == null) {
            // The vote did not reach the server, so the thank state and count go back.
            this.answerItem.setIfthank(!this.answerItem.getIfThnak());
            // The flag is flipped first and the count then follows the restored flag. A flag of
            // true with a count of 6 becomes false and 5, and false with 3 becomes true with 4.
            this.answerItem.setThankCount(this.answerItem.getThankCount() + (this.answerItem.getIfThnak() ? 1 : -1));
            // The list is redrawn so the restored state shows.
            this.adapter.notifyDataSetChanged();
            Toast.makeText(this.adapter.activity, "Server Error", Toast.LENGTH_LONG).show();
            return;
        }
        // Any non-null reply counts as success, even an empty string.
        Toast.makeText(this.adapter.activity.getApplicationContext(), "You said ThankYou", Toast.LENGTH_LONG).show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showThankYouResult((String) result);
    }
}
