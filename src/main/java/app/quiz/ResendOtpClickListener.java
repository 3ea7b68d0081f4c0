/*
 * Click handler on the OTP screen: with a network available it shows the progress dialog and
 * starts OtpVerifyTask3 with the OTP input field and a URL resolved from EncodedStrings; without
 * one it shows a centered toast.
 */
package app.quiz;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belnodex.visionnotes.account.OTPActivity;

public class ResendOtpClickListener implements View.OnClickListener {
    private final OTPActivity activity;
    private final EditText otpInput;

    public ResendOtpClickListener(OTPActivity activity, EditText otpInput) {
        this.activity = activity;
        this.otpInput = otpInput;
    }

    public void onClick(View view) {
        if (this.activity.isNetworkAvailable()) {
            this.activity.progressDialog.setMessage("Loading...");
            // The dialog is shown before the task starts, so it is up for the whole request.
            this.activity.progressDialog.show();
            new OtpVerifyTask3(this.activity, this.otpInput).execute(new String[]{PbeDecrypter.decrypt(EncodedStrings.encodedValues[18])});
            return;
        }
        Toast toast = Toast.makeText(this.activity, "No Internet Connection", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
