// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.formatter;

/**
 * Turns a value into text: an axis label, or the label drawn over a point.
 */
public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
