package app.quiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.base.Regular_Functions;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds email and SMS intents prefilled with the share text, whose USER_NAME placeholder is
 * replaced by the stored name.
 */
public class ContactIntentHelper {

    Activity activity;

    SharedPreferences preferences;

    public ContactIntentHelper(Activity activity) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences("CurrentUser", 0);
    }

    /**
     * Returns "ok" after opening a chooser for exactly one address. Any other count, including
     * zero, returns "many_email_addresses". Returns null if the address cannot be read.
     */
    public String sendEmailTo(ContactLookup contactLookup) {
        String str = null;
        try {
            if (contactLookup.getEmails().length() == 1) {
                String string = contactLookup.getEmails().getString(0);
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", string, null));
                intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.invite_email_subject));
                intent.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadStringSecondary(this.activity.getApplicationContext())));
                this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.send_email_using)));
                str = "ok";
            } else {
                str = "many_email_addresses";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Joins the checked addresses with "; " into one mailto recipient list, so zArr must be at
     * least as long as the email array. On a JSONException the intent still starts with whatever
     * was joined.
     */
    public void sendEmailToSelected(ContactLookup contactLookup, boolean[] zArr) {
        JSONArray emails = new JSONArray();
        String str = "";
        try {
            emails = contactLookup.getEmails();
            for (int i = 0; i < emails.length(); i++) {
                if (zArr[i]) {
                    String str2 = "; ";
                    str = String.valueOf(str) + emails.getString(i) + str2;
                }
            }
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", str, null));
        intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.invite_email_subject));
        intent.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadStringSecondary(this.activity.getApplicationContext())));
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.send_email_using)));
    }

    /**
     * Returns "ok" for exactly one number, otherwise "many_phone_numbers". If that number cannot
     * be read, the SMS screen still opens, only without an address.
     */
    public String sendSmsTo(ContactLookup contactLookup) {
        String str;
        if (contactLookup.getPhoneNumbers().length() == 1) {
            Intent intent = new Intent("android.intent.action.VIEW");
            try {
                intent.putExtra("address", contactLookup.getPhoneNumbers().getString(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("sms_body", this.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadStringSecondary(this.activity.getApplicationContext())));
            intent.setType("vnd.android-dir/mms-sms");
            this.activity.startActivityForResult(intent, 500);
            str = "ok";
        } else {
            str = "many_phone_numbers";
        }
        return str;
    }

    public String sendSmsToSelected(ContactLookup contactLookup, boolean[] zArr) {
        // Recipient separator; Samsung devices get a comma instead of a semicolon
        String str = "; ";
        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
            str = ", ";
        }
        new JSONArray();
        String str2 = "";
        JSONArray phoneNumbers = contactLookup.getPhoneNumbers();
        // A selection array of a different length returns early without starting anything.
        if (phoneNumbers.length() != zArr.length) {
            return "array_size_problem";
        }
        try {
            for (int i = 0; i < phoneNumbers.length(); i++) {
                if (zArr[i]) {
                    str2 = String.valueOf(str2) + phoneNumbers.getString(i) + str;
                }
            }
            if (str2.length() > 0) {
                // Both separators are two characters long, so cutting 2 removes the trailing one
                // either way: "555, 556, " becomes "555, 556".
                str2 = str2.substring(0, str2.length() - 2);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("address", str2);
            intent.putExtra("sms_body", this.activity.getString(R.string.share_text).replace("USER_NAME", Regular_Functions.loadStringSecondary(this.activity.getApplicationContext())));
            intent.setType("vnd.android-dir/mms-sms");
            // Unlike sendSmsTo, this starts with startActivity rather than for a result.
            this.activity.startActivity(intent);
            return "ok";
        } catch (JSONException e) {
            e.printStackTrace();
            return "problem_occurred";
        }
    }
}
