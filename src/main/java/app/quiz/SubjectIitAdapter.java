/*
 * Drawer adapter for the subIIT subject names of whichever ChapterActivity or HomeActivity builds
 * it, with each name shown in a drawer_list_item row next to a subject icon. The array reference
 * is copied once in the constructor, so the activity must set subIIT first, and later
 * reassignments of that field are not seen.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.notes.ChapterActivity;

/**
 * Lists the subIIT of a ChapterActivity or HomeActivity, and each row takes its icon from
 * imageIDS at the same position.
 */
public class SubjectIitAdapter extends BaseAdapter {
	  Activity activity;
	  String[] subIIT;
	  
	  public SubjectIitAdapter(ChapterActivity activity) {
		this.activity = activity;
		subIIT = activity.subIIT;
	  }

	  public SubjectIitAdapter(HomeActivity activity) {
		this.activity = activity;
		subIIT = activity.subIIT;
	  }

	@Override
	public int getCount() {
	     
	    // The count comes from subIIT alone, and subIIT should hold no more than the three icons
	    // defined in getView.
	    return subIIT.length;
	}
	
	@Override
	public Object getItem(int position) {
	     
	    return subIIT[position];
	}
	
	@Override
	public long getItemId(int position) {
	     
	    return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	     
	    View row = convertView;
	    
	    // The order is math, physics, chemistry, so subIIT[0] gets the math icon, and subIIT must
	    // list its subjects in the same order.
	    int[] imageIDS = {R.drawable.ic_math, R.drawable.ic_physics, R.drawable.ic_chemistry};
	    
	    // Recycled rows skip inflation and only have their text and icon replaced.
	    if (row == null) {
	        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
	        row = inflater.inflate(R.layout.drawer_list_item, parent, false);        
	    }
	     
	    TextView titleTextView = (TextView) row.findViewById(R.id.rowTextView);        
	    ImageView titleImageView = (ImageView) row.findViewById(R.id.rowImageView);
	    titleTextView.setText(subIIT[position]);     
	    // The icon is set on every bind, recycled rows included, so it always matches the current
	    // position.
	    titleImageView.setImageDrawable(activity.getResources().getDrawable(imageIDS[position]));
	     
	    
	    return row;
	}
	}
