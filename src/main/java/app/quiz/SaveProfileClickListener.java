/*
 * Validates the edit-profile form and starts ProfileUpdateTask. Name, mobile and the lower-cased
 * email are copied onto the activity before any check, because the task reads them from there. A
 * valid form needs a name, a 10-character mobile, and either no email or one that validate3
 * accepts. Branches are tried in order, so a wrong mobile length is reported before a bad email,
 * and an empty name or mobile gives the generic message.
 */
package app.quiz;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.account.EditActivity;

import java.util.regex.Pattern;

public class SaveProfileClickListener implements View.OnClickListener
{

	final EditActivity activity;

	public SaveProfileClickListener(EditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		if (activity.isOnline())
		{
			activity.name = activity.etEditName.getText().toString();
			activity.mobile1 = activity.etEditPhNum.getText().toString();

			activity.mail = activity.etEditMail.getText().toString().toLowerCase();

			activity.mailPattern = Pattern.compile("\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

			boolean emailPass = activity.validate3(activity.mail);

			// Only the length of the mobile is checked here, so any 10 characters pass.
			if (!activity.name.equals("") && !activity.etEditPhNum.getText().toString().equals("")
					&& activity.mobile1.length() == 10 && (activity.mail.equals("") || emailPass))
			{
				// Show Progress Dialog
				activity.prgs.setMessage("Loading...");
				// The dialog stays up through ProfileUpdateTask and, when the class changed,
				// through the whole subject and chapter chain.
				activity.prgs.show();
				ProfileUpdateTask profileUpdate = new ProfileUpdateTask(activity);
				profileUpdate.execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[7]));
			}
			else if (!activity.name.equals("") && !activity.etEditPhNum.getText().toString().equals("")
					&& activity.mobile1.length() != 10)
			{
				Toast toast = Toast.makeText(activity, "PhoneNumber Must be of 10 digits.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			else if (!activity.name.equals("") && !activity.etEditPhNum.getText().toString().equals("")
					&& !activity.mail.equals("") && !emailPass)
			{
				Toast toast = Toast.makeText(activity, "Email is not in the right format", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			else
			{
				Toast toast = Toast.makeText(activity, "You've forgotten to fill something.", Toast.LENGTH_LONG);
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
