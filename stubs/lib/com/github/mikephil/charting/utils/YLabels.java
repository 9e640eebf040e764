// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/** How a chart draws the y labels left of its data. */
public class YLabels {
    private Typeface typeface;
    private ValueFormatter formatter;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public ValueFormatter getFormatter() {
        return formatter;
    }
}
