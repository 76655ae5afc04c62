/*
 * Builds a two-button AlertDialog that reports the chosen button through DialogCallBack, and
 * checks whether a given Activity is at the top of the foreground task. The dialog is created only
 * for an Activity that is not destroyed. Any exception while building or showing it is logged
 * instead of thrown.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * Description: 创建AlertDialog
 */
public class DialogUtilsHelper {


    /**
     * 创建一般alertdialog
     *
     * @param context          上下文
     * @param title            标题
     * @param cancle           按“returen”键是否关闭dialog
     * @param msg              正文
     * @param msgRight         右边按钮的文字
     * @param msgLeft          左边按钮的文字
     * @param dialogCallBack   回调
     */
    public void creatNormalDialog(final Context context, String title, boolean cancle, String msg, String msgRight, String msgLeft, final DialogCallBack dialogCallBack) {
        try {
            Log.d("dasd", "dasda");
            // Any other context, or a destroyed Activity, makes the method return without showing
            // anything or calling back.
            if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                Log.d("dasd", "dasda1");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setCancelable(cancle);
                builder.setMessage(msg);
                // The positive button carries msgRight and the negative one carries msgLeft,
                // matching the right and left slots named in the callback.
                builder.setPositiveButton(msgRight, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each handler dismisses the dialog before calling back; if dialogCallBack
                        // is null, the button just closes the dialog.
                        dialog.dismiss();
                        if (dialogCallBack != null) {
                            dialogCallBack.callBack_PositiveButton();
                        }
                    }
                });
                builder.setNegativeButton(msgLeft, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogCallBack != null) {
                            dialogCallBack.callBack_NegativeButton();
                        }
                    }
                });
                builder.create().show();
            }

        } catch (Exception e) {
            Log.d("Exception",e.toString());
        }
    }


    /**
     *  判断Activity是否来自自己应用的活动窗口，防止dialog在外部
     * @param packageName 自己应用的包名
     * @param className 需要验证的Activity名
     * @param context
     */
    public boolean isClsRunning(String packageName, String className,Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isForeground = true;
        // Only the top task is requested. The result is true only if both the package and the
        // fully qualified class name of its top Activity match; any mismatch or a null entry gives
        // false.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo top = taskInfo.get(0);
        if (top != null) {
            if (!TextUtils.equals(top.topActivity.getPackageName(), packageName) || !TextUtils.equals(top.topActivity.getClassName(), className)) {
                isForeground = false;
            }

        } else {
            isForeground = false;
        }
        return isForeground;
    }

    /**
     * Implemented by callers; one method runs for each button press, chosen by which button was
     * pressed.
     */
    public interface DialogCallBack {
        void callBack_PositiveButton();//设置为右边按钮

        void callBack_NegativeButton();//左边按钮
    }
}
