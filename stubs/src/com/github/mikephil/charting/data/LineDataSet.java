// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * One line: its entries in x order and how it is drawn (sizes in dp). A circle hole is a white
 * dot of half the radius; the fill covers the area between the line and the bottom of the y range.
 */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = color;
    private float lineWidth = 1f;
    private float circleRadius = 8f;
    private boolean drawCircleHole = true;
    private float valueTextSize = 17f;
    private boolean drawFilled;
    private int fillColor = color;
    private int fillAlpha = 85;
    private ValueFormatter valueFormatter;

    /** The label would name the line in the legend, which the stand-in does not draw. */
    public LineDataSet(List<Entry> entries, String label) { this.entries = entries; }

    public List<Entry> getEntries() { return entries; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setCircleColor(int color) { circleColor = color; }
    public int getCircleColor() { return circleColor; }
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public float getCircleRadius() { return circleRadius; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillColor() { return fillColor; }

    /** 0 to 255; larger values count as 255. */
    public void setFillAlpha(int alpha) { fillAlpha = Math.min(alpha, 255); }

    public int getFillAlpha() { return fillAlpha; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /** The text over a point; without a formatter the value itself. */
    public String getFormattedValue(Entry e) {
        return valueFormatter == null ? String.valueOf(e.getY()) : valueFormatter.getFormattedValue(e.getY());
    }
}
