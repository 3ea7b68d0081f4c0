/*
 * Reacts to incoming SMS broadcasts by decoding each PDU in the intent, checking its body for two
 * keywords and passing an extracted code to the current screen. A body containing "login" yields a
 * password for LoginActivity.fillPasswordFromSms. One containing "verification" yields an OTP for
 * HomeActivity.receive_otp. The receiving context must be the matching activity for the cast to
 * succeed.
 */
package com.belnodex.visionnotes.asq.qreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.belnodex.visionnotes.HomeActivity;
import com.belnodex.visionnotes.account.LoginActivity;
import com.belnodex.visionnotes.base.QuickStartPreferences;

public class SmsReceiver extends BroadcastReceiver {

	final SmsManager smsManager = SmsManager.getDefault();
	QuickStartPreferences preferences;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Retrieves a map of extended data from the intent.
		final Bundle bundle = intent.getExtras();
		if (bundle != null) {
			try {
				final Object[] pdusObj = (Object[]) bundle.get("pdus");
				// Each PDU is decoded and checked on its own, so a message split into several
				// parts is tested part by part.
				for (int i = 0; i < pdusObj.length; i++) {
					SmsMessage currentMessage = SmsMessage
							.createFromPdu((byte[]) pdusObj[i]);
					currentMessage.getDisplayOriginatingAddress();
					preferences = new QuickStartPreferences(context);
					String message = currentMessage.getDisplayMessageBody();
					if (message.contains("login")) {
						// the new password sits at a fixed position in the reset SMS
						String normalpw = message.substring(31, 38);
						Toast.makeText(context,
								"Your Password has been Reset." + normalpw,
								Toast.LENGTH_LONG).show();
						((LoginActivity) context).fillPasswordFromSms(normalpw);
					}
					// This check is independent of the one above, so a body containing both words
					// runs both branches.
					if (message.contains("verification")) {
						// the OTP sits at a fixed position in the verification SMS
						String otp = message.substring(38, 43);
						Toast.makeText(context, "We have send you OTP" + otp,
								Toast.LENGTH_LONG).show();
						((HomeActivity) context).receive_otp(otp);
					}

				}
			} catch (Exception e) {
				// Any failure, such as a missing pdus extra, a too-short body or a context of the
				// wrong activity type, stops the remaining PDUs and is only logged.
				Log.e("SmsReceiver", "Exception smsReceiver" + e);
			}
		}

	}
}
