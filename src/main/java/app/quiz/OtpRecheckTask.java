/*
 * Posts the user id and typed OTP held on the OTPRecheck activity to the URL passed to execute and
 * reacts to the plain-text reply. A reply of "1" marks the profile as activated in the database
 * and in QuickStartPreferences, then closes the screen. "0" reports a mismatch, and anything else,
 * including caught exception text, reports a server error. Both of those outcomes enable the
 * submit button again, which OtpRecheckClickListener disabled before starting the task.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.account.OTPRecheck;
import com.belnodex.visionnotes.base.QuickStartPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

public class OtpRecheckTask extends AsyncTask<String, Void, String> {

    final OTPRecheck otpCheck;

    OtpRecheckTask(OTPRecheck otpCheck)
    {
        this.otpCheck = otpCheck;
    }

    @Override
    protected String doInBackground(String... data) {
        String response;
        try
        {
            String postData;
            // userId is sent as the "userid" field, and enteredOtp, the typed OTP, as the "otp"
            // field.
            postData  = URLEncoder.encode("userid", "UTF-8") + "=" + URLEncoder.encode(this.otpCheck.userId, "UTF-8")
                    + "&" + URLEncoder.encode("otp", "UTF-8") + "=" + URLEncoder.encode(otpCheck.enteredOtp, "UTF-8");

            URL url = new URL(data[0]);
            URLConnection conn = url.openConnection();

            conn.setDoOutput(true);

            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());

            writer.write(postData);
            writer.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = reader.readLine();

            // Lines are joined with no separator, and the whole reply is compared to "1" and "0",
            // so any extra text, such as a trailing space, counts as a server error.
            while(line!=null) {
                sb.append(line);
                line = reader.readLine();
            }

            response = sb.toString();

        } catch (Exception e) {
            // The "Exception: " prefix means a failure never equals "1" or "0" and is never null,
            // so it always reaches the server-error branch.
            response = "Exception: " + e.getMessage();
            return response;
        }
        return response;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
        if(msg.equals("1"))
        {
            try
            {
                DatabaseHelper database = new DatabaseHelper(this.otpCheck);
                database.open();
                // The profile update carries userid, mobile and user_activation set to 1.
                JSONObject data = new JSONObject();
                data.put("userid", this.otpCheck.userId);
                data.put("mobile", this.otpCheck.mobile);
                data.put("user_activation", 1);
                database.updateProfile(data);
                database.close();
                Toast.makeText(this.otpCheck, "Matched Successful", Toast.LENGTH_LONG).show();
                QuickStartPreferences prefs = new QuickStartPreferences(this.otpCheck.getApplicationContext());
                // The flag is written only after the database update succeeds; if any database
                // step throws, the catch shows "Internal Error" and the screen stays open.
                prefs.writeInt("user_activation", 1);
                this.otpCheck.finish();
            }
            catch (Exception e)
            {
                Toast.makeText(this.otpCheck, "Internal Error", Toast.LENGTH_LONG).show();
            }
        }
        else if (msg.equals("0"))
        {
            // A mismatch enables submit again so the user can retry.
            this.otpCheck.submitButton.setEnabled(true);
            Toast.makeText(this.otpCheck, "OTP Mismatched", Toast.LENGTH_LONG).show();

        }
        else
        {
            this.otpCheck.submitButton.setEnabled(true);
            Toast.makeText(this.otpCheck, "Server Error", Toast.LENGTH_LONG).show();
        }
    }
}
