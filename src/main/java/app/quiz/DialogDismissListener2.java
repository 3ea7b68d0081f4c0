package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.notes.ChapterActivity;

/**
 * Clicking any button only closes the dialog.
 */
public class DialogDismissListener2 implements DialogInterface.OnClickListener
{
	
	ChapterActivity a;
	
	public DialogDismissListener2(ChapterActivity tA2)
	{
		a = tA2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		
		dialog.dismiss();
	}
	

}
