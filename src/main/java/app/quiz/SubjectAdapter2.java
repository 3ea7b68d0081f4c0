/*
 * Drawer adapter that lists the subALL subject names of a ChapterActivity, with each row a
 * drawer_list_item showing a name and a subject icon. It keeps no copy of the array and reads
 * activity.subALL on every call, so a replaced array shows up the next time the list refreshes.
 */
package app.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.notes.ChapterActivity;

public class SubjectAdapter2 extends BaseAdapter {
  ChapterActivity activity;
  
  public SubjectAdapter2(ChapterActivity activity) {
    super();
    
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
     
    return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
     
    View row = convertView;
    
    // Icons are matched by position in the order physics, chemistry, biology, math, so subALL must
    // list its subjects in that order and hold at most four entries.
    int[] imageIDS = {R.drawable.ic_physics, R.drawable.ic_chemistry, R.drawable.ic_biology, R.drawable.ic_math};
    
    // Passing parent with attachToRoot false gives the new row the list's layout parameters
    // without adding it to the parent, because the ListView adds it itself.
    if (row == null) {
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        row = inflater.inflate(R.layout.drawer_list_item, parent, false);        
    }
     
    TextView titleTextView = (TextView) row.findViewById(R.id.rowTextView);        
    ImageView titleImageView = (ImageView) row.findViewById(R.id.rowImageView);
    titleTextView.setText(activity.subALL[position]);     
    titleImageView.setImageDrawable(activity.getResources().getDrawable(imageIDS[position]));
     
    
    return row;
}
}
