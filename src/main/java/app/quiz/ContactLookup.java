/*
 * Loads one device contact by its id during construction and keeps its display name, its phone
 * numbers and its non-empty email addresses for the getters. The constructor creates both JSON
 * arrays before the query runs, so the getters return empty arrays instead of null when nothing
 * matches. The contact row is read first. Phone rows are queried only when the contact is flagged
 * as having a phone number, and email rows whenever the contact exists.
 */
package app.quiz;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONArray;

public class ContactLookup   {
	
	private JSONArray phoneNumbers;
	private JSONArray emails;
	private String userName;
	private Activity activity;
	
	public ContactLookup(Activity a,String contactId)
	{
		activity = a;
		phoneNumbers = new JSONArray();
		emails = new JSONArray();
		loadContact(contactId);
	}
	
	/**
	 * Runs up to three ContentResolver queries, and each one matches on contactId passed as a
	 * bound selection argument.
	 */
	private void loadContact(String contactId) {
		 String[] projection    = new String[] {ContactsContract.Contacts._ID,
	             ContactsContract.Contacts.DISPLAY_NAME,
	             ContactsContract.Contacts.HAS_PHONE_NUMBER};

	String selection = ContactsContract.Contacts._ID +" = ?";

	ContentResolver cr = activity.getContentResolver();
	Cursor contactLookup = cr.query(ContactsContract.Contacts.CONTENT_URI, projection, selection, new String[]{contactId}, null); // look up the contact with this id


	// moveToNext moves the cursor onto the first match. With no match, userName stays null.
	if (contactLookup.moveToNext())
	userName  = contactLookup.getString( contactLookup.getColumnIndex( ContactsContract.Data.DISPLAY_NAME ) );
	
	
	// The getCount check keeps the HAS_PHONE_NUMBER read away from an empty cursor. The flag comes
	// back as a string, for example "1", and is parsed to an int.
	if (contactLookup.getCount() > 0 && Integer.parseInt(contactLookup.getString(contactLookup.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
	     Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

	         while ( phones.moveToNext() )
	         {
	             String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	             phoneNumbers.put(phoneNumber);
	         }
	         phones.close();
	}
	
	if(contactLookup.getCount()>0)
	{
		Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",new String[] {contactId}, null);
	     while(emails.moveToNext())
	     {
	    		 String email = emails.getString( emails.getColumnIndex( ContactsContract.CommonDataKinds.Email.DATA ) );
	    		 // Empty values are skipped, so emails holds only non-empty strings.
	    		 if(!email.equalsIgnoreCase(""))
	    			 this.emails.put(email);
	    }
	     emails.close();
	}
	// The contact cursor is closed last because the phone check above still reads from it.
	contactLookup.close();
	}
	
	public  String getUserName()
	{
		return userName;
	}
	
	public JSONArray getEmails()
	{
		return this.emails;
	}
	
	public JSONArray getPhoneNumbers()
	{
		return this.phoneNumbers;
	}
}
