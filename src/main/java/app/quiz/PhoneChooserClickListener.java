package app.quiz;

import android.content.DialogInterface;

class PhoneChooserClickListener implements DialogInterface.OnClickListener {
    final ContactActionsHelper helper;
    final ContactLookup contact;

    PhoneChooserClickListener(ContactActionsHelper contactActionsHelper, ContactLookup contactLookup) {
        this.helper = contactActionsHelper;
        this.contact = contactLookup;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With exactly one number the SMS starts directly. Any other count returns
        // "many_phone_numbers" and opens the chooser.
        if (this.helper.intentHelper.sendSmsTo(this.contact) == "many_phone_numbers") {
            this.helper.showPhoneChooser(this.contact);
        }
    }
}
