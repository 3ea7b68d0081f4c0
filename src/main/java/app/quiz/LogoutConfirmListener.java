/*
 * Confirms a logout from a dialog. On click it starts a LogoutTask with this listener's activity
 * and progress dialog, and passes the value returned by PbeDecrypter.decrypt as the logout URL.
 */
package app.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.belnodex.visionnotes.notes.ChapterActivity;

public class LogoutConfirmListener implements DialogInterface.OnClickListener
{

Activity activity;
ProgressDialog prgs;

public LogoutConfirmListener(ChapterActivity activity)
{
		// Reuses the activity's own prgs, so that dialog must already exist. The task's
		// constructor shows it at once.
		this(activity, activity.prgs);
}

public LogoutConfirmListener(Activity activity, ProgressDialog prgs)
{
		this.activity = activity;
		this.prgs = prgs;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	
	new LogoutTask(activity, prgs).execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[6]));
	
}
	
}
