/*
 * Binds ComboItem feed posts into feed_item rows showing the author, time, question text, link,
 * image, and the answer and goody counts, and offers report and delete dialogs for a post. The
 * author's picture and name are read from getuDatasets, and the post fields from getDatasets.
 * onBindViewHolder fills a MainFeedViewHolder from the item at a position and attaches listeners
 * that receive this adapter and that position, which gives them the public list, fragment,
 * preferences and user id held here. Both dialogs are built on the AskQuestionFragment's activity
 * and resources, so that fragment has to be attached when they open.
 */
package com.belnodex.visionnotes.asq.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.quiz.AdapterDeleteListener;
import app.quiz.AdapterProfileClickListener;
import app.quiz.AnswerClickListener2;
import app.quiz.AskQuestionFragment;
import app.quiz.CancelDialogListener;
import app.quiz.DeleteConfirmListener;
import app.quiz.DialogDismissListener;
import app.quiz.FeedImageCallback;
import app.quiz.FeedImageClickListener;
import app.quiz.GoodiesClickListener;
import app.quiz.MoreOptionsClickListener;
import app.quiz.DatabaseHelper;
import app.quiz.SingleChoiceListener;
import app.quiz.UserProfileClickListener2;

import com.android.volley.toolbox.ImageLoader;
import com.belnodex.visionnotes.asq.data.ComboItem;
import com.belnodex.visionnotes.base.EditCache;
import com.belnodex.visionnotes.base.MySingleton;
import com.belnodex.visionnotes.base.QuickStartPreferences;
import com.android.volley.toolbox.NetworkImageView;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.FeedImageView;

import java.util.List;

@SuppressWarnings("ALL")
public class MainFeedAdapter extends RecyclerView.Adapter<MainFeedAdapter.MainFeedViewHolder> {
    /**
     * Final and assigned only in the constructor, so the adapter keeps this id for its whole life.
     */
    public final int userid_fromidb;
    public String goodyupUrl = "http://api.example/visionnotes/asq/rest_votes/vote/up.json";
    public Context context;
    public String goodydownUrl = "http://api.example/visionnotes/asq/rest_votes/vote/down.json";
    /**
     * Replaced by a new EditCache on every bind, so it holds the instance created for the most
     * recently bound row.
     */
    public EditCache editcache;
    public QuickStartPreferences quickStartPreferences;
    public boolean feedimagehai = false;
    public Activity activity;
    public List<ComboItem> comboItems;
    public AskQuestionFragment asqFragment;
    /**
     * Holds the row position given to the most recent report_as_spam call, written before the
     * dialog is built.
     */
    public int more_option_position;
    ImageLoader imageLoader;
    ImageLoader profile_pic_imageloader;
    int pass_position_to_report_spam_on_execute;

    /**
     * The list is kept by reference, and the user id is resolved from preferences with a
     * DatabaseHelper fallback, as in AnswerAdapter.
     */
    public MainFeedAdapter(Activity activity, List<ComboItem> comboItems, AskQuestionFragment askQuestionFragment) {
        this.activity = activity;
        this.comboItems = comboItems;
        this.asqFragment = askQuestionFragment;
        quickStartPreferences = new QuickStartPreferences(activity.getApplicationContext());

        DatabaseHelper notesDatabase = new DatabaseHelper(activity);
        notesDatabase.open();
        userid_fromidb = quickStartPreferences.readInt("user_id", notesDatabase.getUserIdNumber());
        notesDatabase.close();
    }

    /**
     * Empties the list without sending a change notification, so the RecyclerView shows old rows
     * until it is notified.
     */
    public void clear() {
        comboItems.clear();
    }

    public Object getItem(int position) {
        return comboItems.get(position);
    }

    @Override
    public int getItemCount() {
        return comboItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they shift whenever a row is inserted or removed above.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final MainFeedViewHolder viewHolder, final int position) {


        editcache = new EditCache();
        // The loaders are fetched from MySingleton only on the first bind; later binds reuse the
        // fields.
        if (imageLoader == null)
            imageLoader = MySingleton.getInstance(activity.getApplicationContext()).getImageLoader();
        if (profile_pic_imageloader == null)
            profile_pic_imageloader = MySingleton.getInstance(activity.getApplicationContext()).getImageLoader();


        // Getting the correct item from the data array
        final ComboItem comboItem = (ComboItem) getItem(position);

        // A zero goody count, like a zero answer count below, is made INVISIBLE rather than GONE,
        // so it keeps its space and the buttons line up across rows.
        int goodiecount_in_particular_post = comboItem.getDatasets().getGoodies();

        if (goodiecount_in_particular_post != 0) {
            viewHolder.goodiescount.setText(Integer.toString(goodiecount_in_particular_post));
            viewHolder.goodiescount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.goodiescount.setVisibility(View.INVISIBLE);
        }


        // user profile pic
        viewHolder.profilePic.setImageUrl(comboItem.getuDatasets().getProfilePic(), profile_pic_imageloader);
        // Listeners are rebuilt on each bind, so a recycled holder never keeps the position of the
        // row it showed before.
        viewHolder.profilePic.setOnClickListener(new AdapterProfileClickListener(MainFeedAdapter.this, position));
        // user name update
        viewHolder.name.setText(comboItem.getuDatasets().getUsername());

        viewHolder.name.setOnClickListener(new UserProfileClickListener2(MainFeedAdapter.this, position));


        // Converting timestamp into x ago format
        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(
                Long.parseLong(comboItem.getDatasets().getTimeStamp()) * 1000,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
        // The timestamp was read as seconds and multiplied by 1000 above; e.g. a value 120 seconds
        // before now is shown as "2 minutes ago". A non-numeric value throws
        // NumberFormatException.
        viewHolder.timestamp.setText(timeAgo);

        // Chcek for empty status message
        if (!TextUtils.isEmpty(comboItem
                .getDatasets().getQuestion())) {
            // isEmpty treats both null and "" as empty, and either one hides the text with GONE,
            // which collapses its space.
            viewHolder.statusMsg.setText(comboItem.getDatasets().getQuestion());
            viewHolder.statusMsg.setVisibility(View.VISIBLE);
        } else {
            // status is empty, remove from view
            viewHolder.statusMsg.setVisibility(View.GONE);
        }

        // Checking for null feed url
        if (comboItem.getDatasets().getUrl() != null) {
            // The URL is HTML-encoded before going into the anchor, so a quote or & in it stays
            // inside the href value; e.g. & becomes &amp;.
            String escapedUrl = TextUtils.htmlEncode(comboItem.getDatasets().getUrl());
            // Html.fromHtml turns the anchor into a link span and decodes the escaped text back
            // for display; the LinkMovementMethod set below is what makes a tap on that span open
            // the link.
            viewHolder.url.setText(Html.fromHtml("<a href=\"" + escapedUrl + "\">"
                    + escapedUrl + "</a> "));

            // Making url clickable
            viewHolder.url.setMovementMethod(LinkMovementMethod
                    .getInstance());
            viewHolder.url.setVisibility(View.VISIBLE);
        } else {
            // url is null, remove from the view
            viewHolder.url.setVisibility(View.GONE);
        }


        // Feed question image
        if (comboItem.getDatasets().getImage() != null) {
            // The response observer is attached only when there is an image to load, and
            // FeedImageCallback is given this adapter.
            viewHolder.feedImageView.setImageUrl(comboItem.getDatasets().getImage(),
                    imageLoader);
            viewHolder.feedImageView.setVisibility(View.VISIBLE);
            viewHolder.feedImageView
                    .setResponseObserver(new FeedImageCallback(MainFeedAdapter.this));
        } else {
            // GONE has to be set here because a recycled holder may still hold the previous row's
            // image.
            viewHolder.feedImageView.setVisibility(View.GONE);


        }


        // The click listener is set whatever the visibility; a GONE view receives no taps, so it
        // only acts on rows that show an image.
        viewHolder.feedImageView.setOnClickListener(new FeedImageClickListener(MainFeedAdapter.this, position));


        final int answercount = comboItem.getDatasets().getAnswers();

        if (answercount != 0) {
            viewHolder.answerscount.setText(Integer.toString(answercount));
            viewHolder.answerscount.setVisibility(View.VISIBLE);

        } else {
            viewHolder.answerscount.setVisibility(View.INVISIBLE);
        }

        // Unboxing in the if below requires getIfanswered to return a non-null value.
        final Boolean ifanswered = comboItem.getDatasets().getIfanswered();

        // answer button background depends on whether this user already answered
        if (ifanswered) {
            // Visibility is set to VISIBLE in both branches, so the answer button shows whatever
            // state the recycled holder was left in.
            viewHolder.ifanswered.setVisibility(View.VISIBLE);
            viewHolder.ifanswered.setBackgroundResource(R.drawable.asq_ic_ans_done);
        } else {
            viewHolder.ifanswered.setVisibility(View.VISIBLE);
            viewHolder.ifanswered.setBackgroundResource(R.drawable.asq_ic_ans);
        }

        viewHolder.ifanswered.setOnClickListener(
                new AnswerClickListener2(MainFeedAdapter.this, position, viewHolder));


        final Boolean ifgoody = comboItem.getDatasets().getIfgoodies();

        // goody button background depends on whether this user already gave a goody
        if (ifgoody) {
            viewHolder.ifgoody.setVisibility(View.VISIBLE);
            viewHolder.ifgoody.setBackgroundResource(R.drawable.asq_clapped);

        } else {
            viewHolder.ifgoody.setVisibility(View.VISIBLE);
            viewHolder.ifgoody.setBackgroundResource(R.drawable.asq_clap);

        }


        // Unlike the other listeners, this one also receives the ComboItem itself, along with the
        // position and the holder.
        viewHolder.ifgoody.setOnClickListener(new GoodiesClickListener(MainFeedAdapter.this, position, viewHolder, comboItem));

        viewHolder.more.setOnClickListener(new MoreOptionsClickListener(MainFeedAdapter.this, viewHolder, position));

    }

    /**
     * Builds the same kind of reason dialog as in AnswerAdapter, but the dialog context and the
     * reason strings come from asqFragment, which must be attached to an activity. The one-element
     * choice array starts at 0, which preselects the first reason. items is read from the same
     * resource, so choice[0] indexes it; e.g. 1 selects items[1].
     */
    @SuppressWarnings("deprecation")
    public final void report_as_spam(final int fromposition, final int ques_id) {

        final int[] choice = {0};
        this.more_option_position = fromposition;
        AlertDialog.Builder builder = new AlertDialog.Builder(asqFragment.getActivity());

        // First, set basic elements of builder

        builder.setCancelable(true);
        builder.setTitle("Why it should be Removed");
        // Get the report reasons array from the resources and store it
        final String[] items = asqFragment.getResources().getStringArray(R.array.reason_choices);

        builder.setSingleChoiceItems(
                R.array.reason_choices,
                choice[0],
                new SingleChoiceListener(MainFeedAdapter.this, choice)
        );

        builder.setPositiveButton(
                "Submit",
                new AdapterDeleteListener(MainFeedAdapter.this, ques_id, fromposition, items, choice));

        builder.setNegativeButton(
                "Cancel",

                new CancelDialogListener(MainFeedAdapter.this));

        AlertDialog dialog = builder.create();
        dialog.show();


    }

    /**
     * This is a yes/no dialog that cannot be cancelled, so only a button press dismisses it. Yes
     * hands the row position and ques_id to DeleteConfirmListener.
     */
    public final void delete_ques(final int fromposition, int ques_id) {
        AlertDialog.Builder ED = new AlertDialog.Builder(asqFragment.getActivity());
        ED.setMessage("Are you sure?");
        ED.setPositiveButton("Yes",
                new DeleteConfirmListener(MainFeedAdapter.this, fromposition, ques_id));
        ED.setCancelable(false);
        ED.setNegativeButton("Cancel",

                new DialogDismissListener(MainFeedAdapter.this));
        ED.create().show();

    }

    @Override
    public MainFeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself while the row still
        // uses the parent's layout params.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.feed_item, viewGroup, false);

        return new MainFeedViewHolder(itemView);
    }

    @SuppressWarnings("ALL")
    public static class MainFeedViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        public TextView answerscount;
        public TextView goodiescount;
        NetworkImageView profilePic;
        public String ifgoodyUrl;
        TextView timestamp;
        TextView statusMsg;
        TextView url;
        FeedImageView feedImageView;
        public Button more;
        Button ifgoody;
        Button ifanswered;
        TextView useridofpost;


        public MainFeedViewHolder(View itemView) {
            super(itemView);

            more = (Button) itemView.findViewById(R.id.feed_more_items);
            goodiescount = (TextView) itemView.findViewById(R.id.goodiescount);
            answerscount = (TextView) itemView.findViewById(R.id.answercount);
            ifgoody = (Button) itemView.findViewById(R.id.ifthankyouagree);
            ifanswered = (Button) itemView.findViewById(R.id.ifanswerposted);
            useridofpost = (TextView) itemView.findViewById(R.id.useridofpost);

            name = (TextView) itemView.findViewById(R.id.name);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            statusMsg = (TextView) itemView
                    .findViewById(R.id.txtStatusMsg);
            url = (TextView) itemView.findViewById(R.id.txtUrl);
            profilePic = (NetworkImageView) itemView
                    .findViewById(R.id.feed_profilePic);
            feedImageView = (FeedImageView) itemView
                    .findViewById(R.id.feed_Image);
        }

    }
}
