/*
 * Posts the current question's id as the form field question to a URL that PbeDecrypter produces
 * from an EncodedStrings entry. The whole reply is read on a background thread and, on the UI
 * thread, shown in owner.webView when it looks like HTML. The toffee count is kept as a string
 * under TOFFEE in the default preferences and defaults to 8. owner.solution marks questions
 * already paid for, and the owner's dialog is shown in every outcome.
 */
package app.quiz;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.belnodex.visionnotes.test.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Fetches the HTML solution for question Test.questionIndex and charges one toffee the first time
 * that solution is shown.
 */
public class SolutionLoader extends AsyncTask<String, String, String> {
    final Test owner;

    public SolutionLoader(Test owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(String... urls) {
        String response;
        try {
            //Encode post data
            String qid = URLEncoder.encode("question", "UTF-8")
                    + "=" + URLEncoder.encode(owner.question_id[Test.questionIndex], "UTF-8");
            //Connect to url
            URL urle = new URL(PbeDecrypter.decrypt(EncodedStrings.encodedValues[9]));
            URLConnection connection = urle.openConnection();
            connection.setDoOutput(true);
            //Send encoded data
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            wr.write(qid);
            wr.flush();
            wr.close();
            //Read response from the server
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators, since readLine drops the line breaks.
            for (String line; (line = reader.readLine()) != null; ) {
                sb.append(line);
            }
            reader.close();
            response = sb.toString();
        } catch (Exception e) {
            // Any failure returns the exception's text, which doesn't start with "<" and so falls
            // into the no-solution toast branch.
            response = e.toString();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result.startsWith("<")) {
            owner.webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
            int t = Integer.parseInt(PreferenceManager
                    .getDefaultSharedPreferences(owner)
                    .getString("TOFFEE", "8"));
            // Repeat views of the same question cost nothing; for example, a stored 8 becomes 7 on
            // the first view and stays 7 after that.
            if (!owner.solution[Test.questionIndex]) {
                --t;
                owner.solution[Test.questionIndex] = true;
            }
            PreferenceManager.getDefaultSharedPreferences(owner.
                    getApplicationContext()).edit().
                    putString("TOFFEE", String.valueOf(t)).commit();
            // With 7 or more left, timeStarted is reset to the current time; this happens, for
            // example, on the first spend from the default 8.
            if (t >= 7) {
                PreferenceManager.getDefaultSharedPreferences(owner.
                        getApplicationContext()).edit().
                        putLong("timeStarted", Calendar.getInstance().getTimeInMillis()).
                        commit();
            }
        } else {
            Toast t = Toast.makeText(owner, "No Solution Available now. Please try " +
                    "again later", Toast.LENGTH_LONG);
            t.show();
        }
        owner.dialog.show();
    }
}
