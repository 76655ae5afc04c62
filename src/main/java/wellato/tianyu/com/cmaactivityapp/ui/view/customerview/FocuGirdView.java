package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside a scrolling list row: it measures itself tall enough for all of its
 * cells, so every thumbnail shows and the grid never scrolls by itself.
 */
public class FocuGirdView extends GridView {

    public FocuGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
