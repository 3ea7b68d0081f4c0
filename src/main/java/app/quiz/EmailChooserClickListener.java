package app.quiz;

import android.content.DialogInterface;

class EmailChooserClickListener implements DialogInterface.OnClickListener {
    final ContactActionsHelper helper;
    final ContactLookup contact;

    EmailChooserClickListener(ContactActionsHelper contactActionsHelper, ContactLookup contactLookup) {
        this.helper = contactActionsHelper;
        this.contact = contactLookup;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With exactly one address the email starts directly. Any other count returns
        // "many_email_addresses" and opens the multi-select chooser.
        if (this.helper.intentHelper.sendEmailTo(this.contact) == "many_email_addresses") {
            this.helper.showEmailChooser(this.contact);
        }
    }
}
