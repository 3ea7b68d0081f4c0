// Stand-in for MPAndroidChart's BarDataSet: bar entries. The labels of a stack's parts and the
// set's label are taken but not drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Empty here; MPAndroidChart keeps these labels for its legend.
     */
    public void setStackLabels(String[] labels) {
    }
}
