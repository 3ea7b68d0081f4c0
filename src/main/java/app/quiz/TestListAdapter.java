/*
 * Supplies TestList's expandable list with difficulty groups and their TestItem children, using
 * the name list and map that ChapterLoader builds. Children are looked up with the group's name as
 * the map key, so every group needs a map entry. Group headers show bold text over an arrow
 * background that follows the list's expansion state, and onGroupExpanded keeps only one group
 * open at a time.
 */
package app.quiz;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.test.TestList;

import java.util.HashMap;
import java.util.List;

public class TestListAdapter extends BaseExpandableListAdapter {

	private List<String> groups;
	private HashMap<String, List<TestItem>> children;

	private Context context;

	/**
	 * Position of the group currently open; -1 before any group has been expanded.
	 */
	private int expandedGroup = -1;

      final TestList list;


	public TestListAdapter(TestList list, Context context, List groups,
			HashMap children) {
		super();
		this.list=list;

		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	public String getChildTitle(int groupPosition, int childPosition) {
		return ((TestItem) this.getChild(groupPosition, childPosition))
				.getTitle();
	}

	public String getChildPaid(int groupPosition, int childPosition) {
		return ((TestItem) this.getChild(groupPosition, childPosition)).getPaid();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Throws if the group name has no map entry or the child index is past the end of its
		// list.
		return this.children.get(this.groups.get(groupPosition)).get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds returns false, so ids may change when the data
		// changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		String title = null;

		// Reuses the recycled row when one is given and inflates the test_item layout only when
		// there is none.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.test_item, null);
		}

		TextView tv_list = (TextView) convertView.findViewById(R.id.tv_list);
		tv_list.setTextSize(15);

		title = getChildTitle(groupPosition, childPosition);
		
		ImageView locklayout=(ImageView)convertView.findViewById(R.id.lock);

		// paid "1" shows the unlock icon and "0" shows the lock; any other value keeps whatever
		// icon the reused row already had.
		if (getChildPaid(groupPosition, childPosition).equals("1")) {
			locklayout.setImageDrawable(list.getResources().getDrawable(R.drawable.unlock));

		} else if (getChildPaid(groupPosition, childPosition).equals("0")) {
			locklayout.setImageDrawable(list.getResources().getDrawable(R.drawable.lock));
		}

		// Odd child positions (1, 3, ...) get the rtest background colour.
		if ((childPosition % 2) == 1) {
			convertView.setBackgroundColor(list.getResources().getColor(R.color.rtest));
		}

		tv_list.setText(title);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.children.get(this.groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					android.R.layout.simple_expandable_list_item_2, null);
		}
		String headerTitle = (String) getGroup(groupPosition);
		TextView lblListHeader = (TextView) convertView
				.findViewById(android.R.id.text1);
		lblListHeader.setText(headerTitle);
		lblListHeader.setTextSize(15);
		lblListHeader.setGravity(Gravity.CENTER_VERTICAL);
		lblListHeader.setTypeface(Typeface.DEFAULT_BOLD);
		// Makes each header row full width and 100 pixels tall.
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				100));

		RelativeLayout.LayoutParams _lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		_lp.setMargins(20, 20, 0, 0);

		lblListHeader.setLayoutParams(_lp);

		lblListHeader.setTextColor(list.getResources().getColor(R.color.dark_blue));

		// The background comes from list.lv's expansion state: pressed_arrow_circle when the group
		// is open, arrow_circle when it is closed.
		if (list.lv.isGroupExpanded(groupPosition)) {
			convertView.setBackgroundDrawable(list.getResources().getDrawable(
					R.drawable.pressed_arrow_circle));
		} else {
			convertView.setBackgroundDrawable(list.getResources().getDrawable(
					R.drawable.arrow_circle));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// Collapses the previously open group, so opening group 2 while group 0 is open closes
		// group 0; on the first expansion this passes -1.
		if (groupPosition != expandedGroup) {
			list.lv.collapseGroup(expandedGroup);
		}
		super.onGroupExpanded(groupPosition);
		expandedGroup = groupPosition;
		// Refreshing makes getGroupView redraw the headers with their new arrow backgrounds.
		notifyDataSetChanged();
	}
}
