// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Collections;

/**
 * A plain line chart. It shows a window of the x range (all of it, or at most the visible range),
 * which a drag scrolls. The y range runs from the left axis minimum (or the smallest y) to a little
 * above the largest y. Each line is drawn through its points, with its fill, a circle on each
 * point and the point's value above it; the x labels come from the x axis formatter. A tap reports
 * the nearest point to the listener. It does not zoom or animate.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final GestureDetector gestures;
    private OnChartValueSelectedListener listener;
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float extraLeftOffset;
    private float extraRightOffset;
    private float maxVisibleRange = Float.MAX_VALUE;
    /** The window's left end and width in x units, and the ranges of the last drawn frame. */
    private float lowX, visibleRange, xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // While only part of the data shows, a drag belongs to the chart, not the page.
                if (dragEnabled && visibleRange < xMax - xMin && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (dragEnabled && content.width() > 0) {
                    lowX += dx / content.width() * visibleRange;
                    invalidate();
                }
                return dragEnabled;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(e.getX());
                return true;
            }
        });
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { this.listener = listener; }
    public Description getDescription() { return description; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setExtraLeftOffset(float dp) { extraLeftOffset = dp; }
    public void setExtraRightOffset(float dp) { extraRightOffset = dp; }

    // The stand-in draws no grid background (the app switches it off) and does not zoom or animate.
    public void setDrawGridBackground(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void animateX(int durationMillis) { invalidate(); }

    /** Shows new data from its first x. */
    public void setData(LineData data) {
        this.data = data;
        lowX = -Float.MAX_VALUE;
        invalidate();
    }

    public LineData getData() { return data; }

    /** Drops the data, so the no-data text shows. */
    public void clear() { setData(null); }

    /** Limits the window to at most maximum x units. */
    public void setVisibleXRange(float minimum, float maximum) {
        maxVisibleRange = maximum;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && computeRanges() && gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(10));
        if (!computeRanges()) {
            paint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float angle = (float) Math.toRadians(xAxis.getLabelRotationAngle());
        float widest = 0;
        for (float x = firstLabelX(xMin); x <= xMax; x += xAxis.getGranularity()) {
            widest = Math.max(widest, paint.measureText(xAxis.getFormattedLabel(x)));
        }
        float labelsHeight = (float) (widest * Math.abs(Math.sin(angle)) + paint.getFontSpacing() * Math.abs(Math.cos(angle)));
        content.set(dp(10 + extraLeftOffset), dp(15), getWidth() - dp(10 + extraRightOffset), getHeight() - dp(10) - labelsHeight);
        // The window is never wider than the data or the visible range, and never past either end.
        visibleRange = Math.min(xMax - xMin, maxVisibleRange);
        lowX = Math.max(xMin, Math.min(lowX, xMax - visibleRange));
        drawXAxis(canvas, labelsHeight);
        canvas.save();
        canvas.clipRect(content.left - dp(8), 0, content.right + dp(8), content.bottom + 1);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, (LineDataSet) set);
        }
        canvas.restore();
    }

    /** Sets the x and y ranges from the data; false when there is no entry at all. */
    private boolean computeRanges() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data == null ? Collections.<ILineDataSet>emptyList() : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return false;
        }
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? xMax : xAxis.getAxisMaximum();
        yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? yMin : axisLeft.getAxisMinimum();
        if (xMax <= xMin) {
            xMin -= 1;
            xMax += 1;
        }
        // Headroom above the highest point for its value label.
        yMax = yMax <= yMin ? yMin + 1 : yMax + (yMax - yMin) * 0.15f;
        return true;
    }

    private float firstLabelX(float from) {
        return (float) Math.ceil(from / xAxis.getGranularity()) * xAxis.getGranularity();
    }

    private void drawXAxis(Canvas canvas, float labelsHeight) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(dp(1));
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        paint.setColor(Color.BLACK);
        float centerY = content.bottom + dp(4) + labelsHeight / 2;
        for (float x = firstLabelX(lowX); x <= lowX + visibleRange + 0.001f; x += xAxis.getGranularity()) {
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), pixelX(x), centerY);
            canvas.drawText(xAxis.getFormattedLabel(x), pixelX(x), centerY - (paint.ascent() + paint.descent()) / 2, paint);
            canvas.restore();
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        if (set.getEntries().isEmpty()) {
            return;
        }
        Path path = new Path();
        for (Entry e : set.getEntries()) {
            if (path.isEmpty()) {
                path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
            } else {
                path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(pixelX(set.getEntries().get(set.getEntries().size() - 1).getX()), content.bottom);
            fill.lineTo(pixelX(set.getEntries().get(0).getX()), content.bottom);
            fill.close();
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(set.getValueTextSize()));
        float radius = dp(set.getCircleRadius());
        for (Entry e : set.getEntries()) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), radius / 2, paint);
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(set.getFormattedValue(e), pixelX(e.getX()), pixelY(e.getY()) - radius - dp(3), paint);
        }
    }

    /** Reports the shown point nearest to the tap along x, or that no point is shown. */
    private void select(float tapX) {
        if (listener == null) {
            return;
        }
        Entry nearest = null;
        int nearestSet = -1;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            for (Entry e : ((LineDataSet) data.getDataSets().get(i)).getEntries()) {
                float px = pixelX(e.getX());
                if (px >= content.left && px <= content.right
                        && (nearest == null || Math.abs(px - tapX) < Math.abs(pixelX(nearest.getX()) - tapX))) {
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        if (nearest == null) {
            listener.onNothingSelected();
        } else {
            listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
        }
    }

    private float pixelX(float x) {
        return content.left + (x - lowX) / visibleRange * content.width();
    }

    private float pixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
