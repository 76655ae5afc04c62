package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that shows all of its rows inside a ScrollView, the same as ListViewForScrollView.
 */
public class NoScrollListview extends ListViewForScrollView {

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
