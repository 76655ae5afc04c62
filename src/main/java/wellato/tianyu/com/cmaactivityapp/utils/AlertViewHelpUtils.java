/*
 * Shows one AlertView at a time through static helpers, keeping the latest view and its cancelable
 * flag in two shared static fields. Either show method needs an Activity that is not finishing,
 * closes any view still on screen, then builds, configures and shows a new one. dismissAlertView,
 * isShowing and isCancle read the same shared view, so they refer to whichever dialog was shown
 * last.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.Activity;
import android.content.Context;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

public class AlertViewHelpUtils {

    /**
     * Most recently built dialog; it is replaced on every show call that passes the Activity check
     * and is never cleared, so after the first show it stays non-null even once dismissed.
     */
    private static AlertView alertView = null;
    /**
     * Cancelable flag of the latest dialog: true after showAlertView and false after
     * showAlertViewWithCancel. Callers read it through isCancle().
     */
    private static boolean isCancle = true;

    /**
     * 显示
     *
     * @param title
     * @param msg
     * @param cancle
     * @param desList
     * @param contents
     * @param context
     * @param style
     * @param listener
     */
    public static void showAlertView(String title, String msg, String cancle, String[] desList, String[] contents, Context context, AlertView.Style style, OnItemClickListener listener) {
        // A non-Activity context or a finishing Activity makes the call do nothing: no dialog
        // appears and both shared fields keep their old values.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (alertView != null) {
                if (alertView.isShowing()){
                    // Closes the visible dialog without animation before the field is overwritten,
                    // so the old dialog is not left on screen once the field points to the new
                    // one.
                    alertView.dismissImmediately();
                    alertView = new AlertView(title, msg, cancle, desList, contents, context, style, listener);
                    alertView.setCancelable(true);
                    isCancle =true;
                    alertView.show();
                }else {
                    alertView = new AlertView(title, msg, cancle, desList, contents, context, style, listener);
                    alertView.setCancelable(true);
                    isCancle =true;
                    alertView.show();
                }
            }else {
                alertView = new AlertView(title, msg, cancle, desList, contents, context, style, listener);
                alertView.setCancelable(true);
                isCancle =true;
                alertView.show();
            }
        }
    }


    /**
     * 不可取消的显示
     *
     * @param title
     * @param msg
     * @param cancle
     * @param desList
     * @param contents
     * @param context
     * @param style
     * @param listener
     */
    public static void showAlertViewWithCancel(String title, String msg, String cancle, String[] desList, String[] contents, Context context, AlertView.Style style, OnItemClickListener listener) {
        // Uses the same guard and replacement as showAlertView; the only difference is that the
        // new dialog is non-cancelable and isCancle is set to false.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (alertView != null) {
                if (alertView.isShowing()){
                    alertView.dismissImmediately();
                    alertView = new AlertView(title, msg, cancle, desList, contents, context, style, listener);
                    alertView.setCancelable(false);
                    isCancle =false;
                    alertView.show();
                }else {
                    alertView = new AlertView(title, msg, cancle, desList, contents, context, style, listener);
                    alertView.setCancelable(false);
                    isCancle =false;
                    alertView.show();
                }
            }else {
                alertView = new AlertView(title, msg, cancle, desList, contents, context, style, listener);
                alertView.setCancelable(false);
                isCancle =false;
                alertView.show();
            }
        }
    }

    /**
     * 消失
     */
    public static void dismissAlertView() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismissImmediately();
        }
    }


    /**
     * 是否显示
     *
     * @return
     */
    public static boolean isShowing() {
        if (alertView != null && alertView.isShowing()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Returns false before any dialog has been created; after that it reports the flag of the last
     * dialog shown, even if that dialog is already dismissed.
     */
    public static boolean isCancle() {
        if (alertView != null) {
            return isCancle;
        } else {
            return false;
        }
    }

}
