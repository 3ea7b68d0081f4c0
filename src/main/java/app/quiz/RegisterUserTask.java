/*
 * Posts the registration form held on RegisterActivity (mobile, username, email, password, country
 * index and a fixed version "8") to the URL passed to execute and reads the first reply line. A
 * reply starting with "{" is a JSON object carrying the new userid. It replaces the stored
 * profile, records user_id, country_index and user_activation 0 in the activity's prefs, and
 * starts step 2 of 3 with a SubjectFetchTask for class "12". Any other reply is read as an error
 * code: -1 means a registered phone number, 0 a taken username, and anything else a server error;
 * each dismisses the progress dialog.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.RegisterActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUserTask extends AsyncTask<String, Void, String> {

    final RegisterActivity activity;

    public RegisterUserTask(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... data) {
        String dataToSend;
        String result;
        try {
            // Each name and value is URL-encoded before joining, so "&", "=" or spaces in a field
            // cannot split the body; a username "a b" is sent as "username=a+b".
            dataToSend = URLEncoder.encode("mobile", "UTF-8") + "=" + URLEncoder.encode(this.activity.mobile, "UTF-8")
                    + "&" + URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(this.activity.username, "UTF-8")
                    + "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(this.activity.email, "UTF-8")
                    + "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(this.activity.password, "UTF-8")
                    + "&" + URLEncoder.encode("country_index", "UTF-8") + "=" + URLEncoder.encode(Integer.toString(this.activity.countryIndex), "UTF-8")
                    + "&" + URLEncoder.encode("version", "UTF-8") + "=" + URLEncoder.encode("8", "UTF-8");

            URL url = new URL(data[0]);

            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write( dataToSend );
            wr.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = reader.readLine();
            // Only the first reply line is kept, so the server's answer must fit on one line.
            if(line!=null)
            {
                sb.append(line);
            }
            result = sb.toString();
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", so msg is never null below; "null"
            // neither starts with "{" nor parses as a number, so it becomes a server error.
            result = String.valueOf(e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
        if(msg.startsWith("{"))
        {
            try
            {
                JSONObject object = new JSONObject(msg);
                DatabaseHelper dbAdapter  = new DatabaseHelper(this.activity.getApplicationContext());

                dbAdapter.open();
                dbAdapter.clearProfiles();
                // Only userid comes from the reply; the username fills both the name and username
                // columns, class is fixed at "12", and the last three columns are "0".
                dbAdapter.insertProfile(object.getString("userid"),
                        Integer.toString(this.activity.countryIndex),
                        this.activity.username,
                        this.activity.mobile,
                        "12",
                        this.activity.username,
                        this.activity.email,
                        "0","0","0");
                dbAdapter.close();

                // getInt needs a numeric userid; if it throws, the catch only prints the trace,
                // the profile row is already inserted, and the flow still moves on to fetching
                // subjects.
                this.activity.prefs.writeInt("user_id", object.getInt("userid"));
                this.activity.prefs.writeInt("country_index",this.activity.countryIndex);
                this.activity.prefs.writeInt("user_activation", 0);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            this.activity.progressDialog.setMessage("Loading...(2/3)");
            // The class id "12" matches the class just stored in the profile.
            RegisterActivity.setNextTask(this.activity, new SubjectFetchTask(this.activity, "12"));
            // The task is stored on the activity with setNextTask and fetched back to execute it,
            // with a URL from PbeDecrypter entry 11.
            RegisterActivity.getSubjectFetchTask(this.activity).execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[11]));
        }
        else
        {
            int error;
            try
            {
                // Example: "-1" selects the phone-number message, "0" the username message, and
                // "7" falls to default.
                error = Integer.parseInt(msg);
            }
            catch (NumberFormatException e)
            {
                // a non-numeric reply, such as a connection error message, counts as a server error
                error = Integer.MIN_VALUE;
            }
            Toast toast;

            switch (error)
            {
                case -1:
                    /**
                     * -1 = mobile number already exists
                     * **/

                    toast = Toast.makeText(this.activity, "PhoneNumber already registered", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    this.activity.progressDialog.dismiss();

                    break;

                case 0:

                    /**
                     * 0 = Username already registered
                     * **/

                    toast = Toast.makeText(this.activity, "Username already exists.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    this.activity.progressDialog.dismiss();
                    break;

                default:
                    toast = Toast.makeText(this.activity, "Server Error!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    this.activity.progressDialog.dismiss();
            }
        }
    }
}
