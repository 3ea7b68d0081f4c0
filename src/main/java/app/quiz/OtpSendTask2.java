/*
 * Sends the same class-name form as OtpRequestTask to the URL given to execute and, when the first
 * reply line is a JSON array, passes it to SubjectSyncTask2. resendOtpRequest runs on the
 * background thread and returns that line, or a message prefixed with "Exception: " with status
 * set to 0. handleResendResult runs on the UI thread and otherwise dismisses the progress dialog
 * with a centered error toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.OTPActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class OtpSendTask2 extends AsyncTask<String, String, String> {
    final OTPActivity activity;
    String className;
    int status = 1;

    public OtpSendTask2(OTPActivity activity, String className) {
        this.activity = activity;
        this.className = className;
    }

    protected String resendOtpRequest(String... strings) {
        try {
            // Data
            String data = URLEncoder.encode("class", "UTF-8") + "=" + URLEncoder.encode(this.className, "UTF-8");

            // Send data
            URL url = new URL(strings[0]);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            // Get the server response
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();

            // Read the first line of the server response
            String line = reader.readLine();
            // Only the first reply line is kept; an empty reply gives "", which fails the check
            // and shows the error toast.
            if (line != null) {
                // Append server response in string
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            this.status = 0;
            // The prefix keeps this text from starting with "[", so errors never pass as data.
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void handleResendResult(String result) {
        super.onPostExecute(result);
        if (result.startsWith("[") && this.status == 1) {
            // The progress dialog is not dismissed on this path.
            new SubjectSyncTask2(this.activity).execute(new String[]{result});
            return;
        }
        this.activity.progressDialog.dismiss();
        Toast toast = Toast.makeText(this.activity, "Server Error, Please try again.", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return resendOtpRequest(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        handleResendResult(s);
    }
}
