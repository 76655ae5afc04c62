/*
 * Stand-in for the AlertView library (com.bigkoo.alertview), which no registry here serves.
 * It holds only what this app calls.
 */
package com.bigkoo.alertview;

/**
 * Told which button of an {@link AlertView} was tapped.
 */
public interface OnItemClickListener {

    /**
     * @param o        the AlertView
     * @param position index of the tapped entry: the destructive entries first, then the others;
     *                 {@link AlertView#CANCELPOSITION} for the cancel button
     */
    void onItemClick(Object o, int position);
}
