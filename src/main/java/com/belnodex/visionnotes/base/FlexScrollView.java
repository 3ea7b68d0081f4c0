/*
 * Drag-scroll container that adds one blank View as its only content when constructed and lets a
 * ViewDragHelper move it in response to touches. The helper is driven by a ScrollDragCallback
 * built with this view, and the static accessors expose the content view, controller and shared
 * scrollOffset. The content is laid out once at the subclass's getMaxHeight. After each layout
 * pass the subclass receives onScrollPositionChanged with the content's negated top and the stored
 * offset.
 */
package com.belnodex.visionnotes.base;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.quiz.ScrollDragCallback;

/**
 * A scroll container that lays out one plain content view and drags it with ViewDragHelper. Subclasses
 * supply the scrollable height and react to position changes.
 */
public abstract class FlexScrollView extends ViewGroup {

    /**
     * This field must stay above scrollController: fields initialize in order, and create would
     * otherwise receive a null callback.
     */
    private ViewDragHelper.Callback scrollHelper = new ScrollDragCallback(this);
    private ViewDragHelper scrollController = ViewDragHelper.create(this, scrollHelper);
    private final View contentView;
    /**
     * Written only through setScrollOffset here, and passed as the second argument of
     * onScrollPositionChanged on every layout.
     */
    private int scrollOffset;

    public FlexScrollView(Context context) {
        this(context, null);
    }

    public FlexScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contentView = new View(context);

        addView(contentView);
    }

// < - Scroll Interface - >

    public abstract void onScrollPositionChanged(int offsetX, int offsetY);

    @Override
    public void computeScroll() {

        // continueSettling returns true while a settle or fling is still moving the view.
        // invalidate schedules another draw, which calls computeScroll again until motion stops.
        if (scrollController.continueSettling(true)) {
            invalidate();
        }

    }

    public abstract int getMaxHeight();

// < - Scroll Interface - >



// < - Touch Event Interface - >


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean isDragging;

        // 2 is ViewDragHelper's vertical direction flag. Once a move passes the vertical slop, the
        // content view is captured directly with the first pointer instead of waiting for the
        // helper to decide.
        if (event.getAction() == MotionEvent.ACTION_MOVE && scrollController.checkTouchSlop(2)) {
            scrollController.captureChildView(contentView, event.getPointerId(0));
            isDragging = true;
        }

        else {
            isDragging = scrollController.shouldInterceptTouchEvent(event);
        }

        return isDragging;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        scrollController.processTouchEvent(event);

        // Returning true keeps the rest of the gesture coming here, so the helper sees every
        // event.
        return true;

    }

// < - Touch Event Interface - >









    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are measured first, so a subclass's getMaxHeight can use measured sizes during
        // layout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The content is laid out only while its height is zero, normally on the first pass. Later
        // passes keep the position set by dragging. If getMaxHeight returns 0, this repeats on
        // every layout.
        if (contentView.getHeight() == 0) {

            int maxHeight = getMaxHeight();

            contentView.layout(0, 0, getWidth(), maxHeight);
            contentView.bringToFront();

        }

        // offsetX is the upward displacement: a content top of -40 reports 40.
        onScrollPositionChanged(-contentView.getTop(), scrollOffset);
    }


    /**
     * Assigns and returns the new value in one expression.
     */
    public static int setScrollOffset(FlexScrollView parent, int scrollOffset) {
        return parent.scrollOffset = scrollOffset;
    }

    public static View getContentView(FlexScrollView parent) {
        return parent.contentView;
    }

    public static int getScrollOffset(FlexScrollView parent) {
        return parent.scrollOffset;
    }

    public static ViewDragHelper getScrollController(FlexScrollView parent) {
        return parent.scrollController;
    }

}
