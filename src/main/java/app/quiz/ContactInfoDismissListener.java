/*
 * A button listener for the contact-info dialog that does nothing itself; the dialog closes on its
 * own after a button press.
 */
package app.quiz;

import android.content.DialogInterface;

class ContactInfoDismissListener implements DialogInterface.OnClickListener {
    final ContactActionsHelper helper;

    ContactInfoDismissListener(ContactActionsHelper contactActionsHelper) {
        this.helper = contactActionsHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
