/*
 * Drawer adapter for the subPMT subject names of a ChapterActivity or HomeActivity, with each name
 * shown in a drawer_list_item row beside a subject icon. Each constructor copies the activity's
 * array reference once, so subPMT must be set before the adapter is built.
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
 * Lists the subPMT of a ChapterActivity or HomeActivity, and each row takes its icon from
 * imageIDS at the same position.
 */
public class SubjectPmtAdapter extends BaseAdapter {
	Activity activity;
	String[] subPMT;

	public SubjectPmtAdapter(ChapterActivity activity) {
		this.activity = activity;
		subPMT = activity.subPMT;
	}

	public SubjectPmtAdapter(HomeActivity activity) {
		this.activity = activity;
		subPMT = activity.subPMT;
	}

	@Override
	public int getCount() {

		return subPMT.length;
	}

	@Override
	public Object getItem(int position) {

		return subPMT[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		// The order is physics, chemistry, biology. Example: position 1 shows subPMT[1] with the
		// chemistry icon, so subPMT must follow this order and hold at most three entries.
		int[] imageIDS = { R.drawable.ic_physics,
				R.drawable.ic_chemistry, R.drawable.ic_biology };

		// A null convertView means there is no row to recycle, so one is inflated without
		// attaching it to parent.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.drawer_list_item, parent, false);
		}

		TextView titleTextView = (TextView) row.findViewById(R.id.rowTextView);
		ImageView titleImageView = (ImageView) row
				.findViewById(R.id.rowImageView);
		titleTextView.setText(subPMT[position]);
		titleImageView.setImageDrawable(activity.getResources().getDrawable(
				imageIDS[position]));

		return row;
	}
}
