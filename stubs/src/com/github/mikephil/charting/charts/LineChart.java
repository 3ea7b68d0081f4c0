// Stand-in for MPAndroidChart's LineChart (see BarLineChartBase): draws each data set as a line
// through its entries, with the value at each point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected void drawValues(Canvas canvas, float top, float bottom, float slot, float height, float max) {
        for (LineDataSet set : mData.getDataSets()) {
            float px = -1, py = 0;
            for (Entry e : set.getYVals()) {
                // Only the line and values are drawn here; MPAndroidChart also draws a circle at
                // each point by default.
                float x = e.getXIndex() * slot + slot / 2, y = bottom - e.getVal() / max * height;
                mPaint.setColor(set.getColor(0));
                mPaint.setStrokeWidth(set.getLineWidth());
                if (px >= 0)
                    canvas.drawLine(px, py, x, y, mPaint);
                mPaint.setColor(mValueTextColor);
                canvas.drawText(String.valueOf(e.getVal()), x, y - 4, mPaint);
                px = x;
                py = y;
            }
        }
    }
}
