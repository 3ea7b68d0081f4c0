/*
 * On click, checks the network, copies the typed OTP into the OTPRecheck activity and, when it is
 * non-empty, disables submit and starts an OtpRecheckTask; empty input or no network only shows a
 * toast.
 */
package app.quiz;

import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.account.OTPRecheck;

public class OtpRecheckClickListener implements View.OnClickListener{

    final OTPRecheck otpCheck;

    public OtpRecheckClickListener(OTPRecheck otpCheck) {
        this.otpCheck = otpCheck;
    }

    @Override
    public void onClick(View v) {
        if (this.otpCheck.isNetworkAvailable())
        {
            // Stored as enteredOtp, which OtpRecheckTask sends as the "otp" field.
            this.otpCheck.enteredOtp = this.otpCheck.otpInput.getText().toString();

            // The empty check runs after enteredOtp is stored, so an empty string is still written
            // to the activity, but no request is sent.
            if(this.otpCheck.otpInput.getText().toString().equals(""))
            {
                Toast msg = Toast.makeText(this.otpCheck, "Nothing is Filled", Toast.LENGTH_SHORT);
                msg.show();
            }
            else {
                // Disabled while the recheck runs; OtpRecheckTask enables it again on a mismatch or
                // a server error.
                this.otpCheck.submitButton.setEnabled(false);
                OtpRecheckTask otpRecheckTask = new OtpRecheckTask(this.otpCheck);
                // The decrypted value becomes data[0] in OtpRecheckTask, which it opens as the URL
                // to post to.
                String dataToSend = PbeDecrypter.decrypt(EncodedStrings.encodedValues[19]);
                otpRecheckTask.execute(dataToSend);
            }
        }
        else {
            Toast msg = Toast.makeText(this.otpCheck, "No Internet Connection", Toast.LENGTH_SHORT);
            msg.show();
        }

    }
}
