package app.quiz;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Clicking any button only closes the dialog.
 */
public class DialogDismissListener2 implements DialogInterface.OnClickListener
{
	
	Activity a;
	
	public DialogDismissListener2(Activity tA2)
	{
		a = tA2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		
		dialog.dismiss();
	}
	

}
