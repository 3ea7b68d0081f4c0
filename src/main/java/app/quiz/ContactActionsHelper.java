/*
 * Drives the invite flow for a contact through chained AlertDialogs. showContactOptions offers
 * email or SMS, and each button first tries a direct send through ContactIntentHelper. When the
 * contact has any count of addresses or numbers other than one, a multi-choice chooser opens
 * instead. The chooser's send button reads the same checked array and either sends to the ticked
 * entries or calls showContactError. shareApp is a separate path that shares the invite text
 * through a system chooser.
 */
package app.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

import org.json.JSONArray;
import org.json.JSONException;

class ContactActionsHelper {

    private AlertDialog.Builder contactDialog;
    private AlertDialog.Builder phoneDialog;
    private AlertDialog.Builder emailDialog;
    private Activity activity;
    ContactIntentHelper intentHelper;
    private AlertDialog.Builder infoDialog;
    private SharedPreferences preferences;

    /**
     * intentHelper is built with the same activity, so the dialogs and the intents they launch
     * share one host.
     */
    public ContactActionsHelper(Activity activity) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences("CurrentUser", Context.MODE_PRIVATE);
        this.intentHelper = new ContactIntentHelper(activity);
    }

    public void shareApp() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // The USER_NAME placeholder in the share text is replaced with the current user's full
        // name.
        intent.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadFullName(this.activity.getApplicationContext())));
        // Request code 500 is also used by the single-number SMS path, so both results reach the
        // activity under the same code.
        this.activity.startActivityForResult(Intent.createChooser(intent, this.activity.getString(R.string.share_to)), 500);
    }

    public void startEmail(ContactLookup contactLookup) {
        this.intentHelper.sendEmailTo(contactLookup);
    }

    /**
     * errorKey is matched ignoring case against three keys. Any other key leaves the dialog with a
     * title and an OK button but no message.
     */
    public void showContactError(ContactLookup contactLookup, String errorKey) {
        this.infoDialog = new AlertDialog.Builder(this.activity);
        this.infoDialog.setTitle(R.string.contact_info_title);
        if (errorKey.equalsIgnoreCase("no_contaction_info_available")) {
            this.infoDialog.setMessage(R.string.no_contact_info_available);
        } else if (errorKey.equalsIgnoreCase("no_phone_number_selected")) {
            this.infoDialog.setMessage(R.string.no_phone_number_selected);
        } else if (errorKey.equalsIgnoreCase("no_email_address_selected")) {
            this.infoDialog.setMessage(R.string.no_email_address_selected);
        }
        // The OK listener does nothing itself; an AlertDialog closes on its own after a button
        // press.
        this.infoDialog.setPositiveButton(R.string.ok, new ContactInfoDismissListener(this));
        this.infoDialog.create().show();
    }

    public void startSms(ContactLookup contactLookup) {
        this.intentHelper.sendSmsTo(contactLookup);
    }

    public void showContactOptions(ContactLookup contactLookup) {
        this.contactDialog = new AlertDialog.Builder(this.activity);
        this.contactDialog.setTitle(this.activity.getString(R.string.invite_title));
        // CONTACT_NAME in the message is replaced by the contact's name.
        this.contactDialog.setMessage(this.activity.getString(R.string.invite_contact_message).replace("CONTACT_NAME", contactLookup.getUserName()));
        // Email sits on the negative button and SMS on the positive one. Each listener tries a
        // direct send and falls back to the matching chooser.
        this.contactDialog.setNegativeButton(R.string.invite_by_email, new EmailChooserClickListener(this, contactLookup));
        this.contactDialog.setPositiveButton(R.string.invite_by_sms, new PhoneChooserClickListener(this, contactLookup));
        this.contactDialog.create().show();
    }

    public void showEmailChooser(ContactLookup contactUser) {
        this.emailDialog = new AlertDialog.Builder(this.activity);
        this.emailDialog.setTitle(R.string.select_email_addresses);
        JSONArray emails = contactUser.getEmails();
        // Both arrays are sized to the address count, one label and one checkbox per address.
        CharSequence[] options = new CharSequence[emails.length()];
        boolean[] checkedItems = new boolean[emails.length()];
        if (emails != null) {
            for (int i = 0; i < emails.length(); i++) {
                try {
                    options[i] = emails.getString(i);
                } catch (JSONException e) {
                    // If an entry cannot be read as a string, its label stays null but it is still
                    // ticked.
                    e.printStackTrace();
                }
                // Every entry starts ticked, so pressing send without changes targets all
                // addresses.
                checkedItems[i] = true;
            }
        }
        // The dialog writes the user's ticks into checkedItems, the same array
        // EmailSelectionListener reads when send is pressed.
        this.emailDialog.setMultiChoiceItems(options, checkedItems, new EmailMultiChoiceListener(this));
        this.emailDialog.setPositiveButton(R.string.send, new EmailSelectionListener(this, contactUser, checkedItems));
        this.emailDialog.create().show();
    }

    public void showPhoneChooser(ContactLookup contactUser) {
        this.phoneDialog = new AlertDialog.Builder(this.activity);
        this.phoneDialog.setTitle(R.string.select_phone_numbers);
        JSONArray phoneNumbers = contactUser.getPhoneNumbers();
        CharSequence[] options = new CharSequence[phoneNumbers.length()];
        boolean[] checkedItems = new boolean[phoneNumbers.length()];
        if (phoneNumbers != null) {
            for (int i = 0; i < phoneNumbers.length(); i++) {
                try {
                    options[i] = phoneNumbers.getString(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in the email chooser, every number starts ticked.
                checkedItems[i] = true;
            }
        }
        this.phoneDialog.setMultiChoiceItems(options, checkedItems, new PhoneMultiChoiceListener(this));
        // PhoneSelectionListener reads the checkedItems array the dialog updates.
        this.phoneDialog.setPositiveButton(R.string.send, new PhoneSelectionListener(this, contactUser, checkedItems));
        this.phoneDialog.create().show();
    }
}
