package app.quiz;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarActionListener extends rv {

    final Snackbar snackbar;

    public SnackbarActionListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void a(View view) {
        Snackbar.c(snackbar).a(70, 180);
    }

    @Override
    public void b(View view) {
        bb.a().c(Snackbar.a(snackbar));
    }
}
