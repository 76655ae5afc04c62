/*
 * Stand-in for the UltimateRecyclerView library (com.marshalchen.ultimaterecyclerview, 0.7.x API),
 * which no registry here serves. It holds only what this app calls.
 */
package com.marshalchen.ultimaterecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }
}
