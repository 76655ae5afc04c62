/*
 * Keeps at most one blocking progress dialog in a static field; neither the back key nor a touch
 * outside can dismiss it, only dismissProgressDialog.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    private static ProgressDialog dialog;

    /**
     * 显示进度加载框
     */
    public static void showProgressDialog(Context context,String message) {
        // Each call closes any earlier dialog before storing the new one.
        dismissProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later dismiss call is
        // harmless.
        dialog = null;
    }

}
