/*
 * List adapter for topic names. Each row uses the stock layout's text1 view, recoloured with the
 * app's textColor resource taken from the loader's activity. TopicLoader builds it from the names
 * it parses.
 */
package app.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnodex.visionnotes.R;

class TopicAdapter extends ArrayAdapter<String> {
    final TopicLoader loader;

    TopicAdapter(TopicLoader loader, Context context, int textViewResourceId,
                 String[] objects) {
        super(context, textViewResourceId, objects);
        this.loader = loader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        tv.setTextColor(loader.activity.getResources().getColor(R.color.textColor));
        return view;
    }
}
