package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.notes.ChapterActivity;

/**
 * Any dialog button starts the logout, and the button index is ignored.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener
{

ChapterActivity activity;

public LogoutConfirmListener(ChapterActivity a)
{
		activity = a;
}

@Override
public void onClick(DialogInterface arg0, int arg1) {
	
	// The decrypted value becomes params[0], which LogoutTask uses as the logout URL.
	new LogoutTask(activity).execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[6]));
	
}
	
}
