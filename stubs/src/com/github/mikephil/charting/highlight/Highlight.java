// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.highlight;

/**
 * The point a tap selected: its x and y and the index of its line.
 */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
