package app.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.belnodex.visionnotes.notes.ChapterActivity;

/**
 * Any dialog button starts the logout, and the button index is ignored.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener
{

Activity activity;
ProgressDialog prgs;

public LogoutConfirmListener(ChapterActivity a)
{
		this(a, a.prgs);
}

public LogoutConfirmListener(Activity a, ProgressDialog prgs)
{
		activity = a;
		this.prgs = prgs;
}

@Override
public void onClick(DialogInterface arg0, int arg1) {
	
	// The decrypted value becomes params[0], which LogoutTask uses as the logout URL.
	new LogoutTask(activity, prgs).execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[6]));
	
}
	
}
