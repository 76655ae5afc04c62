/*
 * Stand-in for the HandyGridView library (com.huxq17.handygridview), which no registry here serves.
 * It holds only what this app calls.
 */
package com.huxq17.handygridview.listener;

import android.view.View;

/** Told when a cell is picked up for dragging and when it is let go. */
public interface OnItemCapturedListener {

    void onItemCaptured(View v, int position);

    void onItemReleased(View v, int position);
}
