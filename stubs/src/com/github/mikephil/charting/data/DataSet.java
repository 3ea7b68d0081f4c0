// Stand-in for MPAndroidChart's DataSet: keeps the entries and colours it is given (the label is
// not drawn).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected final List<T> mYVals;
    protected int[] mColors = new int[]{Color.rgb(140, 234, 255)};

    /**
     * The label is dropped; MPAndroidChart keeps it for the legend.
     */
    public DataSet(List<T> yVals, String label) {
        mYVals = yVals;
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    public void setColor(int color) {
        mColors = new int[]{color};
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }
}
