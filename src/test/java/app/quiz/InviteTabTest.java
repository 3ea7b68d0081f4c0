package app.quiz;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.StartingPointTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteTabTest {

    /** The device's contacts: tables named after the Contacts provider's paths, columns as its own. */
    public static class Contacts extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id TEXT, display_name TEXT, photo_thumb_uri TEXT, has_phone_number TEXT)");
            db.execSQL("CREATE TABLE phones (contact_id TEXT, data1 TEXT)");
            db.execSQL("CREATE TABLE emails (contact_id TEXT, data1 TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert(uri.getLastPathSegment(), null, values);
            return uri;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void addContact(Contacts provider, String id, String name, String phone, String... emails) {
        ContentValues contact = new ContentValues();
        contact.put("_id", id);
        contact.put("display_name", name);
        contact.put("has_phone_number", phone == null ? "0" : "1");
        provider.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        for (String email : emails) addData(provider, "emails", id, email);
        if (phone != null) addData(provider, "phones", id, phone);
    }

    static void addData(Contacts provider, String table, String id, String value) {
        ContentValues row = new ContentValues();
        row.put("contact_id", id);
        row.put("data1", value);
        provider.insert(Uri.parse("content://com.android.contacts/data/" + table), row);
    }

    HomeActivity activity;
    ListView list;
    Contacts provider;

    /** The signed-in state: splash → Home. These tabs make no server call. */
    static HomeActivity home() throws InterruptedException {
        signIn("1", "0", "Ravi Kumar", "5550199", "12", "ravi", "ravi@mail.example", "1", "1", "1").close();
        return StartingPointTest.home();
    }

    @Before
    public void openInviteTab() throws Exception {
        provider = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        addContact(provider, "2", "Zara", "5550101", "zara@mail.example");
        addContact(provider, "1", "Amit", "5550100");
        addContact(provider, "3", "Bela", null, "bela@mail.example", "bela@work.example");
        activity = home();
        for (android.support.v4.app.Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ContactsFragment) list = ((ContactsFragment) tab).getListView();
        }
        waitFor(() -> list.getCount() >= 4);
        shadowOf(activity).clearNextStartedActivities();
        list.measure(480, 2000);
        list.layout(0, 0, 480, 2000);
    }

    static String sentText(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void headerSharesAppAndContactsGetInvitesWithUsersName() {
        assertEquals(4, list.getCount());
        assertEquals("Amit", text(list.getChildAt(1), com.belnodex.visionnotes.R.id.contact_name));

        list.getChildAt(0).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(sentText(share).contains("Ravi Kumar"));

        // Zara (row 3) has a number and an address: the dialog offers email (negative) and SMS (positive).
        list.getChildAt(3).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        options.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent email = shadowOf(activity).getNextStartedActivity();
        Intent mail = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("zara@mail.example", mail.getData().getSchemeSpecificPart());
        assertTrue(sentText(email).contains("Ravi Kumar"));

        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("5550101", sms.getStringExtra("address"));
        assertTrue(sms.getStringExtra("sms_body").contains("Ravi Kumar"));
    }

    @Test
    public void emailChooserStartsAllCheckedAndNeedsOneChecked() {
        list.getChildAt(2).performClick(); // Bela: two addresses, no number
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals("bela@mail.example; bela@work.example",
                ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());

        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        shadowOf(chooser).clickOnItem(1);
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(com.belnodex.visionnotes.R.string.no_email_address_selected),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void contactGoneSinceTheListLoadedShowsNoContactInfo() {
        provider.db.delete("contacts", "_id = ?", new String[]{"2"});
        list.getChildAt(3).performClick(); // Zara
        assertEquals(activity.getString(com.belnodex.visionnotes.R.string.no_contact_info_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
