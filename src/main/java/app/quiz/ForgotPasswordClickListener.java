/*
 * Handles the forgot-password button. When connected and the mobile field is not empty, it stores
 * the number on activity.mobileNumber and starts ForgotPasswordTask with this listener and a URL
 * decrypted from the encoded string table. Otherwise a toast names what is missing.
 */
package app.quiz;

import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.account.ForgotPassword;
import com.belnodex.visionnotes.base.Regular_Functions;

public class ForgotPasswordClickListener implements View.OnClickListener
{

	final ForgotPassword activity;

	public ForgotPasswordClickListener(ForgotPassword activity)
	{
		this.activity = activity;

	}

	@Override
	public void onClick(View v)
	{
		if (Regular_Functions.isNetworkConnected(activity.getApplicationContext()))
		{
			activity.mobileNumber = activity.editText.getText().toString();
			// The text is not trimmed, so a field holding only spaces passes this check.
			if (!activity.mobileNumber.equals(""))
			{
				ForgotPasswordTask task = new ForgotPasswordTask(this);
				task.execute(PbeDecrypter.decrypt(EncodedStrings.encodedValues[3]));
			}
			else
			{
				Toast.makeText(activity, "Please provide us your registered mobile number", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(activity.getApplicationContext(), "Please connect to Internet First", Toast.LENGTH_LONG)
					.show();
		}

	}

}
