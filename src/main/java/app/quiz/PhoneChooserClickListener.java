/*
 * SMS button of the invite dialog. It tries a direct SMS through the intent helper and, when the
 * contact has any phone count other than one, opens the number chooser.
 */
package app.quiz;

import android.content.DialogInterface;

class PhoneChooserClickListener implements DialogInterface.OnClickListener {
    final ContactActionsHelper helper;
    final ContactLookup contact;

    PhoneChooserClickListener(ContactActionsHelper helper, ContactLookup contact) {
        this.helper = helper;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.helper.intentHelper.sendSmsTo(this.contact) == "many_phone_numbers") {
            this.helper.showPhoneChooser(this.contact);
        }
    }
}
