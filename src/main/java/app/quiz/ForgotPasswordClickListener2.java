/*
 * Click handler on the login screen that opens the password-recovery screen when a network is
 * available, and otherwise shows a toast.
 */
package app.quiz;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import com.belnodex.visionnotes.account.ForgotPassword;
import com.belnodex.visionnotes.account.LoginActivity;

public class ForgotPasswordClickListener2 implements View.OnClickListener {
    private final LoginActivity activity;

    public ForgotPasswordClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.isNetworkAvailable()) {
            // The activity's smsReceiver is registered for incoming-SMS broadcasts and loading is
            // set on the activity before the recovery screen starts.
            IntentFilter iFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            this.activity.registerReceiver(this.activity.smsReceiver, iFilter);
            this.activity.loading = true;
            Intent intent = new Intent(this.activity, ForgotPassword.class);
            this.activity.startActivity(intent);
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), "Please connect to Internet First", Toast.LENGTH_LONG).show();
    }
}
