package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that keeps its horizontal scroll in step with the other synced scroll view
 * of the same window (a table's header and body). The two link themselves when attached, so the
 * screen does not have to connect them.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private SyncHorizontalScrollView mPeer;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SyncHorizontalScrollView peer = findPeer(getRootView());
        if (peer != null) {
            mPeer = peer;
            peer.mPeer = this;
        }
    }

    /**
     * The first other SyncHorizontalScrollView (or subclass) under view, or null.
     */
    private SyncHorizontalScrollView findPeer(View view) {
        if (view != this && view instanceof SyncHorizontalScrollView) {
            return (SyncHorizontalScrollView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SyncHorizontalScrollView peer = findPeer(group.getChildAt(i));
                if (peer != null) {
                    return peer;
                }
            }
        }
        return null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scrollTo does nothing when the peer is already at l, which ends the echo.
        if (mPeer != null) {
            mPeer.scrollTo(l, mPeer.getScrollY());
        }
    }
}
