package com.belnodex.visionnotes.asq.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.FeedImageView;

@SuppressWarnings("ALL")
public class AnswerAdapter$AnsViewHolder extends RecyclerView.ViewHolder {
    public Button more;
    public TextView thankcounts;
    public Button ifthankyou;
    TextView UserName;
    TextView ansuserid;
    NetworkImageView profilepic;
    TextView timeStamp;
    TextView Answer;
    FeedImageView image;

    /**
     * The ids must exist in the layout inflated by AnswerAdapter; findViewById returns null for a
     * missing id, and binding that field then throws.
     */
    public AnswerAdapter$AnsViewHolder(View itemView) {
        super(itemView);
        more = (Button) itemView.findViewById(R.id.anwer_more_items);
        thankcounts = (TextView) itemView.findViewById(R.id.thnak_counts);
        ifthankyou = (Button) itemView.findViewById(R.id.ifthankyou);
        ansuserid = (TextView) itemView.findViewById(R.id.answer_user_id);
        UserName = (TextView) itemView.findViewById(R.id.answer_username);
        timeStamp = (TextView) itemView.findViewById(2131558644);
        Answer = (TextView) itemView.findViewById(R.id.answer);
        profilepic = (NetworkImageView) itemView.findViewById(R.id.answer_feed_profilePic);
        image = (FeedImageView) itemView
                .findViewById(R.id.answer_feedImage);

    }
}
