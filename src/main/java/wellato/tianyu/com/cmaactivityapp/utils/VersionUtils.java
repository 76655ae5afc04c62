package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import wellato.tianyu.com.cmaactivityapp.service.UpVersonService;

/**
 * 版本更新
 */
public class VersionUtils {

    /**
     * Compares the installed versionName with the server's newest version. When the server's is
     * newer, asks whether to update; "立即更新" downloads url with UpVersonService. Below minVer,
     * the lowest version still accepted, the question cannot be cancelled.
     */
    public static void checkVer(final Activity activity, String newVer, String minVer, final String url) {
        if (TextUtils.isEmpty(newVer) || TextUtils.isEmpty(url) || activity.isFinishing()) {
            return;
        }
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CrashReport.postCatchedException(e);
            return;
        }
        if (compare(installed, newVer) >= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发现新版本");
        builder.setMessage("最新版本为" + newVer + "，是否立即更新？");
        final boolean cancelable = TextUtils.isEmpty(minVer) || compare(installed, minVer) >= 0;
        builder.setCancelable(cancelable);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, UpVersonService.class);
                intent.putExtra("url", url);
                intent.putExtra("appname", url.substring(url.lastIndexOf("/") + 1));
                activity.startService(intent);
            }
        });
        if (cancelable) {
            builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: "2.7.2.0"
     * is below "2.7.10". Negative, 0 or positive as a is older, the same or newer.
     */
    private static int compare(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? Integer.parseInt(as[i].trim()) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
