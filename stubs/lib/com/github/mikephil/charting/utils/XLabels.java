// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.utils;

/** How a chart draws the x labels below its data. */
public class XLabels {
    private float textSize = 10f;
    private int spaceBetweenLabels = 4;
    private boolean avoidFirstLastClipping;

    /** Accepted for the caller's sake: labels are always spaced by setSpaceBetweenLabels. */
    public void setAdjustXLabels(boolean adjustXLabels) {
    }

    /** Size in dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    /** The least space between two drawn labels, in characters; labels that would crowd are skipped. */
    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    /** When set, the first and last labels are moved inside the view instead of being cut off. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /** Accepted for the caller's sake: labels are always centred under their x index. */
    public void setCenterXLabelText(boolean enabled) {
    }
}
