/*
 * ViewDragHelper calls these in turn during a drag: capture check, vertical clamp, then position
 * change. There is no horizontal clamp, so the helper's default pins left and the view moves only
 * up and down.
 */
package app.quiz;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.belnodex.visionnotes.base.FlexScrollView;

/**
 * FlexScrollView's drag callback: only the content view is dragged, up and down between its first
 * place and the scrollable height, and each new position is stored and reported to the view.
 */
public class ScrollDragCallback extends ViewDragHelper.Callback {
    final FlexScrollView parent;

    public ScrollDragCallback(FlexScrollView parent) {
        this.parent = parent;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == FlexScrollView.getContentView(parent);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Keeps top between -getMaxHeight() and 0: with a max of 300, top 50 gives 0 and top -400
        // gives -300.
        return Math.max(-parent.getMaxHeight(), Math.min(top, 0));
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // The negated top is the scroll offset: top -120 stores and reports 120.
        parent.onScrollPositionChanged(-top, FlexScrollView.setScrollOffset(parent, -top));
    }
}
