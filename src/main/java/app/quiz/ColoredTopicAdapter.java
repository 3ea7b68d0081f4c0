/*
 * Array adapter for topic names that returns ArrayAdapter's own row for each position after
 * recoloring its text with the textColor resource taken from the ChapterActivity passed in.
 */
package app.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.notes.ChapterActivity;

public class ColoredTopicAdapter extends ArrayAdapter<String> {

	ChapterActivity activity;
    public ColoredTopicAdapter(ChapterActivity a, Context context, int textViewResourceId,
            String[] topic) {
        super(context, textViewResourceId, topic);
        activity = a;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView tv = (TextView) view.findViewById(android.R.id.text1);

            // The color is set unconditionally on each call, so a recycled row never keeps any
            // other color.
            tv.setTextColor((activity.getResources().getColor(R.color.textColor)));


        return view;
    }
}
