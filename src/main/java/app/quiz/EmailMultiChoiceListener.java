/*
 * Checkbox listener for the email chooser that does nothing; the ticks are kept in the checked
 * array the dialog itself updates.
 */
package app.quiz;

import android.content.DialogInterface;

class EmailMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ContactActionsHelper helper;

    EmailMultiChoiceListener(ContactActionsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    }
}
