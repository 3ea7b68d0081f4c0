package com.belnodex.visionnotes.asq.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.visionnotes.R;

@SuppressWarnings("ALL")
public class SearchTopicAdapter$SearchViewHolder extends RecyclerView.ViewHolder{
    TextView topicid;
    TextView topicname;
    TextView chaptername;
    ImageView subject_image;
    /**
     * The ids must exist in the layout SearchTopicAdapter inflates, or the fields stay null.
     */
    public SearchTopicAdapter$SearchViewHolder(View itemView) {
        super(itemView);
        topicid = (TextView)itemView.findViewById(R.id.topicid);
        topicname = (TextView)itemView.findViewById(R.id.topicname);
        chaptername =(TextView) itemView.findViewById(R.id.chaptername);
        subject_image = (ImageView)itemView.findViewById(R.id.sub_image);

    }
}
