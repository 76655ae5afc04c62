/*
 * Switches a screen between its content view and its error or empty view by toggling visibility,
 * and attaches the click listener to the ll_error area.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.view.View;

import wellato.tianyu.com.cmaactivityapp.R;

/**
 * error页的显示隐藏工具类
 */
public class ErrorUIUtils {
    //初始化错误界面
    public static void initError(View view,View.OnClickListener errorListener) {
        view.findViewById(R.id.ll_error).setOnClickListener(errorListener);
    }

    public static void showData(View content,View no_data) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        content.setVisibility(View.VISIBLE);
        no_data.setVisibility(View.GONE);
    }

    public static void showError(View content,View no_data) {
        content.setVisibility(View.GONE);
        no_data.setVisibility(View.VISIBLE);
    }

}
