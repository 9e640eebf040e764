// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

/** Writes large values short: 1500 as "1.5k", 2000000 as "2m", then "b" and "t". */
public class LargeValueFormatter implements ValueFormatter {
    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        int i = 0;
        while (Math.abs(value) >= 1000 && i < SUFFIXES.length - 1) {
            value /= 1000;
            i++;
        }
        return new DecimalFormat("0.#").format(value) + SUFFIXES[i];
    }
}
