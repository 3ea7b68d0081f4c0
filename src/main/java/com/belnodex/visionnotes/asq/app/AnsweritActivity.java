package com.belnodex.visionnotes.asq.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.AnswerErrorListener;
import app.quiz.AnswerResponseListener;
import app.quiz.AnswerToggleListener;
import app.quiz.AnswerUploadTask;
import app.quiz.JsonCachedRequest;

import com.android.volley.Request;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.adapter.AnswerAdapter;
import com.belnodex.visionnotes.asq.data.AnsItem;
import com.belnodex.visionnotes.base.MySingleton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the answers of the question in the "questionid" extra and lets the user post one, with an
 * optional camera or gallery picture, through AnswerUploadTask. The result carries "position",
 * "answercount" and "keydown": false after an upload, true when the user goes back.
 */
public class AnsweritActivity extends AppCompatActivity implements View.OnClickListener {
    String url = "http://api.example/visionnotes/asq/rest_posts/answers.json";
    public long totalSize = 0;
    public String filepath;
    public boolean checkifimage = false;
    public int quesid;
    public ProgressDialog prgs;
    public ProgressBar progressBar;
    public TextView txtPercentage;
    public String uploadquestionresult;
    // Number of answers the server listed; the result reports len + 1 after an upload.
    public int len;
    int myuserid;
    int requestCapture = 1;
    int requestGallery = 2;
    Uri imageUri;
    EditText answerInput;
    ImageView imagePreview;
    ArrayList<AnsItem> ansItems;
    AnswerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answerit);
        quesid = getIntent().getExtras().getInt("questionid");
        myuserid = getIntent().getExtras().getInt("myuserid");
        prgs = new ProgressDialog(this);
        progressBar = (ProgressBar) findViewById(R.id.ans_progressbar);
        txtPercentage = (TextView) findViewById(R.id.ans_txtPercentage);
        answerInput = (EditText) findViewById(R.id.et_ans);
        imagePreview = (ImageView) findViewById(R.id.ans_iv_imagepreview);
        findViewById(R.id.answer_it_fbt).setOnClickListener(
                new AnswerToggleListener(this, (LinearLayout) findViewById(R.id.ans_ques_ll)));
        findViewById(R.id.bt_ans_cameraimage_upload).setOnClickListener(this);
        findViewById(R.id.bt_ans_imgae_upload_gallery).setOnClickListener(this);
        findViewById(R.id.bt_ans_submit).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ans_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ansItems = new ArrayList<AnsItem>();
        adapter = new AnswerAdapter(this, ansItems);
        recyclerView.setAdapter(adapter);
        loadlist();
    }

    /**
     * Posts {"Post":{"user_id":myuserid,"post_id":quesid}}; the reply goes to parseJsonFeed.
     */
    public void loadlist() {
        JSONObject requestBody = new JSONObject();
        try {
            JSONObject post = new JSONObject();
            post.put("user_id", myuserid);
            post.put("post_id", quesid);
            requestBody.put("Post", post);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonCachedRequest request = new JsonCachedRequest(Request.Method.POST, url,
                requestBody.toString(),
                new AnswerResponseListener(this),
                new AnswerErrorListener(this));
        request.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Reads list.answers, each {Answer:{...}, User:{...}} as in QuestionActivity, newest first.
     */
    public void parseJsonFeed(JSONObject response) {
        try {
            JSONArray array = response.getJSONObject("list").getJSONArray("answers");
            len = array.length();
            for (int i = 0; i < array.length(); i++) {
                JSONObject answerObj = array.getJSONObject(i).getJSONObject("Answer");
                JSONObject userObj = array.getJSONObject(i).getJSONObject("User");
                AnsItem ansItem = new AnsItem();
                ansItem.setTimeStamp(answerObj.getString("timestamp"));
                ansItem.setIfthank(answerObj.getBoolean("ifthank"));
                ansItem.setAnsId(answerObj.getInt("id"));
                ansItem.setAnswer(answerObj.getString("content"));
                ansItem.setImage(answerObj.isNull("image") ? null : answerObj.getString("image"));
                ansItem.setThankCount(answerObj.getInt("thank"));
                ansItem.setUserid(userObj.getInt("userid"));
                ansItem.setUsername(userObj.getString("username"));
                ansItem.setProfilePic(userObj.getString("profilepic"));
                ansItem.setUrl(userObj.isNull("url") ? null : userObj.getString("url"));
                ansItems.add(0, ansItem);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ans_submit:
                if (answerInput.getText().length() > 0) {
                    new AnswerUploadTask(this, null).execute(new String[]{
                            answerInput.getText().toString(), Integer.toString(myuserid), filepath});
                } else {
                    Toast.makeText(getApplicationContext(), "Your Answer is empty", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.bt_ans_cameraimage_upload:
                // The camera writes to this file; the preview is read from it on the result.
                File mediaStorageDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "VisionNotes");
                mediaStorageDir.mkdirs();
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                imageUri = Uri.fromFile(new File(mediaStorageDir, "IMG_" + timeStamp + ".jpg"));
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, requestCapture);
                break;
            case R.id.bt_ans_imgae_upload_gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestGallery);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == requestCapture) {
            filepath = imageUri.getPath();
        } else if (requestCode == requestGallery) {
            // The picked content URI is resolved to a file path through the DATA column.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(data.getData(), filePath, null, null, null);
            c.moveToFirst();
            filepath = c.getString(c.getColumnIndex(filePath[0]));
            c.close();
        } else {
            return;
        }
        checkifimage = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        imagePreview.setImageBitmap(BitmapFactory.decodeFile(filepath, options));
        imagePreview.setVisibility(View.VISIBLE);
    }

    /**
     * Going back without answering still returns the count the server listed, with "keydown"
     * true so the question is not marked as answered.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("position", getIntent().getExtras().getInt("position"));
        intent.putExtra("answercount", len);
        intent.putExtra("keydown", true);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
