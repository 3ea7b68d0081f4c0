/*
 * Validates the change-password form and starts PasswordChangeTask when it passes. The three
 * fields are copied onto the activity first, because the task reads old and pass from there. It
 * also sets passPattern on the activity and runs validate2 on the new password. Branches are tried
 * in order, so an invalid new password is reported before a mismatch, and any empty field gives
 * the mandatory-fields message.
 */
package app.quiz;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.account.EditPasswordActivity;

import java.util.regex.Pattern;

public class PasswordChangeClickListener implements View.OnClickListener
{

	final EditPasswordActivity activity;

	public PasswordChangeClickListener(EditPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		if (activity.isOnline())
		{
			activity.old = activity.etOld.getText().toString();
			activity.pass = activity.etNew.getText().toString();
			activity.repass = activity.etReNew.getText().toString();
			// The lookahead (?=.*) matches at every position, so this pattern accepts any 6 to 50
			// characters.
			activity.passPattern = Pattern.compile("((?=.*).{6,50})");
			boolean passwordTrue = activity.validate2(activity.pass);
			// Success needs all three fields, a matching repeat and a valid new password. The
			// progress dialog shown here is dismissed by PasswordChangeTask.
			if (!activity.old.equals("") && !activity.pass.equals("") && !activity.repass.equals("")
					&& activity.pass.equals(activity.repass) && passwordTrue)
			{
				activity.prgs.show();
				PasswordChangeTask passwordChange = new PasswordChangeTask(activity);
				passwordChange.execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[20]));
			}
			else if (!activity.old.equals("") && !activity.pass.equals("") && !activity.repass.equals("")
					&& passwordTrue == false)
			{
				Toast toast = Toast.makeText(activity,
						"Length of password must be between 6 and 15", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else if (!activity.old.equals("") && !activity.pass.equals("") && !activity.repass.equals("")
					&& !activity.pass.equals(activity.repass))
			{
				Toast toast = Toast.makeText(activity, "Passwords do not match", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else
			{
				Toast toast = Toast.makeText(activity, "All the fields are mandatory", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		else
		{
			Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}

}
