/*
 * Feeds a ListView with one question row followed by its answer rows. List position 0 is built
 * from feedItems, and each later position p is built from answerItems at p - 1. Each row is
 * inflated fresh and given click listeners that hold the adapter and the row's index. Those
 * listeners read the package-private fields here at click time. currentItem and the question views
 * are set only by buildFeedView, and thankButton and thankCountView only by buildAnswerView, so
 * each points at the most recently built row of its kind.
 */
package app.quiz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.FeedImageView;
import com.belnodex.visionnotes.asq.app.QuestionActivity;
import com.belnodex.visionnotes.asq.data.AnsItem;
import com.belnodex.visionnotes.asq.data.FeedItem;
import com.belnodex.visionnotes.base.MySingleton;
import com.belnodex.visionnotes.base.QuickStartPreferences;

import java.util.List;

public class QuestionFeedAdapter extends BaseAdapter {
    /**
     * Request code passed with startActivityForResult when the answer screen is opened.
     */
    static int ANSWER_REQUEST_CODE = 6543;
    private LayoutInflater inflater;
    int pendingPosition;
    /**
     * Vote endpoint chosen by the last thank tap, and sent along with the request.
     */
    String currentVoteUrl;
    TextView thankCountView;
    TextView usernameView;
    TextView answerTextView;
    TextView timeView;
    TextView userIdView;
    Button thankButton;
    Button menuButton;
    FeedImageView answerImageView;
    NetworkImageView profileImageView;
    ImageLoader imageLoader;
    ImageLoader profileImageLoader;
    TextView goodiesCountView;
    TextView answersCountView;
    FeedItem currentItem;
    Button clapButton;
    Button answerButton;
    /**
     * Clap state of the question, read just before a clap tap flips it.
     */
    boolean wasClapped;
    /**
     * Clap state of the question, recorded when the answer screen is opened.
     */
    boolean clapStateOnOpen;
    /**
     * Vote endpoint chosen by the last clap tap: clapUrl to add a clap, unclapUrl to remove one.
     */
    String feedVoteUrl;
    /**
     * Thank and clap share endpoints: up.json adds a vote and down.json removes it.
     */
    String thankUrl;
    String unthankUrl;
    String clapUrl;
    String unclapUrl;
    Context context;
    List<FeedItem> feedItems;
    List<AnsItem> answerItems;
    QuestionActivity activity;
    QuickStartPreferences preferences;
    int userId;

    public QuestionFeedAdapter(Context context, List<FeedItem> feedItems, List<AnsItem> answerItems, QuestionActivity activity) {
        this.thankUrl = "https://notes.example/visionnotes/asq/rest_votes/vote/up.json";
        this.unthankUrl = "https://notes.example/visionnotes/asq/rest_votes/vote/down.json";
        this.clapUrl = "https://notes.example/visionnotes/asq/rest_votes/vote/up.json";
        this.unclapUrl = "https://notes.example/visionnotes/asq/rest_votes/vote/down.json";
        this.context = context;
        this.feedItems = feedItems;
        this.answerItems = answerItems;
        this.activity = activity;
        this.preferences = new QuickStartPreferences(activity.getApplicationContext());
        // Read once here, with 0 when the preference is absent, and compared with item authors to
        // block votes on the user's own posts.
        this.userId = this.preferences.readInt("user_id", 0);
    }

    /**
     * Once shown, the dialog closes only through its buttons, since back presses and outside taps
     * are disabled. Yes hands postId and userId to DeletePostConfirmListener.
     */
    final void confirmDelete(int postId, int userId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage("Are you sure?");
        builder.setPositiveButton("Yes", new DeletePostConfirmListener(this, postId, userId));
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DismissDialogListener2(this));
        builder.create().show();
    }

    final void showReportDialog(int postId, int userId) {
        // A one-slot array lets the choice listener write the picked index and the submit listener
        // read it later. It starts at 0, so submitting without a tap reports the first reason.
        final int[] selectedReason = new int[]{0};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setCancelable(true);
        builder.setTitle("Why it should be Removed");
        // Read from the same array resource as the choice list, so an index from the list selects
        // the matching reason text.
        String[] reasons = this.activity.getResources().getStringArray(R.array.reason_choices);
        builder.setSingleChoiceItems(R.array.reason_choices, selectedReason[0], new ReasonChoiceListener(this, selectedReason));
        // ReportSubmitListener takes userId before postId, the reverse of this method's parameter
        // order.
        builder.setPositiveButton("Submit", new ReportSubmitListener(this, userId, postId, reasons, selectedReason));
        builder.setNegativeButton("Cancel", new ReportCancelListener(this));
        builder.create().show();
    }

    /**
     * Sets currentItem and the shared question views before attaching listeners, because those
     * listeners read them when tapped.
     */
    public View buildFeedView(int position, View convertView, ViewGroup parent) {
        currentItem = (FeedItem) getItem(position);
        if (this.inflater == null)
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is replaced by a freshly inflated layout on every call, so rows are never
        // recycled.
        convertView = this.inflater.inflate(R.layout.asq_ques, null);
        // getView assigns both loaders before calling this, so these null checks matter only when
        // buildFeedView is called directly.
        if (this.imageLoader == null)
            this.imageLoader = MySingleton.getInstance(this.context).getImageLoader();
        if (this.profileImageLoader == null)
            this.profileImageLoader = MySingleton.getInstance(this.activity.getApplicationContext()).getImageLoader();

        this.menuButton = convertView.findViewById(R.id.item_menu);
        goodiesCountView = convertView.findViewById(R.id.item_gcount);
        answersCountView = convertView.findViewById(R.id.item_acount);
        // With zero claps, the label's visibility is left as the layout sets it.
        if (currentItem.getGoodies() != 0) {
            goodiesCountView.setText(Integer.toString(currentItem.getGoodies()));
            this.goodiesCountView.setVisibility(View.VISIBLE);
        }
        clapButton = convertView.findViewById(R.id.item_clap);
        this.clapButton.setOnClickListener(new ClapClickListener(this, position));
        answerButton = convertView.findViewById(R.id.item_answer);
        answerButton.setOnClickListener(new AnswerClickListener(this, position));
        TextView usernameView = convertView.findViewById(R.id.ques_username);
        usernameView.setOnClickListener(new FeedUserClickListener(this, position));
        TextView timeView = convertView.findViewById(R.id.ques_time);
        TextView questionTextView = convertView.findViewById(R.id.ques_question);
        TextView urlTextView = convertView.findViewById(R.id.ques_url);
        NetworkImageView profileImageView = convertView.findViewById(R.id.ques_profile_image);
        profileImageView.setOnClickListener(new ProfileOpenClickListener(this, position));
        FeedImageView answerImageView = convertView.findViewById(R.id.ques_feed_image);
        answerImageView.setOnClickListener(new NoOpClickListener(this));
        usernameView.setText(currentItem.getUsername());
        // The timestamp string holds seconds, and times 1000 gives milliseconds; a value 120
        // seconds in the past shows as 2 minutes ago. A non-numeric string makes Long.parseLong
        // throw out of getView.
        timeView.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(currentItem.getTimeStamp()) * 1000, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));
        if (!TextUtils.isEmpty(currentItem.getQuestion())) {
            questionTextView.setText(currentItem.getQuestion());
            questionTextView.setVisibility(View.VISIBLE);
        }

        if (currentItem.getUrl() != null) {
            // Both the link target and its text are HTML-escaped, so an ampersand or a quote in
            // the URL cannot break the anchor markup.
            urlTextView.setText(Html.fromHtml("<a href=\"" + TextUtils.htmlEncode(currentItem.getUrl()) + "\">" + TextUtils.htmlEncode(currentItem.getUrl()) + "</a> "));

            // Without LinkMovementMethod the link renders, but tapping it does nothing.
            urlTextView.setMovementMethod(LinkMovementMethod.getInstance());
            urlTextView.setVisibility(View.VISIBLE);
        } else {
            urlTextView.setVisibility(View.GONE);
        }
        profileImageView.setImageUrl(currentItem.getProfilePic(), this.profileImageLoader);
        if (currentItem.getImage() != null) {
            answerImageView.setImageUrl(currentItem.getImage(), this.imageLoader);
            answerImageView.setVisibility(View.VISIBLE);
            answerImageView.setResponseObserver(new NoOpLoadingListener(this));
        } else {
            answerImageView.setVisibility(View.GONE);
        }
        // Zero answers hides the count with INVISIBLE, keeping its space, whereas absent images
        // use GONE.
        if (currentItem.getAnswers() != 0) {
            answersCountView.setText(Integer.toString(currentItem.getAnswers()));
            this.answersCountView.setVisibility(View.VISIBLE);
        } else {
            this.answersCountView.setVisibility(View.INVISIBLE);
        }
        // The answer button is always visible; only its image shows whether the question has been
        // answered.
        if (currentItem.getIfanswered()) {
            this.answerButton.setVisibility(View.VISIBLE);
            this.answerButton.setBackgroundResource(R.drawable.asq_ic_ans_done);
        } else {
            this.answerButton.setVisibility(View.VISIBLE);
            this.answerButton.setBackgroundResource(R.drawable.asq_ic_ans);
        }
        if (currentItem.getIfgoodies()) {
            this.clapButton.setVisibility(View.VISIBLE);
            this.clapButton.setBackgroundResource(R.drawable.asq_clapped);
        } else {
            this.clapButton.setVisibility(View.VISIBLE);
            this.clapButton.setBackgroundResource(R.drawable.asq_clap);
        }
        menuButton.setOnClickListener(new PostMenuClickListener(this, position));
        return convertView;
    }

    /**
     * position is decremented first. For list position 3 it becomes 2, getItem(3) returns
     * answerItems.get(2), and the listeners receive 2 as an index into answerItems.
     */
    public View buildAnswerView(int position, View convertView, ViewGroup parent) {
        position--;
        AnsItem answerItem = (AnsItem) getItem(position + 1);
        // Unlike buildFeedView, this looks up the inflater on every call.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = this.inflater.inflate(R.layout.question_answer_item, null);
        if (this.imageLoader == null)
            this.imageLoader = MySingleton.getInstance(this.context).getImageLoader();
        this.menuButton = convertView.findViewById(R.id.ans_menu);
        this.thankCountView = convertView.findViewById(R.id.ans_thc_item);
        this.thankButton = convertView.findViewById(R.id.ans_thank_item);
        this.userIdView = convertView.findViewById(R.id.ans_userid);

        this.usernameView = convertView.findViewById(R.id.ans_username);
        CharSequence timeText;
        this.timeView = convertView.findViewById(R.id.ans_time);

        this.answerTextView = convertView.findViewById(R.id.ans_text);
        this.profileImageView = convertView.findViewById(R.id.ans_profile_image);
        this.answerImageView = convertView.findViewById(R.id.ans_feed_image);

        // A thank tap calls notifyDataSetChanged, so this check runs again and hides a count that
        // has dropped to 0.
        if (answerItem.getThankCount() != 0) {
            this.thankCountView.setVisibility(View.VISIBLE);
            this.thankCountView.setText(Integer.toString(answerItem.getThankCount()));
        } else {
            this.thankCountView.setVisibility(View.INVISIBLE);
        }
        if (answerItem.getIfThnak()) {
            this.thankButton.setBackgroundResource(R.drawable.ic_thnks);
        } else {
            this.thankButton.setBackgroundResource(R.drawable.ic_thnks_unselec);
        }
        // Gets the answer index and the AnsItem itself, which is the element of answerItems at
        // that index.
        this.thankButton.setOnClickListener(new ThankClickListener(this, position, answerItem));
        this.answerTextView.setText(answerItem.getAnswer());
        this.profileImageView.setImageUrl(answerItem.getProfilePic(), this.imageLoader);
        this.profileImageView.setOnClickListener(new AnswerProfileClickListener(this , position));
        this.usernameView.setText(answerItem.getUsername());
        this.usernameView.setOnClickListener(new FeedProfileClickListener(this , position));
        timeText = DateUtils.getRelativeTimeSpanString(Long.parseLong(answerItem.getTimeStamp()) * 1000, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
        this.timeView.setText(timeText);
        if (answerItem.getImage() != null) {
            this.answerImageView.setImageUrl(answerItem.getImage(), this.imageLoader);
            this.answerImageView.setVisibility(View.VISIBLE);
        } else {
            this.answerImageView.setVisibility(View.GONE);
        }
        this.userIdView.setText(Integer.toString(answerItem.getUserid()));
        this.menuButton.setOnClickListener(new AnswerMenuClickListener(this, answerItem));
        return convertView;
    }

    @Override
    public int getCount() {
        // With one question and four answers this returns 5: the question at position 0 and the
        // answers at positions 1 to 4.
        return this.feedItems.size() + this.answerItems.size();
    }

    // Position 0 is the question, the following positions are its answers
    @Override
    public Object getItem(int location) {
        if (location == 0) {
            return this.feedItems.get(location);
        } else {
            return this.answerItems.get(location - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just list positions, so they shift when answers are removed.
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both loaders come from the same MySingleton instance and are refreshed for every row,
        // before the build methods' own null checks run.
        this.imageLoader = MySingleton.getInstance(this.context.getApplicationContext()).getImageLoader();
        this.profileImageLoader = MySingleton.getInstance(this.context.getApplicationContext()).getImageLoader();
        if (position == 0) {
            return buildFeedView(position, convertView, parent);
        }
        return buildAnswerView(position, convertView, parent);
    }
}
