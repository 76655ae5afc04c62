/*
 * Stand-in for the UltimateRecyclerView library (com.marshalchen.ultimaterecyclerview, 0.7.x API),
 * which no registry here serves. It holds only what this app calls.
 */
package com.marshalchen.ultimaterecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * A RecyclerView adapter whose rows are exactly the subclass's data rows: positions are data
 * indices, and no header or footer rows are added (the app's newHeaderHolder and newFooterHolder
 * return null).
 */
public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract int getAdapterItemCount();

    public abstract long generateHeaderId(int position);

    public abstract VH newFooterHolder(View view);

    public abstract VH newHeaderHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public long getHeaderId(int position) {
        return generateHeaderId(position);
    }
}
