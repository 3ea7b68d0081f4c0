/*
 * Email button of the invite dialog. It tries a direct email through the intent helper and, when
 * the contact has any address count other than one, opens the address chooser.
 */
package app.quiz;

import android.content.DialogInterface;

class EmailChooserClickListener implements DialogInterface.OnClickListener {
    final ContactActionsHelper helper;
    final ContactLookup contact;

    EmailChooserClickListener(ContactActionsHelper helper, ContactLookup contact) {
        this.helper = helper;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.helper.intentHelper.sendEmailTo(this.contact) == "many_email_addresses") {
            this.helper.showEmailChooser(this.contact);
        }
    }
}
