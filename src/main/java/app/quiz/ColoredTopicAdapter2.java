/*
 * Shows a list of strings with ArrayAdapter's own row layout, and recolours each row's text with
 * the textColor resource taken from the owning TopicActivity.
 */
package app.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.notes.TopicActivity;

public class ColoredTopicAdapter2 extends ArrayAdapter<String> {
    final TopicActivity activity;
    public ColoredTopicAdapter2(TopicActivity activity, Context context, int simpleListItem1, String[] courses) {
        super(context, simpleListItem1, courses);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView does the inflation, the reuse of convertView and the binding of the string
        // at position. This override only finds android.R.id.text1 in that row and sets its
        // colour.
        View textView = super.getView(position, convertView, parent);
        TextView txt = (TextView) textView.findViewById(android.R.id.text1);
        txt.setTextColor(this.activity.getResources().getColor(R.color.textColor));
        return textView;
    }
}
