/*
 * Send button of the phone chooser. If at least one number is ticked it texts the ticked ones;
 * otherwise it shows the "no phone number selected" message.
 */
package app.quiz;

import android.content.DialogInterface;

class PhoneSelectionListener implements DialogInterface.OnClickListener {

    final ContactActionsHelper helper;

    ContactLookup contact;

    /**
     * This is the same array handed to the chooser dialog, so it reflects the user's ticks at
     * click time.
     */
    boolean[] selected;

    public PhoneSelectionListener(ContactActionsHelper helper, ContactLookup contact, boolean[] selected) {
        this.helper = helper;
        this.selected = selected;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        boolean phoneSelected = false;
        // The flag only records whether any entry is true, so an empty array counts as nothing
        // selected.
        for (boolean checked : this.selected) {
            if (checked) {
                phoneSelected = true;
            }
        }
        if (phoneSelected) {
            this.helper.intentHelper.sendSmsToSelected(this.contact, this.selected);
        } else {
            this.helper.showContactError(this.contact, "no_phone_number_selected");
        }
    }
}
