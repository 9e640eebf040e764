// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A line: its width, optional dashes, and a circle at each value. */
public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = 1f;
    private float circleSize = 3f;
    private int circleColor = Color.rgb(140, 234, 255);
    private float[] dash;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Lengths in dp. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    /** {line length, space length, phase} in dp, or null for a solid line. */
    public float[] getDash() {
        return dash;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** Width in dp. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Radius in dp. */
    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
    }

    public float getCircleSize() {
        return circleSize;
    }

    /** Accepted for the caller's sake: this stand-in never fills the area under a line. */
    public void setFillAlpha(int alpha) {
    }

    /** Accepted for the caller's sake: this stand-in never fills the area under a line. */
    public void setFillColor(int color) {
    }
}
