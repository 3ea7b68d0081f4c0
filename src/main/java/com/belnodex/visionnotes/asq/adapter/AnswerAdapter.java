/*
 * Binds a list of AnsItem answers into RecyclerView rows built from the answer_item layout, and
 * opens the report and delete dialogs for an answer. The constructor resolves the current user's
 * id once. onCreateViewHolder inflates a row and AnsViewHolder looks up its child views a single
 * time. onBindViewHolder then fills those views from the item at the given position and attaches
 * fresh listeners to the thank button, avatar, name and more button. Each listener is built with
 * this adapter and the bound position, which gives it the public list, the user id and the two
 * dialog methods held here.
 */
package com.belnodex.visionnotes.asq.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.quiz.AnswerMoreMenuClickListener;
import app.quiz.AnswerUserClickListener;
import app.quiz.CancelDialogListener;
import app.quiz.DeleteAnswerConfirmListener;
import app.quiz.DismissDialogListener;
import app.quiz.DatabaseHelper;
import app.quiz.RadioSelectionListener;
import app.quiz.ReportReasonConfirmListener;
import app.quiz.ThankAnswerClickListener;
import app.quiz.UserProfileClickListener;

import com.android.volley.toolbox.ImageLoader;
import com.belnodex.visionnotes.asq.data.AnsItem;
import com.belnodex.visionnotes.base.MySingleton;
import com.belnodex.visionnotes.base.QuickStartPreferences;
import com.android.volley.toolbox.NetworkImageView;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.FeedImageView;

import java.util.List;

@SuppressWarnings("ALL")
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnsViewHolder> {
    /**
     * Final and assigned only in the constructor, so the adapter keeps this id for its whole life
     * even if the stored id changes later.
     */
    public final int userid_fromidb;
    public String thankupUrl = "http://api.example/visionnotes/asq/rest_votes/vote/up.json";
    public String thankdownUrl = "http://api.example/visionnotes/asq/rest_votes/vote/down.json";
    public Activity activity;
    public List<AnsItem> ansItems;
    /**
     * Holds the row position passed to the most recent report_as_spam call, written before that
     * dialog is built.
     */
    public int more_option_position;
    public String ifthankUrl;
    /**
     * Both loaders start null and are filled from MySingleton on the first bind, then reused for
     * every later row.
     */
    ImageLoader imageLoader;
    ImageLoader profile_pic_imageloader;
    private int pass_position_to_report_spam_on_execute;

    /**
     * Keeps the caller's list by reference, so items changed through that list appear only after
     * the adapter is notified of the change.
     */
    public AnswerAdapter(Activity activity, List<AnsItem> ansItems) {
        this.activity = activity;
        this.ansItems = ansItems;
        QuickStartPreferences quickStartPreferences = new QuickStartPreferences(activity.getApplicationContext());

        DatabaseHelper notesDatabase = new DatabaseHelper(activity);
        notesDatabase.open();
        // The user id comes from preferences under "user_id", falling back to the id stored in
        // DatabaseHelper; the database is open only for this one read.
        userid_fromidb = quickStartPreferences.readInt("user_id", notesDatabase.getUserIdNumber());
        notesDatabase.close();
    }

    /**
     * Inserts at pos and notifies only that insertion, so RecyclerView animates a single new row.
     * pos must lie between 0 and the current size; e.g. pos 0 puts the item on top and shifts
     * every other row down by one.
     */
    public void add(AnsItem answerItem, int pos) {
        ansItems.add(pos, answerItem);
        notifyItemInserted(pos);
    }

    /**
     * Unlike add, this sends no change notification, so the RecyclerView keeps showing the old
     * rows until a notify method is called.
     */
    public void clear() {
        ansItems.clear();
    }

    public Object getItem(int position) {
        return ansItems.get(position);
    }

    @Override
    public int getItemCount() {
        return ansItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable: after add at 0, every earlier row
        // gets an id one higher.
        return position;
    }


    @Override
    public void onBindViewHolder(final AnsViewHolder viewHolder, final int position) {


        if (imageLoader == null)
            imageLoader = MySingleton.getInstance(activity.getApplicationContext()).getImageLoader();
        if (profile_pic_imageloader == null)
            profile_pic_imageloader = MySingleton.getInstance(activity.getApplicationContext()).getImageLoader();

        final AnsItem ansItem = ansItems.get(position);

        final String answer = ansItem.getAnswer();
        int thankcountinparticularanswer = ansItem.getThankCount();
        // A zero count is hidden with INVISIBLE rather than GONE, so the text keeps its space and
        // the thank button stays in the same place on rows with and without thanks.
        if (thankcountinparticularanswer != 0) {
            viewHolder.thankcounts.setVisibility(View.VISIBLE);
            viewHolder.thankcounts.setText(Integer.toString(thankcountinparticularanswer));
        } else {
            viewHolder.thankcounts.setVisibility(View.INVISIBLE);
        }
        // Unboxing in the if below requires getIfThnak to return a non-null value.
        Boolean ifthnak = ansItem.getIfThnak();
        // thank button background depends on whether this user already thanked
        if (ifthnak) {
            viewHolder.ifthankyou.setBackgroundResource(R.drawable.ic_thumb_up_blue_48dp);
        } else {

            viewHolder.ifthankyou.setBackgroundResource(R.drawable.ic_thumb_up_gray_48dp);
        }

        // A new listener is made on every bind and replaces the one a recycled holder carried, so
        // a click always refers to the item bound last.
        viewHolder.ifthankyou.setOnClickListener(new ThankAnswerClickListener(AnswerAdapter.this, ansItem, position, viewHolder));

        viewHolder.Answer.setText(answer);

        viewHolder.profilepic.setImageUrl(ansItem.getProfilePic(), profile_pic_imageloader);
        viewHolder.profilepic.setOnClickListener(new UserProfileClickListener(AnswerAdapter.this, position));


        viewHolder.UserName.setText(ansItem.getUsername());

        viewHolder.UserName.setOnClickListener(new AnswerUserClickListener(AnswerAdapter.this, position));


        // The stored timestamp is in seconds, and multiplying by 1000 gives milliseconds; e.g.
        // "90" becomes 90000. A non-numeric string throws NumberFormatException here.
        long timestampInLong = Long.parseLong(ansItem.getTimeStamp()) * 1000;
        // SECOND_IN_MILLIS is the smallest unit, so a very recent answer reads as something like
        // "30 seconds ago" instead of being rounded to minutes.
        CharSequence prettyTime = DateUtils.getRelativeTimeSpanString(
                timestampInLong, System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS);
        viewHolder.timeStamp.setText(prettyTime);
        // Both branches set visibility because holders are recycled. GONE also collapses the
        // space, so an answer with no image takes no room for one.
        if (ansItem.getImage() != null) {
            viewHolder.image.setImageUrl(ansItem.getImage(), imageLoader);
            viewHolder.image.setVisibility(View.VISIBLE);
        } else {
            viewHolder.image.setVisibility(View.GONE);

        }
        viewHolder.ansuserid.setText(Integer.toString(ansItem.getUserid()));
        viewHolder.more.setOnClickListener(new AnswerMoreMenuClickListener(AnswerAdapter.this, viewHolder, position));
    }


    /**
     * Shows a single-choice dialog of reasons from R.array.reason_choices. The chosen index is
     * kept in a one-element array, a mutable holder handed to both the radio listener and the
     * submit listener. It starts at 0, which also preselects the first reason. items comes from
     * the same resource, so choice[0] indexes it directly; e.g. a value of 2 names items[2].
     */
    public final void report_as_spam(final int more_option_position, final String answerid) {

        final int[] choice = {0};
        this.more_option_position = more_option_position;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // First, set basic elements of builder

        builder.setCancelable(true);
        builder.setTitle("Why it should be Removed");
        // Get the report reasons array from the resources and store it
        final String[] items = activity.getResources().getStringArray(R.array.reason_choices);

        builder.setSingleChoiceItems(
                R.array.reason_choices,
                choice[0],
                new RadioSelectionListener(AnswerAdapter.this, choice)
        );

        builder.setPositiveButton(
                "Submit",
                new ReportReasonConfirmListener(AnswerAdapter.this, answerid, more_option_position, items, choice));

        builder.setNegativeButton(
                "Cancel",

                new CancelDialogListener(AnswerAdapter.this));

        AlertDialog dialog = builder.create();
        dialog.show();


    }

    /**
     * setCancelable(false) means Back or a tap outside does not close this dialog, so only Yes or
     * Cancel ends it; Yes passes the row position and answer id on to DeleteAnswerConfirmListener.
     */
    public final void delete_ques(final int more_option_position, final String answerid) {
        AlertDialog.Builder ED = new AlertDialog.Builder(activity);
        ED.setMessage("Are you sure?");
        ED.setPositiveButton("Yes",
                new DeleteAnswerConfirmListener(AnswerAdapter.this, more_option_position, answerid));
        ED.setCancelable(false);
        ED.setNegativeButton("Cancel",

                new DismissDialogListener(AnswerAdapter.this));
        ED.create().show();

    }

    @Override
    public AnsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so that RecyclerView can attach the row itself while the row still
        // gets the parent's layout params.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.answer_item, viewGroup, false);

        return new AnsViewHolder(itemView);
    }

    @SuppressWarnings("ALL")
    public static class AnsViewHolder extends RecyclerView.ViewHolder {
        public Button more;
        public TextView thankcounts;
        public Button ifthankyou;
        TextView UserName;
        TextView ansuserid;
        NetworkImageView profilepic;
        TextView timeStamp;
        TextView Answer;
        FeedImageView image;

        public AnsViewHolder(View itemView) {
            super(itemView);
            more = (Button) itemView.findViewById(R.id.anwer_more_items);
            thankcounts = (TextView) itemView.findViewById(R.id.thnak_counts);
            ifthankyou = (Button) itemView.findViewById(R.id.ifthankyou);
            ansuserid = (TextView) itemView.findViewById(R.id.answer_user_id);
            UserName = (TextView) itemView.findViewById(R.id.answer_username);
            timeStamp = (TextView) itemView.findViewById(R.id.AnsAct_timeStamp);
            Answer = (TextView) itemView.findViewById(R.id.answer);
            profilepic = (NetworkImageView) itemView.findViewById(R.id.answer_feed_profilePic);
            image = (FeedImageView) itemView
                    .findViewById(R.id.answer_feedImage);

        }
    }
}
