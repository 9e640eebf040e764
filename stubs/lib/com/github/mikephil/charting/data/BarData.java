// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.data;

import java.util.List;

/** Bar data sets; the bars of all sets at one x index stand side by side as a group. */
public class BarData extends ChartData<BarDataSet> {
    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** The space between groups, in percent of one bar's width. */
    public void setGroupSpace(float percent) {
        groupSpace = percent;
    }

    public float getGroupSpace() {
        return groupSpace;
    }
}
