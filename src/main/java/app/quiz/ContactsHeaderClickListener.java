/*
 * Handles taps on the contact list's header row by asking the adapter's ContactActionsHelper to
 * share the app.
 */
package app.quiz;

import android.view.View;

class ContactsHeaderClickListener implements View.OnClickListener {
    final ContactsCursorAdapter adapter;

    ContactsHeaderClickListener(ContactsCursorAdapter contactsCursorAdapter) {
        this.adapter = contactsCursorAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.contactHelper.shareApp();
    }
}
