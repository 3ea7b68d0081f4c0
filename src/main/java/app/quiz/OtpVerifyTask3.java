/*
 * Sends the OTP typed into the given EditText, together with the activity's phoneNumber, to the
 * URL passed to execute, and stores the reply in the activity's verifyResponse. A reply starting
 * with "[" is passed unchanged to ProfileFetchTask2 to load the profile, "0" means a wrong OTP,
 * and anything else is a server error. Both success branches also require the activity's attempts
 * field to equal 1, and this task sets it to 0 when the request throws.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.belnodex.visionnotes.account.OTPActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class OtpVerifyTask3 extends AsyncTask<String, Void, String> {

    final OTPActivity activity;
    EditText otpInput;
    public OtpVerifyTask3(OTPActivity activity, EditText otpInput)
    {
        this.activity = activity;
        this.otpInput = otpInput;
    }

    @Override
    protected String doInBackground(String... dataToSend) {
        String response = "";
        try {
            String data  = URLEncoder.encode("otp", "UTF-8")
                    + "=" + URLEncoder.encode(otpInput.getText().toString(), "UTF-8")
                    + "&" + URLEncoder.encode("mobile", "UTF-8")
                    + "=" + URLEncoder.encode(this.activity.phoneNumber, "UTF-8");

            URL url = new URL(dataToSend[0]);

            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write( data );
            wr.flush();
            wr.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line = reader.readLine();
            // Only the first line of the reply is read, so the server's answer must fit on one
            // line.
            if(line!=null) { sb.append(line); }
            reader.close();

            response = sb.toString();

        } catch (Exception e) {
            // Setting attempts to 0 keeps both success branches closed for this failure and for
            // any later reply while the field stays 0.
            this.activity.attempts = 0;
            response = new String("Exception: " + e.getMessage());
        }
        return response;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
        this.activity.verifyResponse = msg;
        if (this.activity.verifyResponse.startsWith("[") && this.activity.attempts == 1)
        {
            this.activity.progressDialog.setMessage("Loading...");
            ProfileFetchTask2 profileFetchTask = new ProfileFetchTask2(this.activity);
            // The raw JSON array becomes ProfileFetchTask2's input, and the progress dialog stays
            // open for it.
            profileFetchTask.execute(msg);
        }
        else if (this.activity.verifyResponse.equals("0") && this.activity.attempts == 1)
        {
            this.activity.progressDialog.dismiss();
            Toast toast;
            toast = Toast.makeText(this.activity, "Incorrect OTP", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else {
            this.activity.progressDialog.dismiss();
            Toast toast;
            toast = Toast.makeText(this.activity, "Server Error", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
}
