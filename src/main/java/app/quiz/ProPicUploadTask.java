/*
 * Sends a profile picture change to the URL given as the first param and applies the server's
 * reply. In the background it loads the user id from the local database into the screen's UID. It
 * then posts a form with image, filename and userid. When flag is 1 these are the Base64 text and
 * ProPic.jpg; otherwise the local propic file is deleted and both are sent as the text "null". On
 * the UI thread, the profilepic path in a JSON reply decides between showing the empty picture and
 * starting ProPicDownloadTask. A "0" reply or any other text shows an error toast. The progress
 * dialog is dismissed on every path, by the download task when one starts.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.UpdatePic;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ProPicUploadTask extends AsyncTask {
    final UpdatePic pic;

    public ProPicUploadTask(UpdatePic pic) {
        this.pic = pic;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadPic((String[]) params);
    }

    @Override
    protected void onPostExecute(Object data) {
        handleUploadResponse((String) data);
    }

    protected String uploadPic(String... urls) {
        // Read the user id from the local database
        DatabaseHelper databaseHelper = new DatabaseHelper(pic);
        databaseHelper.open();
        // UID is set here because both form branches read it.
        pic.UID = databaseHelper.getUserId();
        databaseHelper.close();
        try {

            /*
             * flag 1 = the image is added,
             * any other value = the image is deleted
             */
            String formData = null;

            // ADD Method
            if (pic.flag == 1) {
                // URLEncoder escapes the +, / and line breaks in the Base64 text, so it arrives as
                // sent.
                formData = URLEncoder.encode("image", "UTF-8") + "=" + URLEncoder.encode(pic.encodedString, "UTF-8") + "&" + URLEncoder.encode("filename", "UTF-8") + "=" + URLEncoder.encode("ProPic.jpg", "UTF-8") + "&" + URLEncoder.encode("userid", "UTF-8") + "=" + URLEncoder.encode(pic.UID, "UTF-8");

            }

            // DELETE METHOD
            else {
                File file = new File(pic.getFilesDir(), "propic");
                if(file.exists()){
                    // The local copy is removed before the request is sent, whatever the server
                    // then replies.
                    file.delete();
                    // This code runs on the background thread, so the view change is handed to the
                    // UI thread.
                    pic.runOnUiThread(new ClearProfilePicRunnable(this));
                }
                formData = URLEncoder.encode("image", "UTF-8") + "=" + URLEncoder.encode("null", "UTF-8") + "&" + URLEncoder.encode("filename", "UTF-8") + "=" + URLEncoder.encode("null", "UTF-8") + "&" + URLEncoder.encode("userid", "UTF-8") + "=" + URLEncoder.encode(pic.UID, "UTF-8");

            }
            URL url = new URL(urls[0]);
            URLConnection conn = url.openConnection();
            // setDoOutput makes the request a POST carrying the form data.
            conn.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(formData);
            writer.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder builder = new StringBuilder();
            // Only the first line of the response is read
            String line = reader.readLine();
            if (line != null) {
                builder.append(line);
            }
            writer.close();
            reader.close();
            return builder.toString();
        } catch (Exception e) {
            // flag drops to 0 on failure, so a later run that does not set it again takes the
            // delete branch.
            pic.flag = 0;
            // The "Exception: " prefix means this text neither starts with { nor equals "0", so it
            // reaches the Server Error branch.
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void handleUploadResponse(String result) {
        super.onPostExecute(result);
        // A reply starting with { is parsed as JSON. It must hold a profilepic key; otherwise
        // getString throws and the error toast shows.
        if (result.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(result);
                String path = object.getString("profilepic");
                File file = new File(pic.getFilesDir(), "propic");
                // The local file is removed before either branch runs; the download task writes it
                // again when a path is given.
                if(file.exists()) file.delete();
                if (path.equals("")) {
                    pic.runOnUiThread(new ResetProfilePicRunnable(this));
                    pic.prgDialog.dismiss();
                }
                else {
                    // The download task dismisses the progress dialog itself, so this branch does
                    // not dismiss it.
                    new ProPicDownloadTask(pic).execute(new String[]{path});
                }
            } catch (Exception e) {
                pic.prgDialog.dismiss();
                Toast.makeText(pic, "Error, Please try again later.", Toast.LENGTH_LONG).show();
            }
        }
        else if (result.equals("0")) {
            pic.prgDialog.dismiss();
            Toast mytoast = Toast.makeText(pic, "Failed", Toast.LENGTH_LONG);
            mytoast.setGravity(Gravity.CENTER, 0, 0);
            mytoast.show();
        } else {
            pic.prgDialog.dismiss();
            Toast mytoast = Toast.makeText(pic, "Server Error", Toast.LENGTH_LONG);
            mytoast.setGravity(Gravity.CENTER, 0, 0);
            mytoast.show();
        }
    }
}
