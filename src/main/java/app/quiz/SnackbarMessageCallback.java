package app.quiz;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;

/**
 * msg.what 0 calls c() and 1 calls d() on the Snackbar in msg.obj. Any other code returns false,
 * so the Handler processes the message itself.
 */
public final class SnackbarMessageCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Snackbar snackbar = (Snackbar) msg.obj;
                snackbar.c();
                return true;

            case 1:
                Snackbar snackbar1 = (Snackbar) msg.obj;
                snackbar1.d();
                return true;
        }

        return false;
    }
}
