package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.Activity;
import android.view.View;

/**
 * 隐藏软键盘
 */
public class Hideinput {

    /**
     * Hides the keyboard of the activity's window. A window without a decor view yet is skipped.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            ScreenUtils.hideInputWindow(activity, view);
        }
    }
}
