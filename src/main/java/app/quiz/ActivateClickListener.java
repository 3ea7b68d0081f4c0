/*
 * Handles the submit tap on the account-activation screen. When there is a network and the code
 * field is not empty, it copies the typed code to activity.enteredOtp and shows the progress bar.
 * If the saved user_activation flag is still 0, it starts OtpVerifyTask to check the code with the
 * server. If the flag is already set, it reports success and closes the screen without asking the
 * server.
 */
package app.quiz;

import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.account.ActivateAccountThroughEmail;
import com.belnodex.visionnotes.base.QuickStartPreferences;

public class ActivateClickListener implements View.OnClickListener
{

	final ActivateAccountThroughEmail activity;

	public ActivateClickListener(ActivateAccountThroughEmail activity)
	{
		this.activity = activity;

	}

	@Override
	public void onClick(View v)
	{
		if (activity.isNetworkAvailable())
		{
			if (activity.otpInput.getText().toString().equals(""))
			{
				Toast.makeText(activity.getApplicationContext(), "Nothing is Filled", Toast.LENGTH_SHORT).show();
			}
			else
			{
				activity.enteredOtp = activity.otpInput.getText().toString();
				// Show Progress Bar
				activity.progressBar.setVisibility(View.VISIBLE);
				// Start Post Service
				// First check if activation has already been done!
				QuickStartPreferences quick = new QuickStartPreferences(activity.getApplicationContext());
				// A missing flag reads as 0, so a fresh install always goes to the server.
				int activated = quick.readInt("user_activation", 0);
				if (activated == 0)
				{
					// Disabled so repeated taps cannot start a second verification; OtpVerifyTask
					// turns it back on after a mismatch or an error.
					activity.submitButton.setEnabled(false);
					OtpVerifyTask otp = new OtpVerifyTask(activity);
					otp.execute("https://www.company.example/notes/apis/otpverify.php");
				}
				else
				{
					Toast.makeText(activity.getApplicationContext(),
							"Congratulations Your Account has been Activated", Toast.LENGTH_LONG).show();
					activity.finish();
				}
			}
		}
		else
		{
			Toast.makeText(activity.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
		}

	}

}
