/*
 * Wraps one SQLite file with four tables: a profile table meant to hold the signed-in user,
 * subjects and chapters keyed by id, and a set of attempted test ids. open() must run first,
 * because every method reads the db field it sets. The profile getters all read the first row the
 * cursor returns. The subject and chapter lookups turn names into ids and ids back into names.
 */
package app.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's local SQLite store: the signed-in user's profile row, the subjects and chapters of the
 * user's class, and the ids of the tests the user has attempted. Callers open it, read or write,
 * and close it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper runs onCreate only when no file of this name exists yet; an existing file
     * keeps its tables.
     */
    private static final String DATABASE_NAME = "visionnotes.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Null until open(); any query or write before then throws NullPointerException.
     */
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // profile has no key, so each insertProfile adds another row; clearProfiles empties it.
        db.execSQL("CREATE TABLE profile (userid TEXT, country_id TEXT, name TEXT, mobile TEXT, class TEXT,"
                + " username TEXT, email TEXT, email_valid TEXT, verified_by_mobile TEXT, activation TEXT)");
        // The primary keys let the CONFLICT_REPLACE inserts below overwrite a row of the same id
        // instead of failing.
        db.execSQL("CREATE TABLE subjects (subject_id INTEGER PRIMARY KEY, class INTEGER, subject TEXT, course TEXT)");
        db.execSQL("CREATE TABLE chapters (chapter_id INTEGER PRIMARY KEY, subject_id INTEGER, chapter_name TEXT)");
        // The key on test_id lets insertTest keep each id only once.
        db.execSQL("CREATE TABLE tests (test_id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * getWritableDatabase opens or creates the file, which calls onCreate the first time;
     * returning this allows new DatabaseHelper(ctx).open().
     */
    public DatabaseHelper open() {
        db = getWritableDatabase();
        return this;
    }

    public void insertProfile(String userid, String countryId, String name, String mobile, String classLevel,
                              String username, String email, String emailValid, String verifiedByMobile,
                              String activation) {
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("country_id", countryId);
        values.put("name", name);
        values.put("mobile", mobile);
        values.put("class", classLevel);
        values.put("username", username);
        values.put("email", email);
        values.put("email_valid", emailValid);
        values.put("verified_by_mobile", verifiedByMobile);
        values.put("activation", activation);
        db.insert("profile", null, values);
    }

    /** Writes each key of the object but userid into the column of that name. */
    public void updateProfile(JSONObject profile) throws org.json.JSONException {
        ContentValues values = new ContentValues();
        Iterator<String> keys = profile.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals("userid")) {
                // getString turns numbers into text, so {"userid":"5","user_activation":1} becomes
                // activation = "1"; every other key is used as the column name as it is.
                values.put(key.equals("user_activation") ? "activation" : key, profile.getString(key));
            }
        }
        // No where clause: every profile row gets the new values.
        db.update("profile", values, null, null);
    }

    public void clearProfiles() {
        db.delete("profile", null, null);
    }

    /**
     * Returns the column from the first row, or null when the table is empty.
     */
    private String profileValue(String column) {
        Cursor cursor = db.query("profile", new String[]{column}, null, null, null, null, null);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    public String getUserId() {
        return profileValue("userid");
    }

    public int getUserIdNumber() {
        String userId = getUserId();
        // 0 when there is no profile; a non-numeric id makes parseInt throw NumberFormatException.
        return userId == null ? 0 : Integer.parseInt(userId);
    }

    public String getFullName() {
        return profileValue("name");
    }

    public String getProfileName() {
        return getFullName();
    }

    public String getUsername() {
        return profileValue("username");
    }

    public String getEmail() {
        return profileValue("email");
    }

    public String getMobile() {
        return profileValue("mobile");
    }

    public String getClassLevel() {
        return profileValue("class");
    }

    public String getEmailValid() {
        return profileValue("email_valid");
    }

    public String getCountryIndex() {
        return profileValue("country_id");
    }

    /**
     * Rows come back from getSubjectsByCourse ordered by subject_id, so the ids set the display
     * order.
     */
    public void insertSubject(int subjectId, int classLevel, String subject, String course) {
        ContentValues values = new ContentValues();
        values.put("subject_id", subjectId);
        values.put("class", classLevel);
        values.put("subject", subject);
        values.put("course", course);
        db.insertWithOnConflict("subjects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearSubjects() {
        db.delete("subjects", null, null);
    }

    /**
     * Collects column 0 of every row and closes the cursor; no rows give an empty array.
     */
    private String[] strings(Cursor cursor) {
        List<String> list = new ArrayList<String>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list.toArray(new String[list.size()]);
    }

    public String[] getSubjectsByCourse(String course) {
        return strings(db.query("subjects", new String[]{"subject"}, "course = ?", new String[]{course},
                null, null, "subject_id"));
    }

    public String[] getDistinctSubjects() {
        // Groups by name and orders by each name's smallest id: rows (1 Physics), (2 Chemistry),
        // (4 Physics) give Physics, Chemistry.
        return strings(db.query("subjects", new String[]{"subject"}, null, null, "subject", null, "MIN(subject_id)"));
    }

    private int intValue(Cursor cursor) {
        // 0 when nothing matches, so callers get 0 both for a missing name and for a row whose id
        // is 0.
        int value = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return value;
    }

    public int findSubjectId(String subject, String course) {
        return intValue(db.query("subjects", new String[]{"subject_id"}, "subject = ? AND course = ?",
                new String[]{subject, course}, null, null, null));
    }

    public String getSubjectName(int subjectId) {
        // [0] throws ArrayIndexOutOfBoundsException when no subject has this id.
        return strings(db.query("subjects", new String[]{"subject"}, "subject_id = ?",
                new String[]{String.valueOf(subjectId)}, null, null, null))[0];
    }

    public void insertChapter(int chapterId, int subjectId, String chapterName) {
        ContentValues values = new ContentValues();
        values.put("chapter_id", chapterId);
        values.put("subject_id", subjectId);
        values.put("chapter_name", chapterName);
        db.insertWithOnConflict("chapters", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearChapters() {
        db.delete("chapters", null, null);
    }

    public String[] getChapterNames(int subjectId) {
        return strings(db.query("chapters", new String[]{"chapter_name"}, "subject_id = ?",
                new String[]{String.valueOf(subjectId)}, null, null, "chapter_id"));
    }

    public int findChapterId(String chapterName, String subjectId) {
        // subjectId arrives as text here and is bound as a string argument.
        return intValue(db.query("chapters", new String[]{"chapter_id"}, "chapter_name = ? AND subject_id = ?",
                new String[]{chapterName, subjectId}, null, null, null));
    }

    /**
     * Like getSubjectName, this throws when no chapter has the id.
     */
    public String getChapterName(int chapterId) {
        return strings(db.query("chapters", new String[]{"chapter_name"}, "chapter_id = ?",
                new String[]{String.valueOf(chapterId)}, null, null, null))[0];
    }

    public void insertTest(String testId) {
        ContentValues values = new ContentValues();
        values.put("test_id", testId);
        db.insertWithOnConflict("tests", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * True when at least one row matches, read from moveToFirst before the cursor is closed.
     */
    public boolean testExists(String testId) {
        Cursor cursor = db.query("tests", new String[]{"test_id"}, "test_id = ?", new String[]{testId},
                null, null, null);
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    public void clearTests() {
        db.delete("tests", null, null);
    }
}
