/*
 * Posts a question in the background and puts the server's reply at the top of the fragment's
 * question list. doInBackground wraps the text and user id in JSON, then postQuestion sends it as
 * a multipart body. When the fragment holds an image path, the picked image is first downsampled
 * and recompressed into a temporary file that is uploaded with the JSON. Both progress listeners
 * divide by fragment.contentLength, which is set just before sending, and route percentages
 * through reportProgress to the dialog. onPostExecute parses the reply's message object into a
 * ComboItem and clears the fragment's input state.
 */
package app.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belnodex.visionnotes.asq.data.ComboItem;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Params are the question text, the user id and, for image posts, the image file name. The result
 * is the raw response body or, after a caught I/O failure, that exception's text.
 */
class AskQuestionTask2 extends AsyncTask<String, Integer, String> {

	final AskQuestionFragment fragment;

	AskQuestionTask2(AskQuestionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Builds {"Post":{"content":text,"version":8},"User":{"userid":id}}. If building fails, body
	 * stays null and is still passed to postQuestion.
	 */
	protected String buildRequestBody(String[] params) {

		JSONObject json = null;
		String body = null;

		try {
			JSONObject post = new JSONObject();
			post.put("content", params[0]);
			post.put("version", 8);

			JSONObject user = new JSONObject();
			user.put("userid", params[1]);

			json = new JSONObject();
			json.put("Post", post);
			json.put("User", user);

			body = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return postQuestion(body, params);
	}

	private String postQuestion(String json, String[] params) {
		String error = null;

		// An image path selects the image-plus-data upload; otherwise only the JSON "data" part is
		// sent.
		if (fragment.imagePath != null) {

			String extStorageDirectory = Environment
					.getExternalStorageDirectory().toString();
			// The folder is created under external storage if it is absent, and tmp.png inside it
			// is overwritten on each image post.
			File folder = new File(extStorageDirectory + "/VisionNotes");
			if (!folder.exists()) {
				folder.mkdir();
			}
			File file = new File(folder.getAbsolutePath(), "tmp.png");
			String filePath = file.getAbsolutePath();

			// Stays empty when the extension is not jpeg, jpg or png, or when decoding throws, so
			// an empty file is written and uploaded.
			byte imageBytes[] = new byte[0];

			try {
				// The extension is the text after the last dot of params[2] and is compared
				// case-sensitively, so "photo.JPG" matches neither branch.
				String nameParts[] = params[2].split("\\.");
				String extension = nameParts[nameParts.length - 1];

				if (extension.equals("jpeg") || extension.equals("jpg")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves each dimension, so a 4000x3000 photo decodes to
					// 2000x1500, a quarter of the pixels.
					options.inSampleSize = 2;

					Bitmap bitmap = BitmapFactory.decodeFile(fragment.imagePath,
							options);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

					InputStream bis = new ByteArrayInputStream(baos.toByteArray());

					BitmapFactory.decodeStream(bis);
					imageBytes = baos.toByteArray();

				} else if (extension.equals("png")) {

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;

					Bitmap bitmap = BitmapFactory.decodeFile(fragment.imagePath,

					options);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value of 70 is ignored here and only the
					// halved size shrinks the file.
					bitmap.compress(Bitmap.CompressFormat.PNG, 70, bos);

					InputStream in = new ByteArrayInputStream(
							bos.toByteArray());
					BitmapFactory.decodeStream(in);
					
					imageBytes = bos.toByteArray();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			FileOutputStream fos = null;
			try {
				// The bytes go to disk so the FileBody below can stream them from the file. A
				// write failure is only logged, and the upload still goes ahead.
				fos = new FileOutputStream(file);
				fos.write(imageBytes);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Create Http Client/Connection to Url
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"https://api.example/visionnotes/asq/rest_posts/ask.json");

			try {

				// The listener receives cumulative byte counts while the entity is written to the
				// connection.
				ProgressMultipartEntity me = new ProgressMultipartEntity(
						new AskImageProgressListener2(this));

				File fileOut = new File(filePath);
				FileBody bin = new FileBody(fileOut);
				StringBody sb = new StringBody(json);

				me.addPart("image", bin);
				me.addPart("data", sb);
				// Must be set before execute, because the listener divides by it on every write.
				// For example, 5000 of 20000 bytes gives 25.
				fragment.contentLength = me.getContentLength();

				httpPost.setEntity(me);
				HttpResponse response = httpClient.execute(httpPost);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent(),
								"UTF-8"));

				StringBuilder sbList = new StringBuilder();
				String line = "";
				// Reads the whole reply, adding a newline after each line.
				while ((line = reader.readLine()) != null) {
					sbList.append(line).append("\n");
				}

				return sbList.toString();

			} catch (IOException e) {
				e.printStackTrace();
				error = e.toString();
			}

		} else {

			HttpClient mHttpClient = new DefaultHttpClient();
			HttpPost mHttpPost = new HttpPost(
					"https://api.example/visionnotes/asq/rest_posts/ask.json");
			try {

				ProgressMultipartEntity mMultipartEntity = new ProgressMultipartEntity(
						new AskTextProgressListener2(this));
				StringBody sbtext = new StringBody(json);

				mMultipartEntity.addPart("data", sbtext);

				// Set before sending for the same reason as in the image branch: the text listener
				// divides by it.
				fragment.contentLength = mMultipartEntity.getContentLength();

				mHttpPost.setEntity(mMultipartEntity);

				HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
				BufferedReader mReader = new BufferedReader(
						new InputStreamReader(mHttpResponse.getEntity()
								.getContent(), "UTF-8"));
				StringBuilder mStringBuilder = new StringBuilder();
				String mLine = "";
				while ((mLine = mReader.readLine()) != null) {
					mStringBuilder.append(mLine).append("\n");
				}

				return mStringBuilder.toString();

			} catch (IOException e) {
				error = e.toString();
			}

		}

		// Reached only after a failed upload, with the exception text.
		return error;
	}

	protected void handleResponse(String result) {

		// Dismissed first, so the dialog closes whether or not the reply parses.
		fragment.progressDialog.dismiss();

		ComboItem item = null;
		Gson gson = new Gson();

		JSONObject message = null;
		try {
			// A reply that is not a JSON object, or that lacks a "message" object, leaves message
			// null.
			JSONObject json = new JSONObject(result);
			message = json.getJSONObject("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (message == null) {
			// The upload failed or the reply holds no question.
			Toast.makeText(fragment.getActivity(), "Server Error", Toast.LENGTH_LONG).show();
			return;
		}

		// Gson maps the message fields onto ComboItem. Inserting at index 0 makes the new question
		// appear first.
		item = gson.fromJson(message.toString(), ComboItem.class);

		fragment.questions.add(0, item);
		fragment.adapter.notifyDataSetChanged();
		// Clears the picked image and the typed text, so the next question starts empty.
		fragment.imageUri = null;
		fragment.pickingImage = false;
		fragment.imageView.setImageBitmap(null);
		fragment.questionInput.setText("");
		fragment.imagePath = null;

		super.onPostExecute(result);
	}

	protected void updateProgress(Integer... progress) {
		// Only the first published value is used; each value is a percentage from the listeners.
		fragment.progressDialog.setProgress(progress[0]);
	}

	// Lets the upload progress listeners publish progress from outside the task
	void reportProgress(int progress) {
		publishProgress(progress);
	}

	@Override
	protected String doInBackground(String... params) {
		return buildRequestBody(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResponse(result);
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before the background work, so the bar starts at 0 for each
		// post.
		fragment.progressDialog.setProgress(0);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}
}
