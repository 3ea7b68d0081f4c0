/*
 * Shows a list of SearchTopicData search results as search_topic_item rows with the topic id,
 * topic name, chapter name and a subject icon. onBindViewHolder reads the item at each position
 * and makes the topic name clickable through a TopicClickListener. That listener is built with
 * this adapter and the position, which gives it the public list and context.
 */
package com.belnodex.visionnotes.asq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.quiz.TopicClickListener;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.data.SearchTopicData;

import java.util.List;

@SuppressWarnings("ALL")
public class SearchTopicAdapter extends RecyclerView.Adapter<SearchTopicAdapter.SearchViewHolder>{
    public List<SearchTopicData> searchTopicDatas;
    public Context context;
    private LayoutInflater inflater;
    TextView topicid;
    TextView topicname;
    TextView chaptername;
    ImageView subject_image;
    String subjectname;
    /**
     * Keeps the caller's list by reference, so outside changes show only once the adapter is
     * notified of them.
     */
    public SearchTopicAdapter(List<SearchTopicData> searchTopicDatas,Context context) {
        this.context=context;
        this.searchTopicDatas=searchTopicDatas;
    }

    @Override
    public int getItemCount() {
        return searchTopicDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        holder.topicid.setText(searchTopicDatas.get(position).getTopic_id());
        holder.topicname.setText(searchTopicDatas.get(position).getTopic_name());
        // The subject name must not be null, because equals is called on it.
        subjectname = searchTopicDatas.get(position).getSubject_name();
        // subject icon by subject name, other subjects get the default icon
        if(subjectname.equals("Physics")){
            holder.subject_image.setBackgroundResource(R.drawable.ic_physics);
        }
        else if(subjectname.equals("Chemistry")){
            holder.subject_image.setBackgroundResource(R.drawable.ic_chemistry);
        }
        else if(subjectname.equals("Biology")){
            holder.subject_image.setBackgroundResource(R.drawable.ic_biology);
        }else{
            holder.subject_image.setBackgroundResource(R.drawable.ic_math);
        }

        holder.chaptername.setText(searchTopicDatas.get(position).getChapter_name());
        // Only the topic name is clickable. Its listener is rebuilt on each bind, so a recycled
        // row carries its new position.
        holder.topicname.setOnClickListener(new TopicClickListener(SearchTopicAdapter.this,position));
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.search_topic_item, viewGroup, false);

        return new SearchViewHolder(itemView);
    }

    /**
     * Finds the four child views once per inflated row, so binding reuses them.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder{
        TextView topicid;
        TextView topicname;
        TextView chaptername;
        ImageView subject_image;
        public SearchViewHolder(View itemView) {
            super(itemView);
            topicid = (TextView)itemView.findViewById(R.id.topicid);
            topicname = (TextView)itemView.findViewById(R.id.topicname);
            chaptername =(TextView) itemView.findViewById(R.id.chaptername);
            subject_image = (ImageView)itemView.findViewById(R.id.sub_image);

        }
    }
}
