// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.utils;

/** Turns a value into the text a chart draws for it. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
