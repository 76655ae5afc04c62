// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.components;

/**
 * The x axis: a line under the plot with a label at every granularity step, rotated by the label
 * rotation angle. No grid lines are drawn; the app switches them off.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private float granularity = 1f;
    private float labelRotationAngle;
    private float axisMaximum = Float.NaN;

    /** BOTTOM, the only position, is where the labels are drawn. */
    public void setPosition(XAxisPosition position) { }

    public void setDrawGridLines(boolean enabled) { }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }
    public float getLabelRotationAngle() { return labelRotationAngle; }

    /** A fixed right end of the axis; NaN (the default) means the largest x in the data. */
    public void setAxisMaximum(float max) { axisMaximum = max; }

    public float getAxisMaximum() { return axisMaximum; }
}
