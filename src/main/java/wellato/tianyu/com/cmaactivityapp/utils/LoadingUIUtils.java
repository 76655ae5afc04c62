/*
 * Switches a screen between its content view, a loading view and an error view by making one of
 * them VISIBLE and setting the others to GONE; the two-view overloads serve screens without an
 * error view.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.view.View;

public class LoadingUIUtils {
    /**
     * 展示界面
     */
    public static void showData(View cardView, View loading_lay, View loading_err){
        // A null view throws as soon as it is reached and the exception is swallowed, so the views
        // before it are already changed: with a null loading_lay, cardView becomes visible but
        // loading_err stays as it was.
        try {
            cardView.setVisibility(View.VISIBLE);
            loading_lay.setVisibility(View.GONE);
            loading_err.setVisibility(View.GONE);
        }catch (NullPointerException e){}

    }
    /**
     * 展示loading
     */
    public static void showLoading(View cardView, View loading_lay, View loading_err){
       // Unlike showData, this method and showError catch nothing, so a null view here throws to
       // the caller.
       cardView.setVisibility(View.GONE);
       loading_lay.setVisibility(View.VISIBLE);
       loading_err.setVisibility(View.GONE);
    }
    /**
     * 展示数据加载失败
     */
    public static void showError(View cardView, View loading_lay, View loading_err){
        cardView.setVisibility(View.GONE);
        loading_lay.setVisibility(View.GONE);
        loading_err.setVisibility(View.VISIBLE);
    }
    /**
     * 展示界面
     */
    public static void showData(View cardView, View loading_lay){
        try {
            cardView.setVisibility(View.VISIBLE);
            loading_lay.setVisibility(View.GONE);
        }catch (NullPointerException e){}
    }
    /**
     * 展示loading
     */
    public static void showLoading(View cardView, View loading_lay){
        try {
            cardView.setVisibility(View.GONE);
            loading_lay.setVisibility(View.VISIBLE);
        }catch (NullPointerException e){}
    }

    public static void showEnd(View cardView, View loading_lay){
        try {
            cardView.setVisibility(View.VISIBLE);
            loading_lay.setVisibility(View.GONE);
        }catch (NullPointerException e){}
    }

}
