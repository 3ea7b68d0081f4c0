package com.belnodex.visionnotes.base;

import android.content.Context;
import android.util.AttributeSet;

public class FlexScrollViewTest extends FlexScrollView {



    @Override
    public void onScrollPositionChanged(int offsetX, int offsetY) {

        int width = getWidth();
        int height = getHeight();



    }

    @Override
    protected void onFinishInflate() {

    }

    /**
     * Returns the container's own measured height, so the content view gets that height when it is
     * first laid out.
     */
    @Override
    public int getMaxHeight() {
        
        int wms = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int hms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        return getMeasuredHeight();
    }

    public FlexScrollViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
