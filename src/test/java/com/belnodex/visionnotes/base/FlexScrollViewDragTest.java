/*
 * Lays out a FlexScrollViewTest at 480 by 800 and drives it with synthetic touch gestures,
 * checking where its content view sits and what scroll offset FlexScrollView reports after each
 * drag.
 */
package com.belnodex.visionnotes.base;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belnodex.visionnotes.StartingPointTest.app;
import static org.junit.Assert.assertEquals;

/** No layout uses the view, so this is its start: a FlexScrollViewTest laid out and dragged. */
@RunWith(RobolectricTestRunner.class)
public class FlexScrollViewDragTest {

    static void drag(View view, int fromY, int toY) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // All three events share one timestamp and x = 100, so only y differs; the move and the up
        // both land on toY.
        int[] ys = {fromY, toY, toY};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void dragMovesTheContentWithinTheScrollableHeight() {
        FlexScrollViewTest view = new FlexScrollViewTest(app(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        View content = FlexScrollView.getContentView(view);
        assertEquals(800, content.getHeight());

        drag(view, 500, 380);
        assertEquals(-120, content.getTop());
        assertEquals(120, FlexScrollView.getScrollOffset(view));
        // Dragging down 600 from a top of -120 would give +480; the assertion expects it stopped
        // at 0.
        drag(view, 100, 700);
        assertEquals(0, content.getTop());
        // Dragging up 1090 from 0 would reach -1090; it is expected to stop at -800, the content's
        // height.
        drag(view, 790, -300);
        assertEquals(-800, content.getTop());
        assertEquals(800, FlexScrollView.getScrollOffset(view));
    }
}
