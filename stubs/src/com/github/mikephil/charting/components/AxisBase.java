// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * What both axes share: the label formatter and the axis line colour.
 */
public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private int axisLineColor = Color.GRAY;

    public void setValueFormatter(ValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }

    /** The label for an axis value; without a formatter the value itself. */
    public String getFormattedLabel(float value) {
        return valueFormatter == null ? String.valueOf(value) : valueFormatter.getFormattedValue(value);
    }

    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
}
