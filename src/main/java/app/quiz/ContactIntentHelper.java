/*
 * Builds and starts the intents that send an invite text to a contact by email or SMS, with the
 * current user's full name filled into the share text. The single-target methods act only when the
 * contact has exactly one address or number. Otherwise they return a status string that tells the
 * caller to show a chooser. The *Selected methods take the chooser's checked array and join the
 * ticked entries into one recipient string.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactIntentHelper {

    Activity activity;

    SharedPreferences preferences;

    public ContactIntentHelper(Activity activity) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences("CurrentUser", Context.MODE_PRIVATE);
    }

    /**
     * Returns "ok" after starting a mailto chooser, or "many_email_addresses" when the count is
     * not exactly one, zero included. Returns null if reading the address throws JSONException.
     */
    public String sendEmailTo(ContactLookup contactLookup) {
        String result = null;
        try {
            if (contactLookup.getEmails().length() == 1) {
                String address = contactLookup.getEmails().getString(0);
                // SENDTO with a mailto URI targets email apps. The subject and body come from
                // string resources.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", address, null));
                intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.invite_email_subject));
                intent.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadFullName(this.activity.getApplicationContext())));
                this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.send_email_using)));
                result = "ok";
            } else {
                result = "many_email_addresses";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Joins the checked addresses with "; " into one mailto recipient list, so checked must be at
     * least as long as the email array. On a JSONException the intent still starts with whatever
     * was joined.
     */
    public void sendEmailToSelected(ContactLookup contactLookup, boolean[] checked) {
        JSONArray emails;
        String recipients = "";
        try {
            emails = contactLookup.getEmails();
            for (int i = 0; i < emails.length(); i++) {
                if (checked[i]) {
                    recipients = recipients + emails.getString(i) + "; ";
                }
            }
            if (recipients.length() > 0) {
                // Removes the trailing two-character separator. For addresses [a, b, c] checked
                // [true, false, true], the loop builds "a; c; " and this yields "a; c".
                recipients = recipients.substring(0, recipients.length() - 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", recipients, null));
        intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.invite_email_subject));
        intent.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadFullName(this.activity.getApplicationContext())));
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.send_email_using)));
    }

    /**
     * Returns "ok" after launching the messaging intent for the single number, or
     * "many_phone_numbers" for any other count, zero included.
     */
    public String sendSmsTo(ContactLookup contactLookup) {
        String result;
        if (contactLookup.getPhoneNumbers().length() == 1) {
            Intent intent = new Intent("android.intent.action.VIEW");
            try {
                intent.putExtra("address", contactLookup.getPhoneNumbers().getString(0));
            } catch (JSONException e) {
                // If the number cannot be read, the intent still starts, just without an address
                // extra.
                e.printStackTrace();
            }
            intent.putExtra("sms_body", this.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadFullName(this.activity.getApplicationContext())));
            intent.setType("vnd.android-dir/mms-sms");
            // Started with request code 500, unlike sendSmsToSelected, which starts its intent
            // without a result.
            this.activity.startActivityForResult(intent, 500);
            result = "ok";
        } else {
            result = "many_phone_numbers";
        }
        return result;
    }

    /**
     * Returns "array_size_problem" when checked and the numbers differ in length, and
     * "problem_occurred" when a number cannot be read. Otherwise it returns "ok" after starting
     * the messaging intent.
     */
    public String sendSmsToSelected(ContactLookup contactLookup, boolean[] checked) {
        // Recipient separator; Samsung devices get a comma instead of a semicolon
        String separator = "; ";
        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
            separator = ", ";
        }
        String recipients = "";
        JSONArray phoneNumbers = contactLookup.getPhoneNumbers();
        // Unlike the email path, the lengths must match exactly. The chooser meets this because it
        // sizes checkedItems from the same array.
        if (phoneNumbers.length() != checked.length) {
            return "array_size_problem";
        }
        try {
            for (int i = 0; i < phoneNumbers.length(); i++) {
                if (checked[i]) {
                    recipients = recipients + phoneNumbers.getString(i) + separator;
                }
            }
            if (recipients.length() > 0) {
                // Both separators are two characters, so cutting two drops the trailing one.
                // Numbers [p, q], both ticked, with the default separator give "p; q".
                recipients = recipients.substring(0, recipients.length() - 2);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("address", recipients);
            intent.putExtra("sms_body", this.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadFullName(this.activity.getApplicationContext())));
            intent.setType("vnd.android-dir/mms-sms");
            this.activity.startActivity(intent);
            return "ok";
        } catch (JSONException e) {
            e.printStackTrace();
            return "problem_occurred";
        }
    }
}
