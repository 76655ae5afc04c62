/*
 * Stand-in for the HandyGridView library (com.huxq17.handygridview), which no registry here serves.
 * It holds only what this app calls.
 */
package com.huxq17.handygridview.scrollrunner;

/** Implemented by an adapter whose cells can be dragged to new places. */
public interface OnItemMovedListener {

    void onItemMoved(int from, int to);

    /** A fixed cell can be neither dragged nor displaced. */
    boolean isFixed(int position);
}
