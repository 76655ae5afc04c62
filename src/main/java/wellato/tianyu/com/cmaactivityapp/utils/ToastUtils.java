package wellato.tianyu.com.cmaactivityapp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示: short toasts from anywhere a Context is at hand.
 */
public class ToastUtils {

    public static void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a toast the caller has already made.
     */
    public static void ShowSystemToast(Toast toast) {
        toast.show();
    }
}
