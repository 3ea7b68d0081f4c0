/*
 * Sends a password change to the server. The background step reads the user id from the local
 * database, packs it with activity.old and activity.pass into one JSON object, posts that to
 * params[0], and keeps the first reply line. On the UI thread it always dismisses the progress
 * dialog shown by PasswordChangeClickListener. "1" closes the screen as a success, "-1" reports a
 * wrong old password and leaves the screen open, and anything else, including a request that
 * threw, shows a server error.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.EditPasswordActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

class PasswordChangeTask extends AsyncTask<String, Void, String> {

    final EditPasswordActivity activity;

    /**
     * Set to 0 in the catch, so an exception text is never taken as a server code.
     */
    int status = 1;
    String userId = null;

    PasswordChangeTask(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";

        try {

            // Retrieve User Details from Database
            DatabaseHelper dbHelper = new DatabaseHelper(activity);
            dbHelper.open();
            userId = dbHelper.getUserId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userId);
            jsonObject.put("oldpassword", activity.old);
            jsonObject.put("newpassword", activity.pass);
            // The database is closed before the network call, so it is not held open while the
            // request runs.
            dbHelper.close();
            // The whole JSON text is percent-encoded as the single value of the changepassword
            // field.
            String data = URLEncoder.encode("changepassword", "UTF-8") + "=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            String link = params[0];
            URL url = new URL(link);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            // Closing the writer after flushing ends the request body before the reply is read.
            wr.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Only the first line counts, so the reply code must stand alone on it.
            line = reader.readLine();
            if (line != null) {
                sb.append(line);
            }
            reader.close();
            result = sb.toString();

        }
        catch (Exception e) {
            status = 0;
            result = e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        activity.prgs.dismiss();
        if (result.equals("1") && status == 1) {
            Toast toast = Toast.makeText(activity, "Change Successful", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            activity.finish();
            activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
        else if (result.equals("-1") && status == 1) {
            Toast toast = Toast.makeText(activity, "Old Password Incorrect", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else {
            Toast toast = Toast.makeText(activity, "Server Error! Please Try Again Later", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
