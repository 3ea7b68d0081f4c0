/*
 * Binds a contacts cursor to a list whose first row is a share header rather than a contact.
 * getView recycles rows through ContactViewHolder tags, reads each contact's id, name and photo
 * data from the cursor, loads the photo with loadContactPhoto and attaches a click listener. A tap
 * on a contact calls openContact, which chooses an email, SMS, chooser or error action from what
 * ContactLookup finds and hands it to ContactActionsHelper. A tap on the header calls the same
 * helper's shareApp.
 */
package app.quiz;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ContactsCursorAdapter extends SimpleCursorAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    ContactActionsHelper contactHelper;

    public ContactsCursorAdapter(Activity context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);

        inflater = LayoutInflater.from(context);
        activity = context;
        contactHelper = new ContactActionsHelper(context);
    }

    /**
     * Returns null when the contact has no photo, when no descriptor can be opened or when
     * BitmapFactory cannot decode the data.
     */
    private Bitmap loadContactPhoto(String photoData) {
        AssetFileDescriptor afd = null;
        Bitmap avatar = null;

        try {
            Uri photoUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                photoUri = Uri.parse(photoData);
            } else {
                Uri contactUri = Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_URI, photoData);

                photoUri = Uri.withAppendedPath(contactUri,
                        ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            }
            ContentResolver cr = activity.getContentResolver();

            afd = cr.openAssetFileDescriptor(photoUri, "r");
            FileDescriptor fd = null;
            if (afd != null) {
                fd = afd.getFileDescriptor();
            }

            if (fd != null) {
                avatar = BitmapFactory.decodeFileDescriptor(fd, null, null);
            }
        } catch (FileNotFoundException e) {
            // no photo for this contact
        } finally {
            // The bitmap is fully decoded before this close, so closing the descriptor does not
            // affect the returned photo.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    // closing failed, the photo is returned anyway
                }
            }
        }

        return avatar;
    }

    /**
     * A contact with both phone numbers and emails gets the options dialog. Otherwise emails are
     * checked before phones: one address goes straight to email or SMS, and several go to a
     * chooser. For example, no email and two numbers reaches showPhoneChooser, and no details at
     * all reaches showContactError.
     */
    final void openContact(String contactId) {
        ContactLookup lookup = new ContactLookup(activity, contactId);

        if (lookup.getPhoneNumbers().length() > 0 && lookup.getEmails().length() > 0) {
            contactHelper.showContactOptions(lookup);
        } else if (lookup.getEmails().length() == 1) {
            contactHelper.startEmail(lookup);
        } else if (lookup.getEmails().length() > 1) {
            contactHelper.showEmailChooser(lookup);
        } else if (lookup.getPhoneNumbers().length() == 1) {
            contactHelper.startSms(lookup);
        } else if (lookup.getPhoneNumbers().length() > 1) {
            contactHelper.showPhoneChooser(lookup);
        } else {
            contactHelper.showContactError(lookup, "no_contaction_info_available");
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_item, null);
            holder = new ContactViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.contact_name);
            holder.content = convertView.findViewById(R.id.item);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.header = convertView.findViewById(R.id.header);
            holder.headerText = (TextView) convertView.findViewById(R.id.headerText);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // Row 0 is always drawn as the header, whatever the cursor holds at that position.
        if (position == 0) {
            holder.content.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            holder.photo.setVisibility(View.INVISIBLE);
            holder.header.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.parseColor("#8d003b"));
            convertView.setOnClickListener(new ContactsHeaderClickListener(this));
        } else {
            // Each contact row resets its background and visibility, because a recycled view may
            // last have been the header.
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.content.setVisibility(View.VISIBLE);
            // The photo data sits in the last column of ContactsFragment's projection, and getItem
            // moves the cursor to this position.
            String photoUri = ((Cursor) getItem(position)).getString(ContactsFragment.getContactProjection().length - 1);
            try {
                if (photoUri != null) {
                    Bitmap photo = loadContactPhoto(((Cursor) getItem(position)).getString(ContactsFragment.getContactProjection().length - 1));
                    if (photo != null) {
                        holder.photo.setImageBitmap(Regular_Functions.getCircleBitmap(photo, photo.getWidth()));
                    } else {
                        holder.photo.setImageResource(R.drawable.default_photo);
                    }
                } else {
                    holder.photo.setImageResource(R.drawable.default_photo);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Column 0 supplies the contact id and column 1 the display name.
            final String contactId = ((Cursor) getItem(position)).getString(0);
            holder.name.setText(((Cursor) getItem(position)).getString(1));

            convertView.setOnClickListener(new ContactClickListener(this, contactId));

            holder.name.setVisibility(View.VISIBLE);
            holder.photo.setVisibility(View.VISIBLE);
            holder.header.setVisibility(View.INVISIBLE);
            holder.headerText.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
