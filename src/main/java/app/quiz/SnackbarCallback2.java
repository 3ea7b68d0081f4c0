package app.quiz;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarCallback2 implements SnackbarCallback {

    final Snackbar snackbar;

    public SnackbarCallback2(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onDismiss(View view) {
        this.snackbar.b();
    }

    @Override
    public void onDragStateChanged(int i) {
        // State 0 resumes the queue's timeout for this snackbar. States 1 and 2 pause it, so it
        // cannot time out in those states. Other values are ignored.
        switch (i) {
            case 0:
                SnackbarQueue.getInstance().resumeTimeout(Snackbar.a(this.snackbar));
                return;
            case 1:
            case 2:
                SnackbarQueue.getInstance().pauseTimeout(Snackbar.a(this.snackbar));
                return;
            default:
                return;
        }
    }
}
