/*
 * First step after a successful login: reads the user record from the first element of the login
 * reply, saves it in the local database and preferences, refreshes the stored profile picture,
 * then starts ClassLookupTask with the user's class. fetchProfile does this work on the background
 * thread and sets className, which handleProfileResult reads on the UI thread to build the next
 * task. On any failure the handler still opens the home screen, marked as coming from login, and
 * shows a server error.
 */
package app.quiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.account.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFetchTask extends AsyncTask<String, String, String> {
    final LoginActivity activity;
    /**
     * Set in fetchProfile from the reply's class field; null until then, and passed to
     * ClassLookupTask on success.
     */
    String className;
    int status = 0;

    ProfileFetchTask(LoginActivity activity) {
        this.activity = activity;
    }

    protected String fetchProfile(String... strings) {
        try {
            JSONArray arr = new JSONArray(strings[0]);
            // Only the first object is used; an empty array throws and takes the failure path.
            JSONObject obj = arr.getJSONObject(0);
            int userid = obj.getInt("userid");
            String name = obj.getString("name");
            String mobile = obj.getString("mobile");
            this.className = obj.getString("class");
            String username = obj.getString("username");
            String email = obj.getString("email");
            String emailvalid = obj.getString("email_valid");
            int country_id = obj.getInt("country_id");
            String vmobile = obj.getString("verified_by_mobile");
            String profilepic = obj.getString("profilepic");
            int activation = obj.getInt("activation");

            DatabaseHelper dbUser = new DatabaseHelper(this.activity);
            dbUser.open();
            dbUser.clearProfiles();
            dbUser.clearTests();
            // insertProfile takes the numeric fields as strings, hence the Integer.toString calls.
            dbUser.insertProfile(Integer.toString(userid), Integer.toString(country_id), name, mobile, this.className, username, email, emailvalid, vmobile, Integer.toString(activation));
            this.activity.quickStartPrefs.writeString("TOFFEE", "8");
            this.activity.quickStartPrefs.writeInt("user_id", userid);
            this.activity.quickStartPrefs.writeInt("country_index", country_id);
            this.activity.quickStartPrefs.writeInt("user_activation", activation);
            // The old picture is deleted first, so an empty profilepic leaves no picture on disk
            // rather than the previous one.
            File file = new File(this.activity.getFilesDir(), "propic");
            if (file.exists()) {
                file.delete();
            }
            if (!profilepic.equals("")) {
                FileOutputStream fos;
                // If the download cannot be decoded, decodeStream returns null and compress
                // throws, which ends in the failure branch.
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(profilepic).openStream());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                // MODE_PRIVATE makes the file readable only by this app.
                fos = this.activity.openFileOutput("propic", Context.MODE_PRIVATE);
                fos.write(byteArray);
                fos.flush();
                fos.close();
            }
            // A second file, whose name differs only in case, is removed as well.
            file = new File(this.activity.getFilesDir(), "ProPic");
            if (file.exists()) {
                file.delete();
            }
            dbUser.close();
            return "success";
        } catch (Exception e) {
            this.status = 0;
            return e.toString();
        }
    }

    protected void handleProfileResult(String result) {
        super.onPostExecute(result);
        if (result.equals("success")) {
            this.activity.progressDialog.setMessage("Loading...(2/3)");
            LoginActivity.setClassLookupTask(this.activity, new ClassLookupTask(this.activity, this.className));
            // The request URL is resolved through PbeDecrypter from EncodedStrings at call time.
            LoginActivity.getClassLookupTask(this.activity).execute(new String[]{PbeDecrypter.decrypt(EncodedStrings.encodedValues[11])});
            return;
        }
        this.activity.progressDialog.dismiss();
        // The failure path still leaves the login screen, passing from set to LOGIN to the home
        // screen.
        Intent ini = new Intent(this.activity, HomeActivity.class);
        ini.putExtra("from", "LOGIN");
        this.activity.startActivity(ini);
        this.activity.finish();
        Toast toast = Toast.makeText(this.activity, "Server Error", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return fetchProfile(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        handleProfileResult(s);
    }
}
