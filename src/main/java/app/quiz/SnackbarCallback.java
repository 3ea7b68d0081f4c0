package app.quiz;

import android.support.design.widget.Snackbar;

public class SnackbarCallback implements SnackbarCallbackListener {
    final Snackbar snackbar;

    public SnackbarCallback(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onShown() {
        // Posts message 0 when the snackbar is shown and message 1 when it is dismissed, each
        // carrying this snackbar.
        Snackbar.e().sendMessage(Snackbar.e().obtainMessage(0, snackbar));
    }

    @Override
    public void onDismissed() {
        Snackbar.e().sendMessage(Snackbar.e().obtainMessage(1, snackbar));
    }
}
