package app.quiz;

import android.content.DialogInterface;

class EmailSelectionListener implements DialogInterface.OnClickListener {

    final ContactActionsHelper helper;

    ContactLookup contact;

    boolean[] selected;

    public EmailSelectionListener(ContactActionsHelper contactActionsHelper, ContactLookup contactLookup, boolean[] zArr) {
        this.helper = contactActionsHelper;
        this.selected = zArr;
        this.contact = contactLookup;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Sends only if at least one entry is checked. With none checked, or an empty array, the
        // no-email error dialog is shown instead.
        boolean emailSelected = false;
        for (boolean z : this.selected) {
            if (z) {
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
