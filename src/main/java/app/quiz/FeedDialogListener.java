/*
 * Reports how a Facebook web dialog ended as a short toast on the Test screen. A cancel exception,
 * or no request value, reads as cancelled. Any other error reads as a network error, and a present
 * request value reads as sent.
 */
package app.quiz;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;
import com.belnodex.visionnotes.test.Test;

public class FeedDialogListener implements WebDialog.OnCompleteListener {

    final Test owner;

    public FeedDialogListener(Test owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (error != null) {
            // The cancel exception is checked first, because it arrives as an error yet is shown
            // as a cancel rather than a network failure.
            if (error instanceof FacebookOperationCanceledException) {
                Toast.makeText(owner.getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(owner.getApplicationContext(), "Network Error", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Success depends only on whether the result bundle holds a request value; a null
            // error on its own is not enough to report the request as sent.
            final String postId = values.getString("request");
            if (postId != null) {
                Toast.makeText(owner,
                        "Request sent",
                        Toast.LENGTH_SHORT).show();
            } else {
                // User clicked the Cancel button
                Toast.makeText(owner,
                        "Request cancelled",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
