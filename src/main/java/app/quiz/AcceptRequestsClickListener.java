/*
 * Sorts the checked rows of the requests dialog into two bundles and starts handleSelection on the
 * fragment. Checked type-1 rows are answered first; checked type-2 rows follow through the
 * pendingAccept flag, or are handled at once when no type-1 row is checked.
 */
package app.quiz;

import android.os.Bundle;
import android.view.View;

class AcceptRequestsClickListener implements View.OnClickListener {

	final RequestsClickListener parent;
	
	AcceptRequestsClickListener(RequestsClickListener parent) {
		
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		
		parent.fragment.requestBundle = new Bundle();
		parent.fragment.sendBundle = new Bundle();
		boolean stillPending = false;
		int selectedItems = 0;
		for (int i=0; i<parent.fragment.requestItems.size(); i++) {
			// This counts every row, checked or not, so it ends as the list size, which
			// handleSelection uses as its scan bound.
			selectedItems++;
			if (parent.fragment.requestItems.get(i).isChecked()) {
				if (parent.fragment.requestItems.get(i).getType() == 1) {
					// The key and the value both hold the row index.
					parent.fragment.requestBundle.putString("i"+i, String.valueOf(i));
					stillPending = true;
				}
				else if (parent.fragment.requestItems.get(i).getType() == 2) {
					parent.fragment.sendBundle.putString("i"+i, String.valueOf(i));
					parent.fragment.pendingAccept = true;
				}
			}
		}

		if (stillPending) {
			parent.fragment.handleSelection(selectedItems, 1);
		}
		else if (parent.fragment.pendingAccept){
			parent.fragment.pendingAccept = false;
			parent.fragment.handleSelection(selectedItems, 2);
		}
	}

}
