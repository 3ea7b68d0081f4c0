// Stand-in for MPAndroidChart (not served by any registry here): only the members the app calls.
// It keeps the data it is given and draws it plainly: the description, one bar or point per
// entry with its value, and the x labels under them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Legend;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {

    protected T mData;
    protected String mDescription = "";
    protected float mDescriptionTextSize = 12f;
    protected float mValueTextSize = 10f;
    protected int mValueTextColor = Color.BLACK;
    protected int mGridColor = Color.LTGRAY;
    protected boolean mDrawXLabels = true;
    /**
     * The legend is never drawn in this stub, whereas MPAndroidChart draws it by default.
     */
    protected final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = size;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setDrawXLabels(boolean enabled) {
        mDrawXLabels = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Largest value of all entries (stacked entries count as their sum), at least 1. */
    protected float maxValue() {
        float max = 1f;
        for (DataSet<?> set : mData.getDataSets())
            for (Entry e : set.getYVals())
                max = Math.max(max, e.getVal());
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(mDescriptionTextSize * density);
        canvas.drawText(mDescription, 4 * density, getHeight() - 4 * density, mPaint);
        if (mData == null || mData.getXVals().length == 0) {
            canvas.drawText("No chart data available.", 4 * density, 20 * density, mPaint);
            return;
        }
        float top = 20 * density, bottom = getHeight() - 40 * density;
        float slot = (float) getWidth() / mData.getXVals().length;
        // Only this baseline takes the grid colour here; MPAndroidChart draws full grid lines in
        // it.
        mPaint.setColor(mGridColor);
        canvas.drawLine(0, bottom, getWidth(), bottom, mPaint);
        drawValues(canvas, top, bottom, slot, bottom - top, maxValue());
        mPaint.setColor(mValueTextColor);
        mPaint.setTextSize(mValueTextSize * density);
        if (mDrawXLabels)
            for (int i = 0; i < mData.getXVals().length; i++)
                canvas.drawText(mData.getXVals()[i], i * slot + 2, bottom + 14 * density, mPaint);
    }

    protected abstract void drawValues(Canvas canvas, float top, float bottom, float slot, float height, float max);
}
