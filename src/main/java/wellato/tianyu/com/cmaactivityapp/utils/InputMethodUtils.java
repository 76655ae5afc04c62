/*
 * Tests whether a view's soft keyboard is up by trying to hide it, and reopens it when that
 * succeeds.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 用来控制键盘的显示和隐藏
 */
public class InputMethodUtils {
    /**
     * 判断键盘的状态并实现开合
     * @param tContext 当前上下文
     * @param mInputMethodView 输入法所属的视图View
     * @return 是否处于显示状态
     */
    public static boolean isSHowKeyboard(Context tContext, View mInputMethodView){
        boolean isShow=false;
        InputMethodManager inputMethodManager=
                (InputMethodManager) tContext.getSystemService(tContext.INPUT_METHOD_SERVICE);
        // A true result from the hide call is taken to mean the keyboard was up, so it is shown
        // again and true returned; otherwise false is returned.
        if (inputMethodManager.hideSoftInputFromWindow(mInputMethodView.getWindowToken(), 0))
        {
            inputMethodManager.showSoftInput(mInputMethodView, 0);
            isShow=true;
        }
        return isShow;
    }
}
