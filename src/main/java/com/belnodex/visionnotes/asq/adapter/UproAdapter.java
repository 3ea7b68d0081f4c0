/*
 * Lists UproItem questions as upro_item rows showing the question, a relative time, the goody and
 * answer counts, an optional image and an answer button. The constructor reads the user id from
 * DatabaseHelper and parses it as an int. add and remove change the list and notify exactly the
 * affected row, while clear sends no notification. onBindViewHolder fills each UproViewHolder and
 * hands an UproAnswerClickListener this adapter, the position and the holder.
 */
package com.belnodex.visionnotes.asq.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.quiz.DatabaseHelper;
import app.quiz.UproCallback;
import app.quiz.UproAnswerClickListener;

import com.android.volley.toolbox.ImageLoader;
import com.belnodex.visionnotes.asq.data.UproItem;
import com.belnodex.visionnotes.base.MySingleton;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.FeedImageView;

import java.util.List;

@SuppressWarnings("ALL")
public class UproAdapter extends RecyclerView.Adapter<UproAdapter.UproViewHolder> {

    /**
     * View type constants returned by getItemViewType: row 0 is TYPE_HEADER and every other row is
     * TYPE_ITEM.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static int ANSWER_to_QUESTION = 6543;
    /**
     * Set once from the database. getUserId must return a decimal integer string, otherwise the
     * constructor throws NumberFormatException.
     */
    public final int userid_fromidb;
    public Activity activity;
    public List<UproItem> uproItems;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    public UproAdapter(Activity activity, List<UproItem> uproItems) {
        this.activity = activity;
        this.uproItems = uproItems;
        DatabaseHelper notesDatabase = new DatabaseHelper(activity);
        notesDatabase.open();
        userid_fromidb = Integer.parseInt(notesDatabase.getUserId());
        notesDatabase.close();
    }

    /**
     * pos must lie between 0 and the current size. Notifying only the inserted row lets
     * RecyclerView animate that one change.
     */
    public void add(UproItem uproItem, int pos) {
        uproItems.add(pos, uproItem);
        notifyItemInserted(pos);
    }

    /**
     * The item is found with equals and must already be in the list, because indexOf gives -1
     * otherwise and remove(-1) throws. For example, an item at index 2 is removed, rows 3 and up
     * move down by one, and only row 2 is notified.
     */
    public void remove(UproItem uproItem) {

        int position = uproItems.indexOf(uproItem);
        uproItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Sends no change notification, so the RecyclerView keeps showing old rows until it is
     * notified.
     */
    public void clear() {
        uproItems.clear();
    }

    public Object getItem(int position) {
        return uproItems.get(position);
    }

    @Override
    public int getItemCount() {
        return uproItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; e.g. a list of three items gives the types 0, 1, 1.
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(UproViewHolder viewHolder, int position) {

        if (imageLoader == null)
            imageLoader = MySingleton.getInstance(activity.getApplicationContext()).getImageLoader();

        final UproItem uproItem = uproItems.get(position);
        final String question = uproItem.getQuestion();

        viewHolder.question.setText(question);

        // The timestamp is in seconds, and multiplying by 1000 gives milliseconds; e.g. "90"
        // becomes 90000. A non-numeric string throws NumberFormatException.
        long timestampInLong = Long.parseLong(uproItem.getTimeStamp()) * 1000;
        CharSequence prettyTime = DateUtils.getRelativeTimeSpanString(
                timestampInLong, System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS);

        viewHolder.timeStamp.setText(prettyTime);

        // Both counts are shown as they are, zero included, and no view is hidden.
        viewHolder.goodies.setText(Integer.toString(uproItem.getGoodies()));//goody count
        viewHolder.answerCounts.setText(Integer.toString(uproItem.getAnswersCount()));//answer count
        // The response observer is attached only when there is an image to load. GONE in the other
        // branch clears any image a recycled holder still had.
        if (uproItem.getImage() != null) {
            viewHolder.image.setImageUrl(uproItem.getImage(), imageLoader);
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.image
                    .setResponseObserver(new UproCallback(UproAdapter.this));
        } else {
            viewHolder.image.setVisibility(View.GONE);

        }
        // The question id is written into the quesid TextView as decimal text.
        viewHolder.quesid.setText(Integer.toString(uproItem.getQuesid()));

        viewHolder.ifAnswered.setVisibility(View.VISIBLE);
        if (uproItem.getIfanswered()) {
            viewHolder.ifAnswered.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ifAnswered.setVisibility(View.VISIBLE);
        }
        // A new listener is made on each bind, so a recycled holder gets its current position and
        // holder.
        viewHolder.ifAnswered.setOnClickListener(new UproAnswerClickListener(UproAdapter.this, position, viewHolder));

    }

    @Override
    public UproViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;

            // The same upro_item layout is inflated for every viewType, so the row at position 0
            // uses it too.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.upro_item, viewGroup, false);
            return new UproViewHolder(itemView);

    }

    @SuppressWarnings("ALL")
    public static class UproViewHolder extends RecyclerView.ViewHolder {

        TextView goodies;
        public TextView answerCounts;
        Button ifAnswered;
        TextView quesid;

        TextView timeStamp;
        TextView question;
        FeedImageView image;



        public UproViewHolder(View itemView) {
            super(itemView);

            this.answerCounts = (TextView) itemView
                    .findViewById(R.id.upro_ques_answer_counts);
            this.goodies = (TextView) itemView
                    .findViewById(R.id.upro_ques_goody_counts);
            this.ifAnswered = (Button) itemView.findViewById(R.id.upro_my_answer);
            this.quesid = (TextView) itemView.findViewById(R.id.ques_id);
            this.timeStamp = (TextView) itemView.findViewById(R.id.upro_ques_timestamp);
            this.question = (TextView) itemView.findViewById(R.id.upro_ques_question);
            this.image = (FeedImageView) itemView.findViewById(R.id.upro_ques_image);

        }


    }
}
