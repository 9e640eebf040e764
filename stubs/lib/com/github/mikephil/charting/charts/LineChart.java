// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Each data set as a line through its values, one point per x index, with a circle at each. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            float[] dash = set.getDash();
            if (dash != null) {
                paint.setPathEffect(new DashPathEffect(new float[]{dash[0] * density, dash[1] * density}, dash[2] * density));
            }
            Path path = new Path();
            for (Entry e : set.getYVals()) {
                PointF point = getPoint(s, e);
                if (path.isEmpty()) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            canvas.drawPath(path, paint);

            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (Entry e : set.getYVals()) {
                PointF point = getPoint(s, e);
                canvas.drawCircle(point.x, point.y, set.getCircleSize() * density, paint);
            }
        }
    }

    @Override
    protected PointF getPoint(int dataSetIndex, Entry e) {
        return new PointF(content.left + (e.getXIndex() + 0.5f) * slotWidth(), yPos(e.getVal()));
    }

    /** The value at the tapped x index that lies nearest the tap's height. */
    @Override
    protected int[] getValueAt(float x, float y) {
        int xIndex = (int) Math.floor((x - content.left) / slotWidth());
        int[] best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            Entry e = data.getDataSets().get(s).getEntryForXIndex(xIndex);
            if (e != null && Math.abs(yPos(e.getVal()) - y) < bestDistance) {
                bestDistance = Math.abs(yPos(e.getVal()) - y);
                best = new int[]{s, xIndex};
            }
        }
        return best;
    }
}
