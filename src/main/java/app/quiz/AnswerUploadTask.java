/*
 * Submits an answer in the background. doInBackground passes the string parameters to
 * prepareAnswer, which builds the JSON post and calls postAnswer. postAnswer re-encodes the picked
 * image into a temporary file and sends a multipart POST. onPostExecute hands the reply to
 * finishWithResult. Progress travels from AnswerProgressListener through postProgress to
 * onProgressUpdate, and the percentages depend on activity.totalSize being set from the body
 * length before the request is executed. The task reads and writes several activity fields, so the
 * activity's dialog, progress bar and percentage label must already exist.
 */
package app.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.asq.app.AnsweritActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AnswerUploadTask extends AsyncTask
{

    /**
     * Screen that supplies the file path, question id and progress views, and receives totalSize
     * and the final result.
     */
    final AnsweritActivity activity;

    private AnswerUploadTask(AnsweritActivity ansActivity)
    {
        activity = ansActivity;
    }

    /**
     * Delegates to the private constructor, which keeps only the activity.
     */
    public AnswerUploadTask(AnsweritActivity ansActivity, AnswerToggleListener ansupload)
    {
    	this(ansActivity);
    }

    // Lets the upload progress listener publish progress, which AsyncTask keeps protected
    void postProgress(Integer values[])
    {
        publishProgress(values);
    }

    /**
     * Returns the response body on HTTP 200, an error text containing the status code for any
     * other status, or the exception text when the transport fails. parameter[2] is the image file
     * name, and its extension picks the encoding.
     */
    private String postAnswer(String jsonObj, String parameter[])
    {
        byte pngQuality = 70;
        BitmapFactory.Options options;
        Bitmap bitmap;
        HttpClient httpclient;
        HttpPost httppost;
        ByteArrayOutputStream bytearrayoutputstream;
        String storagePath;
        String tmpPath;
        File tmpFile;
        String result;
        File file;
        String extension ;
        byte imageBytes[];
        HttpEntity httpentity;
        int statusCode;
        HttpResponse httpresponse;
        File sourceFile;
        FileBody userfile;
        ProgressMultipartEntity entity ;
        // Images are staged as tmp.png in a VisionNotes folder on external storage, and the same
        // file is overwritten on every upload.
        storagePath = Environment.getExternalStorageDirectory().toString();
        file = new File(storagePath + "/VisionNotes");
        if (!file.exists())
            file.mkdir();
         tmpFile = new File(file.getAbsolutePath(), "tmp.png");
        tmpPath = tmpFile.getAbsolutePath();
        extension = "";
        result = "";
        imageBytes = new byte[0];
        // Decode and compress errors are caught below and only printed, so imageBytes stays empty
        // and an empty tmp.png is written.
        try{
            // The text after the last dot picks the format: 'photo.final.jpg' splits into three
            // parts and yields 'jpg'. Any extension other than png, jpg or jpeg leaves imageBytes
            // empty.
            String nameParts[] = parameter[2].split("\\.");
            extension = nameParts[nameParts.length - 1];
            if(!extension.equals("jpeg") && !extension.equals("jpg")) {
        	if(extension.equals("png"))
            {
                options = new BitmapFactory.Options();
                // A sample size of 2 decodes at half the width and height, so a 4000x3000 image
                // becomes 2000x1500 before it is compressed.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(activity.filepath, options);
                bytearrayoutputstream = new ByteArrayOutputStream();
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, pngQuality, bytearrayoutputstream);
                BitmapFactory.decodeStream(new ByteArrayInputStream(bytearrayoutputstream.toByteArray()));
                imageBytes = bytearrayoutputstream.toByteArray();
               }
            }else{
                options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(activity.filepath, options);
                bytearrayoutputstream = new ByteArrayOutputStream();
                // JPEG sources are re-encoded at quality 90 after the same half-size decode.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, bytearrayoutputstream);
                BitmapFactory.decodeStream(new ByteArrayInputStream(bytearrayoutputstream.toByteArray()));
                imageBytes = bytearrayoutputstream.toByteArray();
            }

        } catch (Exception exp) {exp.printStackTrace(); }
        // The temp file is written even when the answer has no image; with empty bytes it becomes
        // an empty file.
        try {
        	FileOutputStream out = new FileOutputStream(tmpFile);
            out.write(imageBytes);
            out.flush();
            out.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        httpclient = new DefaultHttpClient();
        httppost = new HttpPost("https://api.example/visionnotes/asq/rest_posts/answer.json");
        try {
        	 // Each chunk the entity writes is reported to AnswerProgressListener, which divides
        	 // it by activity.totalSize.
        	 entity = new ProgressMultipartEntity(new AnswerProgressListener(this));
        	// checkifimage decides whether the temp file is sent as the 'image' part; the 'data'
        	// part carrying the JSON is always sent.
        	if (activity.checkifimage) {
        		sourceFile = new File(tmpPath);
        		userfile = new FileBody(sourceFile);
        		entity.addPart("image", userfile);
        		entity.addPart("data", new StringBody(jsonObj));
        	} else {
        	entity.addPart("data", new StringBody(jsonObj));
        	}
            // This must be set before execute, because the progress listener divides by it while
            // the body is being written.
            activity.totalSize = entity.getContentLength();
            httppost.setEntity(entity);
            httpresponse = httpclient.execute(httppost);
            httpentity = httpresponse.getEntity();
            statusCode = httpresponse.getStatusLine().getStatusCode();
            // Only 200 counts as success. A 404, for example, becomes 'Error occurred! Http Status
            // Code: 404', which finishWithResult treats as a failure because it does not start
            // with '{'.
            if (statusCode == 200) {
                result = EntityUtils.toString(httpentity);
            } else {
                result = "Error occurred! Http Status Code: " + statusCode;
            }
        }
        catch (ClientProtocolException e) {
        	// Exception text never starts with '{', so finishWithResult keeps the screen open and
        	// shows it in a toast.
        	result = e.toString();
        } catch (IOException e) {
        	result = e.toString();
        }
        return result;
    }

    /**
     * Puts content from parameter[0], user_id from parameter[1] and the activity's quesid as
     * related_id under a 'Post' key, then posts the result. A JSON error returns its text without
     * posting.
     */
    protected String prepareAnswer(String parameter[])
    {
    	String jsonObj = "";
    	
        try
        {
        	JSONObject ans = new JSONObject();     	
        	ans.put("content", parameter[0]);
        	ans.put("user_id", parameter[1]);
        	ans.put("related_id", activity.quesid);
        	JSONObject	uploadobj = new JSONObject();
        	uploadobj.put("Post", ans);
        	jsonObj = uploadobj.toString();
        } catch(Exception e) {
        	return e.toString();
        	
        }
        return postAnswer(jsonObj, parameter);
    }

    /**
     * Runs on the UI thread. It dismisses the dialog, hides the progress views and stores the
     * result before deciding whether to close the screen.
     */
    protected void finishWithResult(String result)
    {
    	// A result of exactly '500' shows a toast and then still falls through to closing the
    	// screen.
    	if(result.equals("500")) {    		
    		Toast.makeText(activity.getApplicationContext(), "This question does not exist anymore", Toast.LENGTH_LONG).show();
    		}
    	activity.prgs.dismiss();
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.txtPercentage.setVisibility(View.INVISIBLE);
    	activity.uploadquestionresult = result;
        super.onPostExecute(result);
        if (!result.startsWith("{") && !result.equals("500")) {
            // The upload failed, so the screen stays open with the answer still typed.
            Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_LONG).show();
            return;
        }
        // The launching intent must carry a 'position' extra; it is echoed back with answercount
        // set to activity.len + 1.
        Intent intent = new Intent();
        intent.putExtra("position", activity.getIntent().getExtras().getInt("position"));
        intent.putExtra("answercount", activity.len+1);
        intent.putExtra("keydown", false);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Receives a single percentage in values[0], which drives the bar, the dialog and the label;
     * for example, 42 shows '42%'.
     */
    protected void updateProgress(Integer values[])
    {
    	activity.progressBar.setVisibility(View.VISIBLE);
    	activity.progressBar.setProgress(values[0]);
    	activity.prgs.setProgress(values[0]);
    	activity.txtPercentage.setText(values[0] + "%");
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // The caller must pass a String[] holding the content, user id and file name at indexes 0
        // to 2, or this cast fails.
        return prepareAnswer((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        finishWithResult((String)result);
    }

    @Override
    protected void onPreExecute()
    {
    	// Resets both indicators to 0 and shows a non-cancelable dialog running from 0 to 100
    	// before the background work starts.
    	activity.progressBar.setProgress(0);
        super.onPreExecute();
        activity.prgs.setMessage("Submitting Question...");
        activity.prgs.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.prgs.setCancelable(false);
        activity.prgs.setProgress(0);
        activity.prgs.setMax(100);
        activity.prgs.show();
    }

    @Override
    protected void onProgressUpdate(Object values[])
    {
        updateProgress((Integer[])values);
    }
}
