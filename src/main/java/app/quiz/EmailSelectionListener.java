/*
 * Send button of the email chooser. If at least one address is ticked it emails the ticked ones;
 * otherwise it shows the "no email address selected" message.
 */
package app.quiz;

import android.content.DialogInterface;

class EmailSelectionListener implements DialogInterface.OnClickListener {

    final ContactActionsHelper helper;

    ContactLookup contact;

    /**
     * This is the same array handed to the chooser dialog, so it reflects the user's ticks at
     * click time.
     */
    boolean[] selected;

    public EmailSelectionListener(ContactActionsHelper helper, ContactLookup contact, boolean[] selected) {
        this.helper = helper;
        this.selected = selected;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean emailSelected = false;
        // The flag only records whether any entry is true, so an empty array counts as nothing
        // selected.
        for (boolean checked : this.selected) {
            if (checked) {
                emailSelected = true;
            }
        }
        if (emailSelected) {
            this.helper.intentHelper.sendEmailToSelected(this.contact, this.selected);
        } else {
            this.helper.showContactError(this.contact, "no_email_address_selected");
        }
    }
}
