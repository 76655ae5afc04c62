/*
 * Stand-in for the UltimateRecyclerView library (com.marshalchen.ultimaterecyclerview, 0.7.x API),
 * which no registry here serves. It holds only what this app calls.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with an empty view behind them that shows through
 * the empty list. Pull-to-refresh is off until a refresh listener is set. While load-more is
 * enabled, showing the last row calls the load-more listener once per item count.
 */
public class UltimateRecyclerView extends FrameLayout {

    /** Empty-view policy; the only one this app passes. */
    public static final int EMPTY_CLEAR_ALL = 0;

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private View emptyView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled;
    private int loadMoreFiredAt = -1;

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Only a LinearLayoutManager, or a GridLayoutManager since it is a subclass of it, can
        // trigger load-more in this stub; the library also finds the last visible position under a
        // StaggeredGridLayoutManager, by taking the largest of its spans' last positions.
        if (!loadMoreEnabled || onLoadMoreListener == null || adapter == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (count > 0 && last == count - 1 && count != loadMoreFiredAt) {
            loadMoreFiredAt = count;
            onLoadMoreListener.loadMore(count, last);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void scrollVerticallyToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /** Inflates the empty view, hidden until {@link #showEmptyView()}. */
    public void setEmptyView(@LayoutRes int emptyResourceId, int emptyViewPolicy) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(emptyResourceId, this, false);
        emptyView.setVisibility(GONE);
        addView(emptyView, 0);
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void reenableLoadmore() {
        loadMoreEnabled = true;
        loadMoreFiredAt = -1;
    }

    public void disableLoadmore() {
        loadMoreEnabled = false;
    }

    public void enableDefaultSwipeRefresh(boolean isSwipeRefresh) {
        swipeRefreshLayout.setEnabled(isSwipeRefresh);
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
        swipeRefreshLayout.setEnabled(true);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }
}
