/*
 * Wraps XXPermissions so callers can request a set of runtime permissions and get the result
 * through Oncli. ok() runs only when every requested permission is granted; diss() runs on a
 * partial grant or an ordinary denial.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Description: 权限管理
 */
public class AndPermissionUtilsHelper {

    public static final int REQUEST_CODE_SETTING = 1;

    /**
     * @param context                  上下文
     * @param warningText              提示文字（未使用）
     * @param requestPermissionCallBack 请求权限回调
     * @param requestPermissions       请求的权限
     */
    public static void requestPermissions(Activity context, String warningText, Oncli requestPermissionCallBack, String... requestPermissions) {
        XXPermissions.with(context).permission(requestPermissions).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is false when only some of the permissions were granted; the user then sees
                // a toast and the request counts as a refusal.
                if (all) {
                    requestPermissionCallBack.ok();
                } else {
                    ToastUtils.ShowToast(context, "打开相关权限，否则软件部分功能无法使用");
                    requestPermissionCallBack.diss();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // When never is true the denial is permanent, so only the toast appears and
                // neither ok() nor diss() is called; callers get no callback in that case.
                if (never) {
                    ToastUtils.ShowToast(context, "打开相关权限，否则软件部分功能无法使用");
                } else {
                    requestPermissionCallBack.diss();
                }
            }
        });
    }

    public interface RequestPermissionCallBack {
        /**
         * 请求的权限全部允许
         */
        void onGranted();

        /**
         * 用户拒绝权限
         */
        void onCancel();

        void onGoSet();
    }

    /**
     * 点击回调
     */
    public interface Oncli {


        /**
         * 允许
         */
        void ok();

        /**
         * 拒绝
         */
        void diss();

    }
}
