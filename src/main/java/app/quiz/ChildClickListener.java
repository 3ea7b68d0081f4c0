/*
 * Handles taps on a test in the expandable chapter list. The test is found by mapping the group
 * position to a name in list.name, then taking that name's child list in list.child. A test whose
 * paid flag is "1" opens TestDetails with its id and chapter name. Any other test shows a purchase
 * dialog wired to DialogCancelListener to close it, or to ProceedClickListener to go on to
 * payment.
 */
package app.quiz;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.test.TestDetails;
import com.belnodex.visionnotes.test.TestList;

public class ChildClickListener implements ExpandableListView.OnChildClickListener{

	final String chapterName;
	final TestList list;
	
	public ChildClickListener(TestList list, String chapterName) {
		this.list = list;
		this.chapterName = chapterName;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// "1" marks a test that is free or paid for (the unlock icon); anything else has to be
		// paid for first
		if (list.child.get(list.name.get(groupPosition))
				.get(childPosition).getPaid().equals("1")) {
			Intent intent = new Intent(list.getApplicationContext(), TestDetails.class);
			intent.putExtra("id", list.child.get(list.name.get(groupPosition))
					.get(childPosition).getTestId());
			intent.putExtra("chapterName", chapterName);
			list.startActivity(intent);
		} else {
			// The dialog belongs to the list activity and cannot be cancelled with back, so only
			// its two buttons close it.
			Dialog dialog = new Dialog(list);
			dialog.setContentView(R.layout.dialog_buy);
			dialog.setCancelable(false);
			dialog.setTitle("Locked");
			// For an amount of 50 this reads "This test will be charged Rs. 50. This is a mobile
			// billing system. Do you want to continue?".
			String message = "This test will be charged Rs. "
					+ list.child.get(list.name.get(groupPosition))
							.get(childPosition).getAmount()
					+ ". This is a mobile billing system. Do you want to continue?";
			TextView textView = (TextView) dialog
					.findViewById(R.id.textView1);
			textView.setText(message);
			Button cancel = (Button) dialog.findViewById(R.id.button1);
			cancel.setOnClickListener(new DialogCancelListener(this, dialog));
			Button proceed = (Button) dialog.findViewById(R.id.button2);
			proceed.setOnClickListener(new ProceedClickListener(this, groupPosition,
					childPosition, dialog));
			dialog.show();
		}
		// Returning true marks the click as handled on both branches.
		return true;
	}
}
