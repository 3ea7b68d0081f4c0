package app.quiz;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;

public final class SnackbarSwipeBehavior extends SwipeBehavior<Snackbar.SnackbarLayout>
{
    public SnackbarSwipeBehavior(Snackbar paramSnackbar) {
        super();
        this.snackbar=paramSnackbar;

    }

    final Snackbar snackbar;

    @Override
    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final Snackbar.SnackbarLayout child, final MotionEvent ev) {
        // Only touches inside the snackbar's bounds change its timeout.
        if (parent.isPointInChildBounds(child, (int)ev.getX(), (int)ev.getY())) {
            switch (ev.getActionMasked()) {
                // 0 is ACTION_DOWN and pauses the timeout while the finger is down. 1 (ACTION_UP)
                // and 3 (ACTION_CANCEL) resume it.
                case 0: {
                    SnackbarQueue.getInstance().pauseTimeout(Snackbar.a(snackbar));
                    break;
                }
                case 1:
                case 3: {
                    SnackbarQueue.getInstance().resumeTimeout(Snackbar.a(snackbar));
                    break;
                }
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
