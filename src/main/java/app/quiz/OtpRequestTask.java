/*
 * Posts a class name from the OTP screen and, when the first reply line is a JSON array, passes it
 * to OtpVerifyTask2, which stores it as chapters and opens the home screen. sendOtpRequest does
 * the network work on the background thread. handleOtpRequestResult runs on the UI thread and
 * otherwise dismisses the progress dialog with a centered error toast.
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

public class OtpRequestTask extends AsyncTask<String, String, String> {
    final OTPActivity activity;
    String className;
    int status = 1;

    public OtpRequestTask(OTPActivity activity, String className) {
        this.activity = activity;
        this.className = className;
    }

    protected String sendOtpRequest(String... strings) {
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
            if (line != null) {
                // Append server response in string
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            this.status = 0;
            // The "Exception: " prefix means this text can never start with "[", so it always goes
            // to the error toast.
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void handleOtpRequestResult(String result) {
        super.onPostExecute(result);
        if (result.startsWith("[") && this.status == 1) {
            // The dialog is left showing here; OtpVerifyTask2 dismisses it in both of its
            // outcomes.
            new OtpVerifyTask2(this.activity).execute(new String[]{result});
            return;
        }
        this.activity.progressDialog.dismiss();
        Toast toast = Toast.makeText(this.activity, "Server Error, Please try again.", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return sendOtpRequest(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        handleOtpRequestResult(s);
    }
}
