package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    private static ProgressDialog dialog;

    /**
     * 显示进度加载框
     */
    public static void showProgressDialog(Context context,String message) {
        // Each call overwrites the stored dialog; dismissProgressDialog only closes the latest
        // one.
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Neither Back nor a touch outside closes it; only dismissProgressDialog does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
