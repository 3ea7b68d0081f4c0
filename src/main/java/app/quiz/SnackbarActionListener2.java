package app.quiz;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Forwards the start and end of an animation to the snackbar passed in at construction.
 */
public class SnackbarActionListener2 extends SnackbarDismissBase {
    final Snackbar snackbar;

    public SnackbarActionListener2(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationStart(View view) {
        Snackbar.c(this.snackbar).b(0, 180);
    }

    @Override
    public void onAnimationEnd(View view) {
        Snackbar.d(snackbar);
    }
}
