// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/** How a chart draws its legend: a form in each data set's colour, then the set's label. */
public class Legend {
    public enum LegendForm {SQUARE, LINE}

    public enum LegendPosition {BELOW_CHART_LEFT, RIGHT_OF_CHART_INSIDE}

    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private Typeface typeface;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
