/*
 * Keeps a SwipeRefreshLayout's pull-to-refresh enabled only while the list inside it is scrolled
 * to its very top.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class OnScrollListeners implements AbsListView.OnScrollListener {
    SwipeRefreshLayout swipeRefreshLayout;

    public OnScrollListeners(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //只有列表滚动到最顶部时，才允许swiperefreshlayout下拉
        View firstChild = view.getChildAt(firstVisibleItem);
        boolean enable = false;
        // getChildAt takes a child index and is only relevant when firstVisibleItem is 0, where it
        // gives the first row; if that row is scrolled up 10 pixels its top is -10 and refresh is
        // disabled, while an empty list enables it.
        if (firstVisibleItem == 0 && (firstChild == null || firstChild.getTop() == 0)) {
            enable = true;
        }
        swipeRefreshLayout.setEnabled(enable);
    }

}
