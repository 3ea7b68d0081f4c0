/*
 * List adapter that shows activity.subALL as rows of drawer_list_item, each with the subject name
 * and an icon chosen by row position. A row is inflated only when no recycled view is passed in.
 */
package app.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.R;

public class SubjectAdapter extends BaseAdapter {

    final HomeActivity activity;

    public SubjectAdapter(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.subALL.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.subALL[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an entry if subALL changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // subject icon drawables, indexed by list position
        int[] icons = {R.drawable.ic_physics,R.drawable.ic_chemistry,R.drawable.ic_biology,R.drawable.ic_math};
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.drawer_list_item, parent, false);
        }
        TextView textView = (TextView)convertView.findViewById(R.id.sub_text);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.sub_image);
        textView.setText(activity.subALL[position]);
        // icons has four entries, so subALL may hold at most four names. Row 2 gets the third
        // icon, and row 4 would throw ArrayIndexOutOfBoundsException.
        imageView.setImageDrawable(activity.getResources().getDrawable(icons[position]));
        return convertView;
    }
}
