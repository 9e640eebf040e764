// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A labelled series of entries drawn in one colour. */
public abstract class DataSet<T extends Entry> {
    private final List<T> yVals;
    private final String label;
    private int color = Color.rgb(140, 234, 255);

    protected DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<T> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** The entry at this x index, or null. */
    public T getEntryForXIndex(int xIndex) {
        for (T entry : yVals) {
            if (entry.getXIndex() == xIndex) {
                return entry;
            }
        }
        return null;
    }
}
