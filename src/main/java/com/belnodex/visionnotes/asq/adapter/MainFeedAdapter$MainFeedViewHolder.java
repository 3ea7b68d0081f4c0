package com.belnodex.visionnotes.asq.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.FeedImageView;

@SuppressWarnings("ALL")
public class MainFeedAdapter$MainFeedViewHolder extends RecyclerView.ViewHolder{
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


    /**
     * Every id must exist in the inflated feed layout; findViewById returns null otherwise, and
     * the bind that uses that field throws.
     */
    public MainFeedAdapter$MainFeedViewHolder(View itemView) {
        super(itemView);

        more = (Button) itemView.findViewById(R.id.feed_more_items);
        goodiescount = (TextView) itemView.findViewById(R.id.goodiescount);
        answerscount = (TextView) itemView.findViewById(R.id.answercount);
        ifgoody = (Button) itemView.findViewById(R.id.ifthankyouagree);
        ifanswered = (Button) itemView.findViewById(R.id.ifanswerposted);
        useridofpost = (TextView) itemView.findViewById(R.id.useridofpost);

        name = (TextView) itemView.findViewById(R.id.name);
        timestamp = (TextView) itemView.findViewById(2131558680);
        statusMsg = (TextView) itemView
                .findViewById(R.id.txtStatusMsg);
        url = (TextView) itemView.findViewById(R.id.txtUrl);
        profilePic = (NetworkImageView) itemView
                .findViewById(R.id.feed_profilePic);
        feedImageView = (FeedImageView) itemView
                .findViewById(R.id.feed_Image);
    }

}
