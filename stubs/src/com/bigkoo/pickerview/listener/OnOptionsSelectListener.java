/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, 4.1.x API), which no registry
 * here serves. It holds only what this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * Only one column exists here, so options2 and options3 are always 0.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
