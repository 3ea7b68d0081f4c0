// Stand-in for MPAndroidChart's BarChart (see BarLineChartBase): draws each entry as a bar, a
// stacked entry as its parts on top of each other in the data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    private float mDepth;

    public BarChart(Context context) {
        super(context);
    }

    public void setDepth(float depth) {
        mDepth = depth;
    }

    @Override
    protected void drawValues(Canvas canvas, float top, float bottom, float slot, float height, float max) {
        BarDataSet set = mData.getDataSet();
        for (BarEntry e : set.getYVals()) {
            float[] parts = e.getVals() != null ? e.getVals() : new float[]{e.getVal()};
            float y = bottom;
            for (int k = 0; k < parts.length; k++) {
                float h = parts[k] / max * height;
                mPaint.setColor(set.getColor(k));
                canvas.drawRect(e.getXIndex() * slot + slot / 5 + mDepth, y - h, (e.getXIndex() + 1) * slot - slot / 5, y, mPaint);
                y -= h;
            }
            mPaint.setColor(mValueTextColor);
            canvas.drawText(String.valueOf(e.getVal()), e.getXIndex() * slot + slot / 5, y - 2, mPaint);
        }
    }
}
