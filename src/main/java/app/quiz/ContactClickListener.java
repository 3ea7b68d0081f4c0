/*
 * Opens one contact when its list row is tapped, handing the contact id captured at bind time to
 * ContactsCursorAdapter.openContact.
 */
package app.quiz;

import android.view.View;

class ContactClickListener implements View.OnClickListener {
    final ContactsCursorAdapter adapter;
    final String contactId;

    ContactClickListener(ContactsCursorAdapter contactsCursorAdapter, String contactId) {
        this.adapter = contactsCursorAdapter;
        this.contactId = contactId;
    }

    @Override
    public void onClick(View v) {
        adapter.openContact(contactId);
    }
}
