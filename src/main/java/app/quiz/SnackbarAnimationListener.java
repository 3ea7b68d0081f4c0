package app.quiz;

import android.support.design.widget.Snackbar;
import android.view.animation.Animation;

/**
 * Reacts only when the animation ends; start and repeat do nothing.
 */
public class SnackbarAnimationListener implements Animation.AnimationListener {
    final Snackbar snackbar;

    public SnackbarAnimationListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Tell the queue that this snackbar is gone
        SnackbarQueue.getInstance().onViewHidden(Snackbar.a(snackbar));
    }

    public void onAnimationRepeat(Animation animation) {
    }
    
    
    
}
