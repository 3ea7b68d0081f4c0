/*
 * Asks the server for a new password for the mobile number held by the owner's activity and
 * reports the numeric reply code in a toast. requestNewPassword runs on the background thread: it
 * shows the progress dialog through ShowProgressRunnable, posts the number and reads the whole
 * reply. showResult runs on the UI thread, dismisses the dialog and maps the code to a message.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

class ForgotPasswordTask extends AsyncTask<String, String, String> {
    final ForgotPasswordClickListener owner;

    ForgotPasswordTask(ForgotPasswordClickListener owner) {
        this.owner = owner;
    }

    protected String requestNewPassword(String... urls) {
        try {
            // The dialog is a view, so it is shown by posting to the UI thread rather than from
            // this background thread.
            owner.activity.runOnUiThread(new ShowProgressRunnable(this));

            // Data
            String data = URLEncoder.encode("mobile", "UTF-8") + "=" + URLEncoder.encode(owner.activity.mobileNumber, "UTF-8");

            // Send data
            URL url = new URL(urls[0]);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();

            // Get the server response
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            // Exception text matches none of the codes checked in showResult, so a failed request
            // ends in the Server Error toast.
            return e.toString();
        }
    }

    protected void showResult(String result) {
        super.onPostExecute(result);

        owner.activity.progressDialog.dismiss();
        // Codes 1 and 11 close the activity; 0, 2 and 100 keep it open so the user can try again;
        // any other text is treated as a server error.
        if (result.equals("1")) {
            Toast.makeText(owner.activity, "New Password is being Sent To Your Email/Mobile Number", Toast.LENGTH_LONG).show();
            owner.activity.finish();
        } else if (result.equals("11")) {
            Toast.makeText(owner.activity, "New Password Has Been Sent To Your Email", Toast.LENGTH_LONG).show();
            owner.activity.finish();
        } else if (result.equals("0")) {
            Toast.makeText(owner.activity, "Please Try Again Later", Toast.LENGTH_LONG).show();
        } else if (result.equals("2")) {
            Toast.makeText(owner.activity, "Sorry for the inconvenience as our SMS is down, please try again after some time.", Toast.LENGTH_LONG).show();
        } else if (result.equals("100")) {
            Toast.makeText(owner.activity, "Phone Number/UserName Does Not Exists", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.activity, "Server Error", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        return requestNewPassword(urls);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }
}
