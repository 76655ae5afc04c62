// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * The element type of the list given to LineData; LineDataSet is the only implementation.
 */
public interface ILineDataSet {
}
