package app.quiz;

import android.support.design.widget.Snackbar;
import android.view.animation.Animation;

/**
 * Only the end of the animation matters; at that point the snackbar is handed to Snackbar.d.
 */
public class SnackbarAnimationListener2 implements Animation.AnimationListener {
    final Snackbar snackbar;

    public SnackbarAnimationListener2(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Snackbar.d(snackbar);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
