/*
 * Holds the views of one contact row, found once at inflation and stored as the row's tag so that
 * recycled rows skip the lookups.
 */
package app.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
    public TextView name;
    public ImageView photo;
    public View content;
    public View header;
    public TextView headerText;
    final ContactsCursorAdapter adapter;

    ContactViewHolder(ContactsCursorAdapter contactsCursorAdapter) {
        this.adapter = contactsCursorAdapter;
    }
}
