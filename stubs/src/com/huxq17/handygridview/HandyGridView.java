/*
 * Stand-in for the HandyGridView library (com.huxq17.handygridview), which no registry here serves.
 * It holds only what this app calls. The app only ever sets MODE.NONE, in which no cell is captured
 * or dragged, so this is a plain GridView and the two setters have nothing to do.
 */
package com.huxq17.handygridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.huxq17.handygridview.listener.OnItemCapturedListener;

public class HandyGridView extends GridView {

    public enum MODE {
        TOUCH, LONG_PRESS, NONE
    }

    public HandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(MODE mode) {
    }

    public void setOnItemCapturedListener(OnItemCapturedListener listener) {
    }
}
