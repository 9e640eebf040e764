// Stand-in for the MPAndroidChart library, old API (not served by any registry here): written
// from the calls in PreparationGraph and MyMarkerView, members they use only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.text.DecimalFormat;

/**
 * A chart over x labels and a y axis: keeps the data and settings it is given and draws them
 * plainly (grid, y labels, x labels, border, legend, description, the data, and the marker of the
 * value a tap selected). It does not zoom, drag or animate.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    public enum BorderPosition {BOTTOM}

    private static final int Y_LABEL_COUNT = 5;

    protected T data;
    private String description = "Description";
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    private boolean highlightEnabled = true;
    private boolean highlightIndicatorEnabled = true;
    private boolean startAtZero = true;
    private boolean drawBorder;
    private BorderPosition[] borderPositions = {BorderPosition.BOTTOM};
    private boolean drawGridBackground = true;
    private boolean drawHorizontalGrid = true;
    private MarkerView markerView;
    private OnChartValueSelectedListener selectedListener;
    private final Legend legend = new Legend();
    private final XLabels xLabels = new XLabels();
    private final YLabels yLabels = new YLabels();

    /** The selected value: its data set and x index, or -1. */
    private int highlightSet = -1;
    private int highlightX = -1;

    /** Where the data were last drawn, and the y range drawn. */
    protected final RectF content = new RectF();
    private float yMin;
    private float yMax;
    protected final float density;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        highlightSet = -1;
        highlightX = -1;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Text shown below "No chart data available." while there is no data. */
    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Whether a tap selects a value. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** Whether a vertical line marks the selected value. */
    public void setHighlightIndicatorEnabled(boolean enabled) {
        highlightIndicatorEnabled = enabled;
    }

    /** Accepted for the caller's sake: this stand-in writes no values beside the data. */
    public void setDrawYValues(boolean enabled) {
    }

    /** Whether the y axis includes 0; otherwise it spans the data's own range. */
    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        drawBorder = enabled;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        borderPositions = positions;
    }

    /** Whether the data area gets a light grey background. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Whether a line runs across the data area at each y label. */
    public void setDrawHorizontalGrid(boolean enabled) {
        drawHorizontalGrid = enabled;
    }

    /** Accepted for the caller's sake: this stand-in does not drag. */
    public void setDragEnabled(boolean enabled) {
    }

    /** Accepted for the caller's sake: this stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Accepted for the caller's sake: this stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Accepted for the caller's sake: this stand-in writes no values beside the data. */
    public void setValueFormatter(ValueFormatter formatter) {
    }

    /** Accepted for the caller's sake: this stand-in writes no values beside the data. */
    public void setValueTypeface(Typeface typeface) {
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** Redraws at once: this stand-in does not animate, so the duration is not used. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public YLabels getYLabels() {
        return yLabels;
    }

    /** Draws the data sets inside content. */
    protected abstract void drawData(Canvas canvas);

    /** The point of an entry of the data set at dataSetIndex. */
    protected abstract PointF getPoint(int dataSetIndex, Entry e);

    /** {data set index, x index} of the value under a tap at (x, y), or null. */
    protected abstract int[] getValueAt(float x, float y);

    /** The width of one x index's slot. */
    protected float slotWidth() {
        return content.width() / data.getXVals().size();
    }

    protected float yPos(float value) {
        return content.bottom - (value - yMin) / (yMax - yMin) * content.height();
    }

    /** The value where bars start: 0, kept inside the y range. */
    protected float baseValue() {
        return Math.max(yMin, Math.min(0f, yMax));
    }

    private static String format(ValueFormatter formatter, float value) {
        return formatter != null ? formatter.getFormattedValue(value) : new DecimalFormat("0.#").format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 8 * density;
        float textSize = 10 * density;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(Color.DKGRAY);

        if (data == null || data.getXVals().isEmpty()) {
            content.setEmpty();
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + textSize * 1.5f, paint);
            }
            return;
        }

        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
            }
        }
        if (yMin > yMax || startAtZero) {
            yMin = Math.min(yMin, 0f);
            yMax = Math.max(yMax, 0f);
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // y labels set the left edge; x labels, legend and description the bottom one
        paint.setTypeface(yLabels.getTypeface());
        float yLabelWidth = 0;
        for (int k = 0; k < Y_LABEL_COUNT; k++) {
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(format(yLabels.getFormatter(), yLabelValue(k))));
        }
        float xTextSize = xLabels.getTextSize() * density;
        boolean legendBelow = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_LEFT;
        float bottom = getHeight() - pad - textSize - pad - xTextSize - pad;
        if (legendBelow) {
            bottom -= textSize + pad;
        }
        content.set(pad + yLabelWidth + pad, pad + textSize / 2, getWidth() - pad, bottom);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStrokeWidth(density);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int k = 0; k < Y_LABEL_COUNT; k++) {
            float y = yPos(yLabelValue(k));
            if (drawHorizontalGrid) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(format(yLabels.getFormatter(), yLabelValue(k)), content.left - pad, y + textSize / 3, paint);
        }
        if (drawBorder) {
            paint.setColor(Color.DKGRAY);
            for (BorderPosition position : borderPositions) {
                if (position == BorderPosition.BOTTOM) {
                    canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
                }
            }
        }

        drawXLabels(canvas, content.bottom + pad + xTextSize);
        drawData(canvas);
        drawLegend(canvas, textSize, pad, getHeight() - pad - textSize - pad);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - pad, getHeight() - pad, paint);

        drawHighlight(canvas);
    }

    private float yLabelValue(int k) {
        return yMin + (yMax - yMin) * k / (Y_LABEL_COUNT - 1);
    }

    private void drawXLabels(Canvas canvas, float baseline) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(xLabels.getTextSize() * density);
        paint.setColor(Color.DKGRAY);
        float widest = 0;
        for (String label : data.getXVals()) {
            widest = Math.max(widest, paint.measureText(label));
        }
        float slot = slotWidth();
        float needed = widest + xLabels.getSpaceBetweenLabels() * paint.measureText("h");
        int step = Math.max(1, (int) Math.ceil(needed / slot));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getXVals().size(); i += step) {
            String label = data.getXVals().get(i);
            float x = content.left + i * slot + slot / 2;
            if (xLabels.isAvoidFirstLastClippingEnabled()) {
                float width = paint.measureText(label);
                x = Math.max(0, Math.min(x - width / 2, getWidth() - width)) + width / 2;
            }
            canvas.drawText(label, x, baseline, paint);
        }
    }

    private void drawLegend(Canvas canvas, float textSize, float pad, float baseline) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(legend.getTypeface());
        paint.setStrokeWidth(2 * density);
        boolean below = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_LEFT;
        float widest = 0;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            widest = Math.max(widest, paint.measureText(String.valueOf(set.getLabel())));
        }
        float x = below ? content.left : content.right - pad - textSize - pad / 2 - widest;
        float y = below ? baseline : content.top + pad + textSize;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            String label = String.valueOf(set.getLabel());
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawLine(x, y - textSize / 3, x + textSize, y - textSize / 3, paint);
            } else {
                canvas.drawRect(x, y - textSize * 0.8f, x + textSize * 0.8f, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x + textSize + pad / 2, y, paint);
            if (below) {
                x += textSize + pad / 2 + paint.measureText(label) + pad * 2;
            } else {
                y += textSize + pad / 2;
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlightSet < 0 || highlightSet >= data.getDataSetCount()) {
            return;
        }
        Entry e = data.getDataSets().get(highlightSet).getEntryForXIndex(highlightX);
        if (e == null) {
            return;
        }
        PointF point = getPoint(highlightSet, e);
        if (highlightIndicatorEnabled) {
            paint.reset();
            paint.setColor(Color.rgb(255, 187, 115));
            paint.setStrokeWidth(density);
            canvas.drawLine(point.x, content.top, point.x, content.bottom, paint);
        }
        if (markerView != null) {
            markerView.refreshContent(e, highlightSet);
            markerView.measureAndLayout();
            canvas.save();
            canvas.translate(point.x + markerView.getXOffset(), point.y + markerView.getYOffset());
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    /** A tap selects the value under it (telling the listener) or clears the selection. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || content.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (highlightEnabled) {
                int[] hit = getValueAt(event.getX(), event.getY());
                if (hit != null) {
                    highlightSet = hit[0];
                    highlightX = hit[1];
                    if (selectedListener != null) {
                        selectedListener.onValueSelected(data.getDataSets().get(hit[0]).getEntryForXIndex(hit[1]), hit[0]);
                    }
                } else {
                    highlightSet = -1;
                    highlightX = -1;
                    if (selectedListener != null) {
                        selectedListener.onNothingSelected();
                    }
                }
                invalidate();
            }
            performClick();
        }
        return true;
    }
}
