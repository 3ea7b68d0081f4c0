/*
 * Sends the username, password and a fixed version field to the login URL and routes the reply.
 * requestLogin posts the form and returns the whole reply, or the exception message with status
 * set to 0. handleLoginResponse then picks a branch: a JSON array starts ProfileFetchTask, the
 * first step of the profile, subject and chapter load; "-1", "0" and "1" show messages, and "1"
 * also opens the OTP screen for the username; "2" starts ProfileFetchTask with the raw code;
 * anything else is a server error.
 */
package app.quiz;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.LoginActivity;
import com.belnodex.visionnotes.account.OTPActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class LoginTask extends AsyncTask<String, String, String> {
    final LoginActivity activity;
    String password;
    /**
     * Stays 1 unless requestLogin throws; every branch below that accepts a reply also checks it,
     * so error messages always reach the final Server Error branch.
     */
    int status = 1;
    String username;

    public LoginTask(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    protected String requestLogin(String... urls) {
        try {
            // Data
            String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(this.username, "UTF-8") + "&"
                    + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(this.password, "UTF-8") + "&"
                    + URLEncoder.encode("version", "UTF-8") + "=" + URLEncoder.encode("8", "UTF-8");

            // Send data
            URL url = new URL(urls[0]);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            // Get the server response
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            this.status = 0;
            // String.valueOf turns a null message into "null", so handleLoginResponse never
            // receives null.
            return String.valueOf(e.getMessage());
        }
    }

    protected void handleLoginResponse(String result) {
        super.onPostExecute(result);

        if (result.startsWith("[") && this.status == 1) {
            this.activity.progressDialog.setMessage("Loading...");
            LoginActivity.setProfileFetchTask(this.activity, new ProfileFetchTask(this.activity));
            // ProfileFetchTask reads only strings[0]; the second argument is not used by it.
            LoginActivity.getProfileFetchTask(this.activity).execute(result, "success");
        } else if (result.equals("-1") && this.status == 1) {
            this.activity.progressDialog.dismiss();
            Toast toast = Toast.makeText(this.activity, "This user ID does not exists, Please Register yourself ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (result.equals("0") && this.status == 1) {
            this.activity.progressDialog.dismiss();
            Toast toast = Toast.makeText(this.activity, "Incorrect Password", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (result.equals("2") && this.status == 1) {
            LoginActivity.setProfileFetchTask(this.activity, new ProfileFetchTask(this.activity));
            // Here the raw "2" reaches ProfileFetchTask, which cannot parse it as a JSON array;
            // its failure branch then dismisses the dialog, opens the home screen with from set to
            // LOGIN and shows Server Error.
            LoginActivity.getProfileFetchTask(this.activity).execute(result, "sms server problem");
        } else if (result.equals("1") && this.status == 1) {
            // The phone is verified on the OTP screen, which posts the code with this number and
            // then loads the profile, subjects and chapters itself.
            this.activity.progressDialog.dismiss();
            Toast toast = Toast.makeText(this.activity, "Phone Number not verified.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent otp = new Intent(this.activity, OTPActivity.class);
            // The username typed on the login screen is passed as the phone extra.
            otp.putExtra("phone", this.username);
            this.activity.startActivity(otp);
        } else {
            // Reached for any other reply and for every request that threw.
            this.activity.progressDialog.dismiss();
            Toast toast = Toast.makeText(this.activity, "Server Error", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        return requestLogin(urls);
    }

    @Override
    protected void onPostExecute(String result) {
        handleLoginResponse(result);
    }
}
