package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The second of a synced pair; the same view as SyncHorizontalScrollView, which does the syncing.
 */
public class SyncHorizontalScrollViews extends SyncHorizontalScrollView {

    public SyncHorizontalScrollViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
