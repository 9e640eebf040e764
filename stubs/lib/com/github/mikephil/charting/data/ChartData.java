// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels and the data sets of one chart; entry x indexes point into the labels. */
public abstract class ChartData<S extends DataSet<? extends Entry>> {
    private final List<String> xVals;
    private final List<S> dataSets;

    protected ChartData(List<String> xVals, List<S> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }
}
