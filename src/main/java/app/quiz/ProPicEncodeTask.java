/*
 * Compresses the screen's current bitmap as a JPEG at quality 50 and stores its Base64 text in the
 * screen's encodedString, off the UI thread. The empty string it returns carries no data. The
 * result lives in encodedString, which ProPicUploadTask sends when flag is 1.
 */
package app.quiz;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import com.belnodex.visionnotes.account.UpdatePic;

import java.io.ByteArrayOutputStream;

public class ProPicEncodeTask extends AsyncTask {
    final UpdatePic pic;

    public ProPicEncodeTask(UpdatePic pic){
        this.pic = pic;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return encodeBitmap((Void[]) params);
    }

    protected String encodeBitmap(Void... params) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // Quality 50 of 100 makes the uploaded bytes smaller than the quality 100 used when the
        // downloaded copy is saved.
        pic.bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        pic.encodedString = Base64.encodeToString(b, Base64.DEFAULT);
        return "";
    }
}
