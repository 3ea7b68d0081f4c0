/*
 * Reads the stored profile from DatabaseHelper off the UI thread and copies name, username,
 * mobile, email and class into fields of ProfileActivity. It then posts a ProfileViewUpdater to
 * the UI thread to fill the TextViews it was given. The result is null on success and the
 * exception text on failure; onPostExecute always dismisses the activity's prgs dialog and shows
 * an error toast only for a non-null result.
 */
package app.quiz;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodex.visionnotes.account.ProfileActivity;

public class ProfileLoadTask extends AsyncTask<Void, Void, String > {

    final ProfileActivity activity;
    TextView nameTextView, usernameTextView, mobileTextView, mailTextView, classTextView, warningField;

    public ProfileLoadTask(ProfileActivity activity, TextView nameTextView, TextView usernameTextView,
                           TextView mobileTextView, TextView mailTextView, TextView classTextView,
                           TextView warningField) {
        this.activity = activity;
        this.nameTextView = nameTextView;
        this.usernameTextView = usernameTextView;
        this.mobileTextView = mobileTextView;
        this.mailTextView = mailTextView;
        this.classTextView = classTextView;
        this.warningField = warningField;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String response;
        try {
            DatabaseHelper dbAdapter = new DatabaseHelper(this.activity);
            dbAdapter.open();
            this.activity.name      = dbAdapter.getFullName();
            this.activity.username  = dbAdapter.getUsername();
            this.activity.mobile    = dbAdapter.getMobile();
            this.activity.mail      = dbAdapter.getEmail();
            this.activity.classes   = dbAdapter.getClassLevel();
            // The email-valid flag is not kept on the activity; it reaches the view updater only
            // as its status argument.
            final String status     = dbAdapter.getEmailValid();

            // runOnUiThread queues the update after all five activity fields above are set, so the
            // queued run reads the loaded values.
            this.activity.runOnUiThread(new ProfileViewUpdater(this, status));
            dbAdapter.close();
            // null, not a string, marks success, matching the msg != null check in onPostExecute.
            response = null;
        } catch (Exception e) {
            response = e.toString();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);
        this.activity.prgs.dismiss();
        if(msg!=null)
        {
            Toast toast;
            toast = Toast.makeText(this.activity, "Error, try again later.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
