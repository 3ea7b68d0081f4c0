/*
 * Proceed button handler for the purchase dialog. It finds the tapped test the same way
 * ChildClickListener does and opens WebViewActivity with the test's id, amount, number and the
 * chapter name. The positions are captured when the dialog is built, so they point at the right
 * test only while the list stays unchanged.
 */
package app.quiz;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belnodex.visionnotes.WebViewActivity;

class ProceedClickListener implements View.OnClickListener{

	final ChildClickListener listener;
	final int groupPosition;
	final int childPosition;
	final Dialog dialog;
	
	ProceedClickListener(ChildClickListener listener, int groupPosition, int childPosition, Dialog dialog) {
		this.listener = listener;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(listener.list, WebViewActivity.class);
		intent.putExtra("id", listener.list.child.get(listener.list.name.get(groupPosition))
				.get(childPosition).getTestId());
		intent.putExtra("amount", listener.list.child.get(listener.list.name.get(groupPosition))
				.get(childPosition).getAmount());
		intent.putExtra("test_number", listener.list.child.get(listener.list.name.get(groupPosition))
				.get(childPosition).getNumber());
		intent.putExtra("chapterName", listener.chapterName);
		listener.list.startActivity(intent);
		// The dialog is dismissed after the payment screen is launched, and the list activity
		// stays underneath it.
		dialog.dismiss();
	}
}
