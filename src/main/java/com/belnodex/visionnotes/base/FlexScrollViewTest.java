/*
 * Minimal concrete FlexScrollView that ignores position changes, does nothing after inflation, and
 * uses its own measured height as the content height.
 */
package com.belnodex.visionnotes.base;

import android.content.Context;
import android.util.AttributeSet;

public class FlexScrollViewTest extends FlexScrollView {



    @Override
    public void onScrollPositionChanged(int offsetX, int offsetY) {

    }

    @Override
    protected void onFinishInflate() {

    }

    @Override
    public int getMaxHeight() {
        return getMeasuredHeight();
    }

    public FlexScrollViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
