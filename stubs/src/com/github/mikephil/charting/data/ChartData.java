// Stand-in for MPAndroidChart's ChartData: keeps the x labels and the data sets it is given.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {

    protected final String[] mXVals;
    protected final List<T> mDataSets;

    public ChartData(String[] xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public String[] getXVals() {
        return mXVals;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }
}
