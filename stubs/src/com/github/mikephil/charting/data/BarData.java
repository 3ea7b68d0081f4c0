// Stand-in for MPAndroidChart's BarData: x labels and one bar data set.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class BarData extends ChartData<BarDataSet> {

    public BarData(String[] xVals, BarDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public BarDataSet getDataSet() {
        return mDataSets.get(0);
    }
}
