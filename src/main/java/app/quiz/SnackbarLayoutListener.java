package app.quiz;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarLayoutListener implements LayoutChangeListener
{

    final Snackbar snackbar;

    public SnackbarLayoutListener(Snackbar snackbar1)
    {
        snackbar = snackbar1;
    }

    // Runs once on the first layout, then removes itself from the snackbar's view
    @Override
    public void onLayoutChange(View view, int i, int j, int k, int l)
    {
        Snackbar.b(snackbar);
        Snackbar.c(snackbar).setOnLayoutChangeListener(null);
    }
}
