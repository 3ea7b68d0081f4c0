package app.quiz;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts a raw body to the adapter's feedVoteUrl, which is read when the task runs.
 */
class PostRequestTask extends AsyncTask {
    final QuestionFeedAdapter adapter;

    PostRequestTask(QuestionFeedAdapter questionFeedAdapter) {
        this.adapter = questionFeedAdapter;
    }

    /**
     * strArr[0] is written as-is, without encoding. Only the first response line is kept, so an
     * empty response gives "" and any exception gives null.
     */
    protected String postToUrl(String... strArr) {
        String str;
        try {
            URLConnection openConnection = new URL(this.adapter.feedVoteUrl).openConnection();
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(strArr[0]);
            outputStreamWriter.flush();
            outputStreamWriter.close();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            StringBuilder stringBuilder2 = new StringBuilder();
            // Only the first line of the response is used
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                stringBuilder2.append(readLine);
            }
            bufferedReader.close();
            str = stringBuilder2.toString();
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return postToUrl((String[]) objArr);
    }
}
