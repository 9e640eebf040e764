// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

/**
 * The view a chart draws at a selected value. It holds the given layout, measured at once so that
 * its size can be used for the offsets. When a tap selects a value, the chart calls
 * refreshContent and draws this view with its top-left corner at the value's point moved by
 * getXOffset() and getYOffset().
 */
public abstract class MarkerView extends RelativeLayout {
    private int xOffset;
    private int yOffset;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    /** Fills this view for the selected entry of the data set at dataSetIndex. */
    public abstract void refreshContent(Entry e, int dataSetIndex);

    public void setOffsets(int xOffset, int yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /** The x distance from the value's point to this view's left edge; setOffsets' value unless a subclass says otherwise. */
    public int getXOffset() {
        return xOffset;
    }

    /** The y distance from the value's point to this view's top edge; setOffsets' value unless a subclass says otherwise. */
    public int getYOffset() {
        return yOffset;
    }

    /** Sizes this view to its content; the chart calls it after refreshContent. */
    public void measureAndLayout() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
