/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, 4.1.x API), which no registry
 * here serves. It holds only what this app calls.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Year, month and day wheels limited to the builder's range (both ends included). The first choice
 * is the builder's date, or the range's start when that date is missing or out of range. Confirm
 * gives the chosen day at local midnight; a range with no day in it (start after end) gives nothing.
 */
public class TimePickerView extends BasePickerView {

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : ymd(1900, 0, 1);
        end = options.endDate != null ? options.endDate : ymd(2100, 11, 31);
        Calendar date = options.date;
        if (date == null || key(date) < key(start) || key(date) > key(end)) {
            date = start;
        }
        year = wheel(options.type[0], "年");
        month = wheel(options.type[1], "月");
        day = wheel(options.type[2], "日");
        bound(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        year.setValue(date.get(Calendar.YEAR));
        updateBounds();
        month.setValue(date.get(Calendar.MONTH) + 1);
        updateBounds();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker wheel(boolean shown, final String label) {
        NumberPicker p = new NumberPicker(options.context);
        p.setFormatter(value -> value + label);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener((picker, oldVal, newVal) -> updateBounds());
        p.setVisibility(shown ? View.VISIBLE : View.GONE);
        wheels.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    /** Narrows the month and day wheels to what the range allows in the chosen year and month. */
    private void updateBounds() {
        int y = year.getValue();
        boolean firstYear = y == start.get(Calendar.YEAR);
        boolean lastYear = y == end.get(Calendar.YEAR);
        bound(month, firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        boolean firstMonth = firstYear && m == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && m == end.get(Calendar.MONTH) + 1;
        bound(day, firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : ymd(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Sets the range in an order that never has min above max; the value is clamped into it. */
    private void bound(NumberPicker p, int min, int max) {
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setMinValue(min);
        p.setWrapSelectorWheel(options.cyclic);
    }

    private static Calendar ymd(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d);
        return c;
    }

    private static int key(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void returnData(View v) {
        if (key(start) > key(end)) {
            return;
        }
        options.timeSelectListener.onTimeSelect(
                ymd(year.getValue(), month.getValue() - 1, day.getValue()).getTime(), v);
    }
}
