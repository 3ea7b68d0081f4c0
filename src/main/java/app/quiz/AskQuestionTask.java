/*
 * Submits a new question in the background. prepareQuestion builds the JSON body from the tags,
 * text and user id, and postQuestion sends it as a multipart POST, adding a re-encoded image part
 * only when the screen has a file path. Upload progress flows from the chosen listener through
 * postProgress into the screen's dialog. Whatever the server or an exception returns,
 * finishWithResult stores it on the screen, reports RESULT_OK with questionasked set, and closes
 * the screen. The listeners read the screen's totalSize, which is written before each request
 * runs.
 */
package app.quiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.belnodex.visionnotes.asq.app.AskQuestion;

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

public class AskQuestionTask extends AsyncTask
{

    /**
     * Screen that owns filepath, totalSize, the progress dialog and the stored result.
     */
    final AskQuestion question;

    private AskQuestionTask(AskQuestion question)
    {
        this.question = question;
    }


    public AskQuestionTask(AskQuestion askQuestion, 
			AskDialogListener askDialogListener) {
    		
    		this(askQuestion);
	}

    // Lets the upload progress listeners publish progress, which AsyncTask keeps protected
    void postProgress(Integer values[])
    {
        publishProgress(values);
    }

	/**
	 * params[3] is the image file name. The two branches differ only in the image part and in
	 * which listener reports progress.
	 */
	private String postQuestion(String json, String params[])
    {
        String storagePath;
        BitmapFactory.Options options;
        Bitmap bitmap;
        ByteArrayOutputStream bytearrayoutputstream;
        byte imageBytes[];
        HttpClient httpclient;
        HttpPost httppost;
        ProgressMultipartEntity entity ;
        File tmpFile;
        String tmpPath;
        File file;
        Bitmap jpegBitmap;
        ByteArrayOutputStream jpegStream;
        File sourceFile;
        FileBody userfile;
        HttpEntity httpentity;
        int statusCode;
        HttpResponse httpresponse;
	    // A null filepath means a text-only question, so the temp file and the image part are
	    // skipped.
	    if(question.filepath != null)
	 {
	      storagePath = Environment.getExternalStorageDirectory().toString();
	        file = new File(storagePath + "/VisionNotes");
	        if (!file.exists())
	            file.mkdir();
	        tmpFile = new File(file.getAbsolutePath(), "tmp.png");
	        tmpPath = tmpFile.getAbsolutePath();
	        imageBytes = new byte[0];
	        // A failure while decoding or compressing, or an extension other than png, jpg or
	        // jpeg, leaves imageBytes empty, and the empty tmp.png is still uploaded as the image.
	        try {
	            // For example, 'scan.v2.jpeg' splits into three parts, and the last one, 'jpeg',
	            // is used.
	            String nameParts[] = params[3].split("\\.");
	            String  extension = nameParts[nameParts.length - 1];
	            if(!extension.equals("jpeg") && !extension.equals("jpg")) {
		        		if(extension.equals("png")) {
	            	options = new BitmapFactory.Options();
		            // Decodes at half the width and height, so 3000x2000 becomes 1500x1000, before
		            // re-encoding at quality 70.
		            options.inSampleSize = 2;
		        	bitmap = BitmapFactory.decodeFile(question.filepath, options);
		            bytearrayoutputstream = new ByteArrayOutputStream();
		            bitmap.compress(Bitmap.CompressFormat.PNG, 70, bytearrayoutputstream);
		            BitmapFactory.decodeStream(new ByteArrayInputStream(bytearrayoutputstream.toByteArray()));
		            imageBytes = bytearrayoutputstream.toByteArray();
		        	}
	        }else{
		            options = new BitmapFactory.Options();
		            options.inSampleSize = 2;
		        	jpegBitmap = BitmapFactory.decodeFile(question.filepath, options);
		            jpegStream = new ByteArrayOutputStream();
		            jpegBitmap.compress(Bitmap.CompressFormat.JPEG, 70, jpegStream);
		            BitmapFactory.decodeStream(new ByteArrayInputStream(jpegStream.toByteArray()));
		            imageBytes = jpegStream.toByteArray();
	        }
	     } catch (Exception exp) {exp.printStackTrace(); }

	      // Overwrites the shared tmp.png. A write failure is only printed, and the upload
	      // proceeds with the file as it stands.
	      try { 
	             FileOutputStream out = new FileOutputStream(tmpFile);
	           
	            out.write(imageBytes);
	            out.flush();
	            out.close();
	        } catch (IOException e) {
	        	  e.printStackTrace();
	        }


        httpclient = new DefaultHttpClient();
        httppost = new HttpPost("https://api.example/visionnotes/asq/rest_posts/ask.json");
        try {
        	entity = new ProgressMultipartEntity(new AskImageProgressListener(this));
           	sourceFile = new File(tmpPath);
           	userfile = new FileBody(sourceFile);
            entity.addPart("image", userfile);
            entity.addPart("data", new StringBody(json));
            // Set before execute so the listener divides by the full body length.
            question.totalSize = entity.getContentLength();
            httppost.setEntity(entity);
            httpresponse = httpclient.execute(httppost);
            httpentity = httpresponse.getEntity();
            statusCode = httpresponse.getStatusLine().getStatusCode();
            // Any status other than 200 returns an error string instead of the body, for example
            // 'Error occurred! Http Status Code: 503'.
            if (statusCode == 200) {
            	 return EntityUtils.toString(httpentity);
            } else 
                return "Error occurred! Http Status Code: " + statusCode;
        }
        catch (ClientProtocolException e)
        {
            return e.toString();
        } catch (IOException e) {
            return e.toString();
        }
	  }else{
        httpclient = new DefaultHttpClient();
        httppost = new HttpPost("https://api.example/visionnotes/asq/rest_posts/ask.json");
        try {
        	// A text-only body still goes through the progress entity, so the dialog still
        	// advances.
        	entity = new ProgressMultipartEntity(new AskTextProgressListener(this));
            entity.addPart("data", new StringBody(json));
            question.totalSize = entity.getContentLength();
            httppost.setEntity(entity);
            httpresponse = httpclient.execute(httppost);
            httpentity = httpresponse.getEntity();
            statusCode = httpresponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
            	 return EntityUtils.toString(httpentity);
            } else { 
                return "Error occurred! Http Status Code: " + statusCode;
            }
        }
        catch (ClientProtocolException e)
        {
            return e.toString();
        } catch (IOException e) {
            return e.toString();
        }
    }
    }

    /**
     * Builds a 'Post' object holding content from params[1], tags from params[0] and version 8,
     * plus a 'User' object holding userid from params[2]. A JSON failure returns an 'Exception: '
     * text without posting, and that text is handled like any other result.
     */
    protected String prepareQuestion(String params[])
    {
        String json = "";
        try
        {
            JSONObject questionobj = new JSONObject();           
            questionobj.put("content", params[1]);
            questionobj.put("tags", params[0]);
            questionobj.put("version", 8);
            JSONObject userobj = new JSONObject();
            userobj.put("userid", params[2]);
            JSONObject allobj = new JSONObject();
            allobj.put("Post", questionobj);
            allobj.put("User", userobj);
            json = allobj.toString();
        }
        catch (Exception e)
        {
            return "Exception: " + e.getMessage();
        }
        return postQuestion(json, params);
    }

    /**
     * Closes the screen with RESULT_OK for every result, error texts included; the raw text stays
     * in uploadquestionresult.
     */
    protected void finishWithResult(String result)
    {
    	question.prgs.dismiss();
        question.uploadquestionresult = result;
        super.onPostExecute(result);
        Intent intent = new Intent();
        intent.putExtra("questionasked", 1);
        question.setResult(Activity.RESULT_OK, intent);
        question.finish();
    }

    /**
     * Only the dialog reflects progress here; values[0] is a percentage from 0 to 100.
     */
    protected void updateProgress(Integer values[])
    {
        question.prgs.setProgress(values[0]);
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // params must be a String[] holding the tags, content and user id at indexes 0 to 2, and
        // the file name at index 3 when an image is attached.
        return prepareQuestion((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        finishWithResult((String)result);
    }

    @Override
    protected void onPreExecute()
    {
        // Only the progress value is reset here; the dialog is not configured or shown.
        question.prgs.setProgress(0);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object values[])
    {
        updateProgress((Integer[])values);
    }
    
   
}
