/*
 * Takes the JSON array that OTP verification returned, reads its first object as the user's
 * profile and stores it on the device. It writes a "TOFFEE" default preference and downloads the
 * profile picture into a private file when a URL is given. It then clears the profile and tests
 * tables and inserts this one profile. On success it starts OtpSendTask2 with the class id from
 * the reply and a URL from PbeDecrypter entry 11; otherwise it dismisses the progress dialog and
 * shows a centred retry toast.
 */
package app.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.OTPActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFetchTask2 extends AsyncTask<String, Void, String> {

    final OTPActivity activity;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so the
     * value is in place when OtpSendTask2 is built.
     */
    String classId;
    int status = 0;

    ProfileFetchTask2(OTPActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... data) {
        String result = "";
        try {
            JSONArray array = new JSONArray(data[0]);
            // Only element 0 is used; an empty array throws and ends in the error branch.
            JSONObject object = array.getJSONObject(0);

            String userId = object.getString("userid");
            String name = object.getString("name");
            String mobile = object.getString("mobile");
            classId = object.getString("class");
            String username = object.getString("username");
            String email = object.getString("email");
            String emailValid = object.getString("email_valid");
            String pic = object.getString("profilepic");

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            // Integer.toString(8) gives "8"; commit writes synchronously, here on the background
            // thread.
            prefs.edit().putString("TOFFEE", Integer.toString(8)).commit();

            // An empty profilepic string skips the download and leaves any earlier "propic" file
            // as it was.
            if(!pic.equals(""))
            {
                URL url = new URL(pic);
                Bitmap bmp = BitmapFactory.decodeStream(url.openStream());

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The picture is re-encoded as PNG (which ignores the quality value of 100) and
                // written to the app-private file "propic"; MODE_PRIVATE replaces its previous
                // contents.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                FileOutputStream fileOutputStream = null;
                fileOutputStream = this.activity.openFileOutput("propic", Context.MODE_PRIVATE);

                fileOutputStream.write(bytes.toByteArray());
                fileOutputStream.flush();
                fileOutputStream.close();
            }

            DatabaseHelper database = new DatabaseHelper(this.activity);
            database.open();

            database.clearProfiles();
            database.clearTests();
            // The second argument, "1", sits where RegisterUserTask passes the country index; the
            // last two are fixed at "0", and the rest come from the reply.
            database.insertProfile(userId,
                    "1",
                    name,
                    mobile,
                    classId,
                    username,
                    email,
                    emailValid,
                    "0",
                    "0");
            database.close();
            result = "success";
        } catch (Exception e) {
            status = 0;
            // e.toString() always includes the exception class name, so it can never equal
            // "success".
            result = e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
        if (msg.equals("success")) {
            OtpSendTask2 otpSendTask = new OtpSendTask2(this.activity, classId);
            String dataToSend = PbeDecrypter.decrypt(EncodedStrings.encodedValues[11]);
            otpSendTask.execute(dataToSend);
        }
        else {
            this.activity.progressDialog.dismiss();
            Toast toast = Toast.makeText(activity, "Server Error, Please try again.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
}
