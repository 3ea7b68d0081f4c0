/*
 * Loads one topic's HTML into the notes web view. The constructor shows a non-cancelable progress
 * dialog immediately, so the task must be created on the UI thread. doInBackground form-posts the
 * topic id to the address decrypted from EncodedStrings and returns the reply. onPostExecute
 * dismisses the dialog and, if the reply looks like JSON, stores its "content" field on the
 * NotesView and renders it as HTML.
 */
package app.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.notes.NotesView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

public class TopicContentLoader  extends AsyncTask<String, Void, String> {
    ProgressDialog progress;
    final NotesView notes;
    public TopicContentLoader(NotesView notesView) {
        this.notes = notesView;
        progress = new ProgressDialog(notes);
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        progress.show();
    }

    protected String doInBackground(String... topic) {
        try {
            String data = URLEncoder.encode("topic", "UTF-8")
                    + "=" + URLEncoder.encode(topic[0], "UTF-8");
            URL urlTemp = new URL(PbeDecrypter.decrypt(EncodedStrings.encodedValues[15]));
            URLConnection url = urlTemp.openConnection();
            url.setDoOutput(true);
            OutputStreamWriter streamWriter = new OutputStreamWriter(
                    url.getOutputStream());
            streamWriter.write(data);
            streamWriter.flush();
            streamWriter.close();
            BufferedReader reader = new BufferedReader( new InputStreamReader(url.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            // Only the first line of the reply is read, so the JSON object is expected on one
            // line. An empty reply gives an empty string.
            line = reader.readLine();
            if (line != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progress.dismiss();
        // Replies that do not start with "{", such as the "Exception: ..." text from a failed
        // request, are dropped without a message. A JSON object without "content" ends in the
        // Error toast.
        if (result.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(result);
                notes.content = json.getString("content");
                notes.wv.loadDataWithBaseURL(null, notes.content, "text/html", "UTF-8", null);

            } catch (Exception e) {
                Toast.makeText(notes.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
