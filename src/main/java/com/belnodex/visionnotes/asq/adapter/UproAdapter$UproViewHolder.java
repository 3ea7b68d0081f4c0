package com.belnodex.visionnotes.asq.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.FeedImageView;

@SuppressWarnings("ALL")
public class UproAdapter$UproViewHolder extends RecyclerView.ViewHolder {

    TextView goodies;
    public TextView answerCounts;
    Button ifAnswered;
    TextView quesid;

    TextView timeStamp;
    TextView question;
    FeedImageView image;



    /**
     * A missing id leaves its field null, and binding that field then throws.
     */
    public UproAdapter$UproViewHolder(View itemView) {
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
