/*
 * Downloads the profile picture from the URL given as the first param and decodes it into the
 * bitmap field. It saves the image as a JPEG at quality 100 in the app-private file "propic".
 * doInBackground returns null on success and the exception text on failure. On the UI thread the
 * task dismisses the screen's progress dialog. It then shows the bitmap and a success toast, or an
 * error toast and the empty-person drawable.
 */
package app.quiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.belnodex.visionnotes.account.UpdatePic;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ProPicDownloadTask extends AsyncTask {
    /**
     * Set on the background thread and read by ShowDownloadedPicRunnable after the task finishes.
     */
    Bitmap bitmap;
    final UpdatePic pic;

    ProPicDownloadTask(UpdatePic pic) {
        this.pic = pic;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadPic((String[]) params);
    }

    @Override
    protected void onPostExecute(Object data) {
        onPicDownloaded((String) data);
    }

    protected String downloadPic(String... urls) {
        String errorStr = null;
        try {
            InputStream input = new URL(urls[0]).openStream();
            // decodeStream returns null for data it cannot decode. The compress call below then
            // throws, and the catch reports that as a failure.
            bitmap = BitmapFactory.decodeStream(input);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // MODE_PRIVATE replaces any earlier propic file with the new bytes.
            FileOutputStream outputStream = pic.openFileOutput("propic", Context.MODE_PRIVATE);
            outputStream.write(output.toByteArray());
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            errorStr = e.toString();
        }
        return errorStr;
    }

    protected void onPicDownloaded(String error) {
        super.onPostExecute(error);
        // The dialog is dismissed before the branch, so it closes on both outcomes.
        pic.prgDialog.dismiss();
        if (error == null) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable at
            // once.
            pic.runOnUiThread(new ShowDownloadedPicRunnable(this));
            Toast mytoast = Toast.makeText(pic, "Update Successful", Toast.LENGTH_LONG);
            mytoast.setGravity(Gravity.CENTER, 0, 0);
            mytoast.show();
        } else {
            Toast.makeText(pic, "Unable to save image. Please try again later.", Toast.LENGTH_LONG).show();
            pic.runOnUiThread(new ShowDefaultPicRunnable(this));
        }
    }
}
