/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, 4.1.x API), which no registry
 * here serves. It holds only what this app calls.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What the builders collect and the picker views read.
 */
public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** Year, month, day, hour, minute, second; only the first three columns exist here. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;
    public boolean isDialog;
    public ViewGroup decorView;
    public String textContentCancel = "取消";
    public View.OnClickListener cancelListener;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
