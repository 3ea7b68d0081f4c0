/*
 * Dialog button listener that dismisses its dialog whichever button triggers it and does nothing
 * else.
 */
package app.quiz;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogDismissListener2 implements DialogInterface.OnClickListener
{
	
	Activity activity;
	
	public DialogDismissListener2(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		
		dialog.dismiss();
	}
	

}
