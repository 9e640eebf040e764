// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

/**
 * Grouped bars: one group per x index, holding one bar per data set side by side, with the
 * data's group space between groups.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Accepted for the caller's sake: this stand-in draws no shadow behind the bars. */
    public void setDrawBarShadow(boolean enabled) {
    }

    private float barWidth() {
        return slotWidth() / (data.getDataSetCount() + data.getGroupSpace() / 100f);
    }

    private float barLeft(int dataSetIndex, int xIndex) {
        return content.left + xIndex * slotWidth() + barWidth() * data.getGroupSpace() / 200f + dataSetIndex * barWidth();
    }

    @Override
    protected void drawData(Canvas canvas) {
        float base = yPos(baseValue());
        float width = barWidth();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            for (BarEntry e : set.getYVals()) {
                float left = barLeft(s, e.getXIndex());
                float top = yPos(e.getVal());
                paint.setColor(set.getColor());
                canvas.drawRect(new RectF(left, Math.min(top, base), left + width, Math.max(top, base)), paint);
            }
        }
    }

    @Override
    protected PointF getPoint(int dataSetIndex, Entry e) {
        return new PointF(barLeft(dataSetIndex, e.getXIndex()) + barWidth() / 2, yPos(e.getVal()));
    }

    /** The bar of the tapped group whose column holds the tap, the nearest one from the group space. */
    @Override
    protected int[] getValueAt(float x, float y) {
        int xIndex = (int) Math.floor((x - content.left) / slotWidth());
        int s = (int) Math.floor((x - barLeft(0, xIndex)) / barWidth());
        s = Math.max(0, Math.min(s, data.getDataSetCount() - 1));
        if (data.getDataSetCount() == 0 || data.getDataSets().get(s).getEntryForXIndex(xIndex) == null) {
            return null;
        }
        return new int[]{s, xIndex};
    }
}
