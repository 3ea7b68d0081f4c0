/*
 * Shows the question feed and a panel for asking a question with an optional photo. initViews
 * binds an empty list to the adapter, then fetchFeed posts the user id and the last stored feed
 * timestamp through Volley; the reply reaches loadFeed through FeedResponseListener, which
 * prepends each item, stores the last item's timestamp and caches the list. The menu item opens
 * the panel only once the activation flag is set, otherwise the verify dialog, whose listeners
 * share verifyValues with this fragment. Camera and gallery picks set imagePath, which submit
 * passes with the text and user id to AskQuestionTask2.
 */
package app.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;
import com.belnodex.visionnotes.asq.data.ComboItem;
import com.belnodex.visionnotes.base.EditCache;
import com.belnodex.visionnotes.base.MySingleton;
import com.belnodex.visionnotes.base.QuickStartPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag shared with the listener classes; it is taken from the home activity's class, so
     * these log lines carry that class's name.
     */
    static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Camera request code; requestGallery below is the gallery's, and onActivityResult tells the
     * two returns apart by them.
     */
    public int requestCapture = 1;
    RecyclerView recyclerView;
    LinearLayout questionPanel;
    ImageView imageView;
    EditText questionInput;
    MenuItem activationMenuItem;
    Uri imageUri;
    ArrayList<ComboItem> questions;
    String lastTimestamp;
    /**
     * Pair shared with the verify dialog listeners: [0] holds the contact value, [1] its kind,
     * "email" or "mobile"; VerifyTask sends both and the activation screen receives both.
     */
    final String[] verifyValues = new String[2];
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    String userId;
    QuickStartPreferences preferences;
    DatabaseHelper session;
    ProgressDialog progressDialog;
    Button cameraButton;
    Button submitButton;
    Button clearButton;
    ProgressBar progressBar;
    Button galleryButton;
    long lastRefresh = 0;
    public int requestGallery = 2;
    /**
     * Local path of the chosen image, either the camera's target file or the gallery's DATA
     * column; submit passes it to AskQuestionTask2 and clear sets it to null.
     */
    String imagePath;
    private Uri pickedUri;
    long contentLength;

    boolean pickingImage = false;

    @SuppressLint("NewApi")
    public AskQuestionFragment() {
    }

    /**
     * Parses a feed response whose "list" array holds objects with "Post" and "User" members. An
     * empty list makes index dataCount-1 equal -1, which throws; that is caught and logged, and
     * the progress bar is still hidden. The whole shown list is then kept in the feed's cache,
     * so the next start shows it even when this reply held only newer questions or none.
     */
    void loadFeed(JSONObject response){
        try {

            JSONArray jsonArray;
            jsonArray = response.getJSONArray("list");
            int dataCount;

            dataCount = jsonArray.length();
            Gson gson = new Gson();
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(getActivity().getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            //Last stored feed timestamp
            lastTimestamp = preferences.getString("lastnewsfeedtimestamp",null);

            //Get the last timestamp of the newly fetched list and store it
            JSONObject jsonObject = (JSONObject) jsonArray.get(dataCount-1);
            JSONObject postObject = jsonObject.getJSONObject("Post");
            JSONObject userObject = jsonObject.getJSONObject("User");
            String profilePicPath = userObject.getString("profilepic");
            // The stored mark is last_edited_timestamp unless that is the string "0", in which
            // case timestamp is used; e.g. timestamp "1700" with last_edited_timestamp "0" stores
            // "1700".
            if(!postObject.getString("last_edited_timestamp").equals("0")){
                    editor.putString("lastnewsfeedtimestamp",postObject.getString("last_edited_timestamp"));
                    editor.apply();
            }else{
                editor.putString("lastnewsfeedtimestamp",postObject.getString("timestamp"));
                editor.apply();
            }
            // Each item is inserted at index 0, so the reply's order is reversed on screen:
            // [A,B,C] arriving over an older list shows C, B, A and then the older items.
            for (int i = 0 ; i < dataCount; i++){
                JSONObject questionCache = jsonArray.getJSONObject(i);
                ComboItem comboItem = gson.fromJson(questionCache.toString(),ComboItem.class);
                questions.add(0,comboItem);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Log.e(TAG, "Failed to parse JSON due to: " + ex);
        }
        new EditCache().cacheRecentList(questions, getActivity().getApplicationContext());
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds a path under the public Pictures folder named IMG_ plus a time stamp and .jpg, but
     * creates no file itself; it returns null when the folder can't be made or when type is not 1.
     */
    private static File createImageFile(int type){
        File mediaStorageDir;
        mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "VisionNotes");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("VisionNotes", "Oops! Failed create "
                        + "VisionNotes" + " directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile = null;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }
        return mediaFile;
    }


    private void onHomePressed() {

    }

    /**
     * Builds and shows the dialog asking the user to verify, prefilled with the stored email; its
     * list, Verify and cancel buttons go to AccountTypeListener, VerifyClickListener and
     * CancelClickListener. show() does not wait, so the returned text is the prefilled email, not
     * anything typed later.
     */
    private String showVerifyDialog() {
        // get prompts.xml view
        View promptView = getActivity().getLayoutInflater().inflate(R.layout.prompts, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptView);
        alertDialogBuilder.setCancelable(true);
        // setTitle returns the same builder, so the list set through builder below lands in the
        // same dialog.
        final AlertDialog.Builder builder =
                alertDialogBuilder.setTitle("You have to Verify your account before you can Ask Question or Answer");

        final EditText username = (EditText) promptView.findViewById(R.id.value_edit);
        final DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        // The helper stays open because AccountTypeListener reads email and mobile from it
        // whenever the user changes the choice.
        databaseHelper.open();
        username.setText(databaseHelper.getEmail());
        // The pair starts as the email, matching the list's preselected item 0.
        verifyValues[0] = databaseHelper.getEmail();
        verifyValues[1] = "email";


        // A missing or non-numeric country index throws NumberFormatException here; index 0 gets
        // the verify_account_types list, any other the username_types list.
        final int accountType = Integer.parseInt(databaseHelper.getCountryIndex());
        int typeArrayId = R.array.username_types;
        if(accountType == 0) {
            typeArrayId = R.array.verify_account_types;
        }

        builder.setSingleChoiceItems(typeArrayId, 0,
                new AccountTypeListener(this,accountType,databaseHelper, username)
        );


        alertDialogBuilder.setPositiveButton("Verify", new VerifyClickListener(this,username));
        alertDialogBuilder.setNegativeButton("cancel", new CancelClickListener(this));

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        return username.getText().toString();
    }

    /**
     * Decodes the photo at imageUri with inSampleSize 4, so width and height are a quarter and the
     * bitmap holds 1/16 of the pixels. A null imageUri raises the NullPointerException caught
     * below, after the view was already made visible.
     */
    private void showPreviewImage() {
        try {
            imageView.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(),
                    options);
                    imageView.setImageBitmap(bitmap);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


    /**
     * Returns a file Uri for a fresh photo path, or null when createImageFile gives none; onClick
     * checks for that null before starting the camera.
     */
    public Uri createImageUri(int type) {
        File imageFile = createImageFile(type);
        return imageFile == null ? null : Uri.fromFile(imageFile);

    }

    /**
     * questionPanel is only assigned in onOptionsItemSelected, so the menu item must have been
     * used before this runs.
     */
    public void hideQuestionPanel() {
        // Load the animation like this way
        Animation slideInLeftAnimation = AnimationUtils.loadAnimation (getActivity().getApplicationContext(), R.anim.slide_in_up);
                questionPanel.startAnimation(slideInLeftAnimation);
        questionPanel.setVisibility(View.GONE);


    }

    /**
     * Applies an answer screen's result to the question at extra "position": unless "keydown" is
     * true it marks that question answered, then always sets its count to "answercount", re-caches
     * and redraws. E.g. position 2, keydown false, answercount 5 marks item 2 answered with 5
     * answers.
     */
    public void handleAnswerResult(Intent intent){

        if(!intent.getExtras().getBoolean("keydown")){
            questions.get(intent.getExtras().getInt("position"))
                    .getDatasets()
                    .setIfanswered(true);
        }
        questions.get(intent.getExtras().getInt("position"))
                .getDatasets()
                .setAnswers(intent.getExtras().getInt("answercount"));
        EditCache editCache = new EditCache();
        editCache.cacheRecentList(questions,getActivity().getApplicationContext());
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks views up through the activity, so it must run once the fragment's layout is attached,
     * as onActivityCreated ensures. The list created here is the one object every later fetch adds
     * to and the adapter shows.
     */
    public void initViews(){
        questionInput = (EditText)getActivity().findViewById(R.id.ed_question);
        imageView = (ImageView) getActivity().findViewById(R.id.img_user_image);
        cameraButton = (Button)getActivity().findViewById(R.id.image_picker_camera);
        submitButton = (Button)getActivity().findViewById(R.id.btn_submit_question);
        clearButton = (Button)getActivity().findViewById(R.id.btn_clear);
        galleryButton = (Button)getActivity().findViewById(R.id.image_picker_gallery);
        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        preferences = new QuickStartPreferences(getActivity().getApplicationContext());
        session = new DatabaseHelper(getActivity().getApplicationContext());

        recyclerView = (RecyclerView) getActivity().findViewById(R.id.question_recycler_view);
        recyclerView.setHasFixedSize(true);
         layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = (ProgressBar) getActivity().findViewById(R.id.home_progress_bar);
        progressDialog = new ProgressDialog(getActivity());
        // Opened only long enough to read the user id, which fetchFeed and submit both reuse.
        session.open();
        userId = session.getUserId();
        session.close();

        //Adapter to display items
        questions = new ArrayList<>();
        adapter = new MainFeedAdapter(getActivity(),questions,this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the progress bar, which only loadFeed hides, and posts {"User":{userid,
     * lastnewsfeedtimestamp, version}}; the reply goes to loadFeed, while an error is only logged.
     */
    public void fetchFeed(){
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity().getApplicationContext());

        try {

            jsonObject.put("userid", userId);
            lastTimestamp = preferences.getString("lastnewsfeedtimestamp", null);
            // On the first run no timestamp is stored, and putting null removes the key, so the
            // request then goes without lastnewsfeedtimestamp.
            jsonObject.put("lastnewsfeedtimestamp",lastTimestamp);
            jsonObject.put("version",8);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject sendObject = new JSONObject();
        try {
            sendObject.put("User",jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = sendObject.toString();

        // method 1 is a POST request
        JsonCachedRequest jsonCachedRequest = new JsonCachedRequest(Request.Method.POST,
                ApiConfig.recentPostsUrl,
                    body,
                    new FeedResponseListener(this),
                    new FeedErrorListener(this));

        // Volley adds timeout times multiplier after each failed try, so with 1.0 the timeout
        // doubles: 6000, 12000, 24000, 48000 ms over up to four attempts.
        jsonCachedRequest.setRetryPolicy(
                new DefaultRetryPolicy(6000,
                        3,
                        1.0F));
        jsonCachedRequest.setShouldCache(true);

        MySingleton.getInstance(getActivity().getApplicationContext()).addToRequestQueue(jsonCachedRequest);
    }

    /**
     * True only when there is an active network that is connected or connecting; no active network
     * gives false.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Without a network it shows a toast and still calls fetchFeed, so the feed request is made in
     * both cases.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        if (!isNetworkAvailable()) {
            Toast.makeText(getActivity().getApplicationContext(), "Please connect to Internet", Toast.LENGTH_LONG).show();
            fetchFeed();
        } else {
            //Fetch the Main New Feed
            fetchFeed();
        }
    }

    /**
     * Dispatches returns by request code; the camera and gallery branches only update the preview
     * and imagePath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCapture) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the file at imageUri is read; the returned intent is not used for the
                // photo.
                showPreviewImage();
            }
        }else if (requestCode == requestGallery) {

            if (data != null) {

                if (resultCode == Activity.RESULT_OK) {

                    pickedUri = data.getData();


                    // The MediaStore DATA column gives the picked image's file path, kept as
                    // imagePath for the submit.
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getActivity().getContentResolver().query(pickedUri, filePath,
                            null, null, null);   //here data is uri of file
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    String picturePath = c.getString(columnIndex);
                    imagePath = picturePath;
                    c.close();
                    ImageView imageView = (ImageView)getActivity().findViewById(R.id.img_user_image);
                    // Here the whole picture is decoded at full size, unlike the camera preview,
                    // which samples it down.
                    imageView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                }

            }
        }

        // This check runs for every request code, including the camera and gallery ones handled
        // above.
        if(requestCode == ApiConfig.ANSWER_REQUEST){
            handleAnswerResult(data);
        }else {
            assert data != null;
            // Request code 8765 with extra questionasked equal to 1 empties the list and fetches
            // again; loadFeed then refills it and rewrites the cache.
            if(requestCode == 8765 && data != null && data.getExtras().getInt("questionasked") == 1){
                //Asked a new Question,fetch feed again
                questions.clear();
                fetchFeed();
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit_question:
                // Empty text only shows a toast; with no network another toast shows and the panel
                // stays open.
                if(questionInput.getText() != null && questionInput.getText().length() > 0){
                    if(!isNetworkAvailable()){
                        Toast.makeText(getActivity().getApplicationContext(), "Please connect to Internet", Toast.LENGTH_LONG).show();

                    }else{
                        progressDialog.setMessage("Submitting Question...");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCancelable(false);
                        // The current focus view supplies the window token needed to hide the
                        // keyboard. It is read before the panel hides, since hiding it clears the
                        // focus.
                        View view = getActivity().getCurrentFocus();
                        InputMethodManager imm = (InputMethodManager)getActivity()
                                .getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        assert view != null;
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        hideQuestionPanel();
                        progressDialog.setMax(100);
                        progressDialog.show();
                        String question = questionInput.getText().toString();
                        // The task gets the text, the user id read in initViews, and imagePath,
                        // which is null when no image was chosen or after clear.
                        AskQuestionTask2 task = new AskQuestionTask2(this);
                        task.execute(question,
                                userId,imagePath);

                    }

                }else{
                    Toast.makeText(getActivity().getApplicationContext(), "Your Question is empty", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_clear:
                // Hides the panel and drops the chosen image and the text, so a later submit sends
                // no image.
                getActivity().findViewById(R.id.question_box).setVisibility(View.GONE);
                imageUri = null;
                imagePath = null;
                imageView.setImageBitmap(null);
                questionInput.setText("");
                hideQuestionPanel();
                break;
            case R.id.image_picker_camera:
                pickingImage = true;
                imageView.setVisibility(View.VISIBLE);
                Intent takePictureIntent;
                takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    takePictureIntent.putExtra("return-data", true);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                // A fresh IMG_ path on each tap; the camera writes there because of EXTRA_OUTPUT
                // below, and imagePath holds the same path for the upload.
                imageUri = createImageUri(1);
                if (imageUri == null) {
                    // No Pictures folder to keep the photo in.
                    Toast.makeText(getActivity(), "Unable to save a photo", Toast.LENGTH_LONG).show();
                    break;
                }

                imagePath = imageUri.getPath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // start the image capture Intent
                startActivityForResult(takePictureIntent, requestCapture);
                break;
            case R.id.image_picker_gallery:
                imageView.setVisibility(View.VISIBLE);
                // ACTION_PICK on the external images table returns a content Uri, which
                // onActivityResult turns into a file path.
                Intent galleryAction= new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                try {
                    galleryAction.putExtra("return-data", true);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                startActivityForResult(galleryAction, requestGallery);
                pickingImage = true;
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_id, menu);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ask_question, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()){
            case android.R.id.home:
                onHomePressed();
                break;

            case R.id.user_id:
                // The panel opens only when the stored user_activation flag is non-zero; otherwise
                // the verify dialog shows. VerifyTask sets that flag back to 0 on a failed reply.
                if(preferences.readInt("user_activation",0) != 0) {
                    questionPanel = (LinearLayout) getActivity().findViewById(R.id.question_box);
                    // The same item toggles: GONE slides the panel in, VISIBLE hides it and drops
                    // the preview image.
                    if(questionPanel.getVisibility() == View.GONE) {
                        Animation slideInLeftAnimation = AnimationUtils.loadAnimation (getActivity().getApplicationContext(), R.anim.slide_in_down);
                                questionPanel.startAnimation(slideInLeftAnimation);
                        questionPanel.setVisibility(View.VISIBLE);
                    } else {
                        hideQuestionPanel();
                        imageUri = null;
                        imageView.setImageBitmap(null);

                    }
                } else {

                    showVerifyDialog();
                }
        }

        // Every item, handled or not, returns the default handler's result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The activation item is made visible each time the menu is prepared.
        activationMenuItem = menu.findItem(R.id.user_id);
        activationMenuItem.setVisible(true);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can cause this fragment to be recreated. The target file URI and its path
        // are saved so onActivityResult can still find the photo and the question still sends it.
        outState.putParcelable("file_uri", imageUri);
        outState.putString("image_path", imagePath);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Restore the image uri
        if (savedInstanceState != null) {
            // Missing keys give null, the same as a fresh start.
            imageUri = savedInstanceState.getParcelable("file_uri");
            imagePath = savedInstanceState.getString("image_path");

        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

}
