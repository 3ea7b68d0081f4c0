/*
 * Completion callback for a Facebook web dialog that reports the outcome to the user as a short
 * toast on the fragment's context.
 */
package app.quiz;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class RequestCompleteListener implements WebDialog.OnCompleteListener {

    final ToffeeFragment screen;

    RequestCompleteListener(ToffeeFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(Bundle values,
                           FacebookException error) {
        // A cancellation exception and any other Facebook error get different toasts. With no
        // error, the dialog's "request" value decides between "sent" and "cancelled".
        if (error != null) {
            if (error instanceof FacebookOperationCanceledException) {
                Toast.makeText(screen.context,
                        "Request cancelled",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(screen.context,
                        "Error",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            final String requestId = values.getString("request");
            // A completion with no error but no "request" id is reported the same way as an
            // explicit cancel.
            if (requestId != null) {
                Toast.makeText(screen.context,
                        "Request sent",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(screen.context,
                        "Request cancelled",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
