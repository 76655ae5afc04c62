/*
 * Stand-in for the UltimateRecyclerView library (com.marshalchen.ultimaterecyclerview, 0.7.x API),
 * which no registry here serves. It holds only what this app calls.
 */
package com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows with the same header id form a group under one header; an id below 0 means no header.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
