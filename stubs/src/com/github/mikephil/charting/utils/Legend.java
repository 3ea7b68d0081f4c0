// Stand-in for MPAndroidChart's Legend: keeps the settings the app gives it.
package com.github.mikephil.charting.utils;

public class Legend {

    /**
     * The library's enum has more positions, such as RIGHT_OF_CHART; this stub keeps only the one
     * the app uses.
     */
    public enum LegendPosition { BELOW_CHART_LEFT }

    public enum LegendForm { SQUARE }

    private LegendPosition mPosition;
    private LegendForm mForm;
    private float mFormToTextSpace;
    private float mXEntrySpace;

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }
}
