/*
 * Saves the edited profile. The background step loads the user id from the local database and
 * posts name, mobile, class and email as one JSON form field, profile, to params[0]. The UI step
 * turns the reply into activity.responseCode, which ChapterUpdateTask also reads later. The code
 * picks the email_valid value and the messages. For codes 1–16 except 13 the local row is updated,
 * with mobile included only for 14–16. If the class changed, the subject and chapter chain takes
 * over the progress dialog; otherwise the screen closes here.
 */
package app.quiz;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.EditActivity;
import com.belnodex.visionnotes.account.OTPRecheck;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateTask extends AsyncTask<String, Void, String> {
    final EditActivity activity;

    int status = 1;
    /**
     * Kept as a field because onPostExecute writes the same id into the local row; it stays null
     * if the database read throws.
     */
    String userId = null;

    ProfileUpdateTask(EditActivity activity) {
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
            jsonObject.put("name", activity.name);
            jsonObject.put("mobile", activity.mobile1);
            jsonObject.put("class", activity.classes1);
            jsonObject.put("email", activity.mail);
            dbHelper.close();

            // The whole JSON text becomes the single percent-encoded value of the profile field.
            String data = URLEncoder.encode("profile", "UTF-8") + "=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");

            String link = params[0];
            URL url = new URL(link);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            // Lines are joined with no separator, so "12" followed by a newline still parses as
            // 12.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();

        } catch (Exception e) {
            status = 0;
            result = e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A non-numeric response (e.g. a failed request) is treated as a server error
        try {
            // "4" gives 4, while an empty reply or an exception text fails the parse and becomes
            // 0.
            activity.responseCode = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            activity.responseCode = 0;
        }

        // Opened here and closed either in the server-error branch or after the update further
        // down.
        DatabaseHelper dbHelper = new DatabaseHelper(activity);
        dbHelper.open();

        // The local row gets name, class and email; mobile is added only for codes 14–16.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
            jsonObject.put("name", activity.name);
            jsonObject.put("class", activity.classes1);
            jsonObject.put("email", activity.mail);
        } catch (Exception e) {
            Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
            activity.finish();
            activity.prgs.dismiss(); activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
        // Codes 1–3 and 10–12 differ only in the toast, since 1–3 also report that the mobile
        // number is already registered. Each group of three maps in order to email_valid "1", "0"
        // and "2", so 11 gives "0".
        if ((activity.responseCode >= 1 && activity.responseCode <= 3) || (activity.responseCode >= 10 && activity.responseCode <= 12)) {
            if (activity.responseCode >= 1 && activity.responseCode <= 3) {
                Toast.makeText(activity.getApplicationContext(), "Mobile Number already registered", Toast.LENGTH_LONG).show();
            }
            try {
                if (activity.responseCode == 1 || activity.responseCode == 10) {
                    jsonObject.put("email_valid", "1");
                }
                else if (activity.responseCode == 2 || activity.responseCode == 11) {
                    jsonObject.put("email_valid", "0");
                }
                else if (activity.responseCode == 3 || activity.responseCode == 12) {
                    jsonObject.put("email_valid", "2");
                }
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), "Error.", Toast.LENGTH_LONG).show();
                activity.finish(); activity.prgs.dismiss(); activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
        else if (activity.responseCode >= 4 && activity.responseCode <= 9) {
            try {
                if (activity.responseCode == 4 || activity.responseCode == 7) {
                    jsonObject.put("email_valid", "1");
                }
                else if (activity.responseCode == 5 || activity.responseCode == 8) {
                    jsonObject.put("email_valid", "0");
                }
                else if (activity.responseCode == 6 || activity.responseCode == 9) {
                    jsonObject.put("email_valid", "2");
                }
                // The SMS notice appears here only when the class is unchanged. When the class
                // changed, ChapterUpdateTask shows its own notice at the end of the chain.
                if ((activity.responseCode >= 7 && activity.responseCode <= 9) && activity.classes.equals(activity.classes1)) {
                    Toast.makeText(activity.getApplicationContext(), "We are sorry for the inconvenience as our SMS server is under an update. Please try again after some time.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), "Error.", Toast.LENGTH_LONG).show();
                activity.finish(); activity.prgs.dismiss(); activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
        else if (activity.responseCode >= 14 && activity.responseCode <= 16) {
            try {
                // Codes 14–16 store the new mobile locally; 13 falls through to the else branch
                // below.
                jsonObject.put("mobile", activity.mobile1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // Handles 0 from a failed parse, 13, and any code outside 1–16. The database is closed
            // here because the update block below is skipped for these codes.
            Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            activity.finish(); activity.prgs.dismiss(); activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            dbHelper.close();
        }
        // 13 is a server error (above), so nothing is written for it.
        if (activity.responseCode >= 1 && activity.responseCode <= 16 && activity.responseCode != 13) {
            // Update Database
            try {
                // A single update covers every accepted code. If it fails, only a toast is shown
                // and the flow continues.
                dbHelper.updateProfile(jsonObject);
            } catch (Exception e) {
                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
            }
            dbHelper.close();

            // Call Class Subject Update Service if necessary
            if (!activity.classes.equals(activity.classes1)) {
                // When activity.classes differs from the radio choice in classes1, subjects and
                // then chapters are fetched again in three steps, and the dialog stays up until
                // ChapterUpdateTask ends.
                activity.prgs.setMessage("Loading...(1/3)");
                ClassSubjectsTask classTask = new ClassSubjectsTask(activity, activity.classes1);
                classTask.execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[11]));
            }
            else {
                // With the class unchanged, codes 4–6 open OTPRecheck with the new mobile before
                // this screen closes; every other code just closes it.
                if (activity.responseCode >= 4 && activity.responseCode <= 6) {
                    // Take To OTP RECHECK Activity
                    Intent intent = new Intent(activity.getApplicationContext(), OTPRecheck.class);
                    intent.putExtra("mobile", activity.mobile1);
                    activity.startActivity(intent);
                }
                Toast.makeText(activity, "Update Successful", Toast.LENGTH_LONG).show();
                activity.prgs.dismiss();
                activity.finish();
                activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
    }
}
