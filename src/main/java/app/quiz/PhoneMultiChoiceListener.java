/*
 * Checkbox listener for the phone chooser that does nothing; the ticks are kept in the checked
 * array the dialog itself updates.
 */
package app.quiz;

import android.content.DialogInterface;

class PhoneMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ContactActionsHelper helper;

    PhoneMultiChoiceListener(ContactActionsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
    }
}
