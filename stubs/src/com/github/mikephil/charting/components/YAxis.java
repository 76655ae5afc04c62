// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.components;

/**
 * A y axis. The app hides both, so none is drawn; the left one still sets the bottom of the y
 * range through its minimum. The stand-in has no limit lines and no zero line.
 */
public class YAxis extends AxisBase {
    private float axisMinimum = Float.NaN;

    public void removeAllLimitLines() { }

    /** A fixed bottom of the y range; NaN (the default) means the smallest y in the data. */
    public void setAxisMinimum(float min) { axisMinimum = min; }

    public float getAxisMinimum() { return axisMinimum; }
    public void setDrawZeroLine(boolean enabled) { }
    public void setDrawLimitLinesBehindData(boolean enabled) { }
}
