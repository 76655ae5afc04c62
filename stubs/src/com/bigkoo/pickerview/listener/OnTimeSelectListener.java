/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, 4.1.x API), which no registry
 * here serves. It holds only what this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * @param date the chosen day at local midnight
     * @param v    the view given to show(View), or null
     */
    void onTimeSelect(Date date, View v);
}
