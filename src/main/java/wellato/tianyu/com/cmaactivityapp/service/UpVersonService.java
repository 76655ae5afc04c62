/*
 * Downloads an app package in the background while showing its progress in a custom notification,
 * then opens the system installer on the result. A start intent must carry both "url" and
 * "appname" extras; onStartCommand then posts an initial notification and calls down. Download
 * callbacks keep re-posting the same notification through createNotification, and success hands
 * the file to upApp. The isDownload flag blocks a second download until the first finishes.
 * onDestroy deletes the downloaded file and clears notifications.
 */
package wellato.tianyu.com.cmaactivityapp.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.x;

public class UpVersonService extends Service {

    /**
     * Target file of the current download; set in down, read by upApp, deleted in onDestroy.
     */
    private File file;
    /**
     * Set true when down starts and back to false in onFinished or on an early exit, so a new
     * start request cannot begin a second download meanwhile.
     */
    private boolean isDownload = false;
    private NotificationManager
            notificationManager;
    /**
     * Every notify call uses this fixed id, so each progress update replaces the one notification
     * instead of adding another.
     */
    private int notification_id = 0;
    RemoteViews contentView;
    private String NotificationChannelID = "2";
    @Override
    public void onCreate() {

        super.onCreate();
        // Must run before any createNotification call, which uses contentView and
        // notificationManager.
        initNotifycation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service with a null intent; in that case nothing is started.
        if(intent != null) {
            String url = intent.getStringExtra("url");
            String appname = intent.getStringExtra("appname");
            // While a download is running, a new request only shows a toast and its url is
            // ignored.
            if (isDownload) {
                Toast.makeText(this, "正在更新版本", Toast.LENGTH_SHORT).show();
            }else{
                // Both extras must be non-empty; otherwise the request is silently dropped.
                if(!TextUtils.isEmpty(url)) {
                    if(!TextUtils.isEmpty(appname)) {
                        createNotification("准备下载", "0%", 0);
                        down(url, appname);
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The file is removed when the service is destroyed, even after a finished download. The
        // scan broadcast then lets the media library drop its entry.
        if(file!=null){
            if(file.exists()) {
                //关闭程序删除下载文件
                Log.d("delete", "delete");
                file.delete();
                // 通知媒体库扫描该文件
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                this.sendBroadcast(intent);
            }
        }
        if(notificationManager!=null) {
            notificationManager.cancelAll();
        }
        notificationManager = null;
    }

    /**
     *
     * @param text 通知标题
     * @param title 进度百分比文字
     * @param progress 进度
     */

    public  void createNotification(String text,String title,int progress){
        // Updates the shared RemoteViews, then builds and posts a fresh notification around it;
        // the progress bar's maximum is 100, so progress is a percentage.
        contentView.setTextViewText(R.id.notificationTitle, text);
        contentView.setTextViewText(R.id.notificationPercent, title);
        contentView.setProgressBar(R.id.notificationProgress, 100, progress, false);

        // From Android 8.0 a notification needs a channel. Creating a channel whose id already
        // exists on each update does not make a duplicate.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            //创建NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(NotificationChannelID, "Channel2", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
            //创建通知
           Notification.Builder builder = new Notification.Builder(this, NotificationChannelID)
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle("下载文件")
                    .setCustomContentView(contentView);
            if(notificationManager!=null) {
                notificationManager.notify(notification_id, builder.build());
            }
        }else {
            //通知小图标
            @SuppressLint("RestrictedApi") NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.logo)
                    //标题
                    .setContentTitle("下载文件")
                    .setWhen(System.currentTimeMillis())
                    .setCustomContentView(contentView);
            if(notificationManager!=null) {
                notificationManager.notify(notification_id, builder.build());
            }
        }
    }

    private void initNotifycation() {
        //获取通知管理器对象
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
    }

    /**
     * Saves to download/<appname> under the external storage root and starts an asynchronous
     * xUtils GET; the results arrive in the callbacks below.
     */
    public void down(String url, final String appname) {
        isDownload = true;
        String filename = "/download/"+appname;
        //判断sd卡是否可以用
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String path = Environment.getExternalStorageDirectory()+filename;
            Log.d("fileName",path);
            File target = new File(path);
            // An appname whose path resolves outside storage/download, such as one containing
            // "../", is refused before anything is written. The failure notification shows "0%"
            // text with a full bar.
            if (!isInsideDir(new File(Environment.getExternalStorageDirectory(), "download"), target)) {
                isDownload = false;
                createNotification("下载失败","0%",100);
                return;
            }
            file = target;
            //如果文件已存在，先删除
            if(file.exists()){
                file.delete();
            }
            // The request parameters come from XhttpRequstParamsUtils with both the url and the
            // save path.
            x.http().get(XhttpRequstParamsUtils.getAPKParams(url,path), new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    Log.d("onSuccess","onSuccess");
                    createNotification("下载完成","100%",100);
                    // Only a successful download leads to the installer.
                    upApp();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("onFailure","onFailure");
                    createNotification("下载失败","0%",100);
                    // Errors are reported to Bugly as caught exceptions, not thrown.
                    CrashReport.postCatchedException(ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Log.d("onCancelled","onCancelled");
                    CrashReport.postCatchedException(cex);
                }

                @Override
                public void onFinished() {
                    Log.d("onFinished","onFinished");
                    // Clearing the flag here lets a later start request download again.
                    isDownload = false;
                }

                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                    Log.d("onStarted","onStarted");
                    createNotification("准备下载","0%",100);
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // An unknown or zero total would divide by zero, so such updates are skipped.
                    if (total <= 0) {
                        return;
                    }
                    // The US locale fixes the decimal point as "." so Float.parseFloat can read it
                    // back. Example: 1000 of 3000 bytes gives 0.333…, formatted "0.33", shown as
                    // "33%" with bar 33.
                    String fraction = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(1.000*current/total);
                    createNotification("正在下载",(int)(100*(Float.parseFloat(fraction)))+"%",(int)(100*(Float.parseFloat(fraction))));
                }
            });

        }else{
            isDownload = false;
            Toast.makeText(this,"请检查你的SD卡是否插入!",Toast.LENGTH_SHORT).show();
        }
    }

  public void upApp(){
      Intent intent = new Intent(Intent.ACTION_VIEW);
      Uri uri = null;
      if (android.os.Build.VERSION.SDK_INT >= 24) {
          uri = FileProvider.getUriForFile(this, "wellato.tianyu.com.cmaactivityapp.fileprovider", file);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      } else {
          uri = Uri.fromFile(file);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(uri, getMIMEType(file));
      startActivity(intent);
}

    /**
     * Compares canonical paths, so ".." and links are resolved first. The trailing separator stops
     * a sibling such as "download2" from counting as inside. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 取得mime类型
     *
     * @param file
     * @return
     */
    public static String getMIMEType(File file) {
        // Takes the text after the last dot; a name with no dot uses the whole name. Only a
        // lower-case "apk" maps to the package-archive type; everything else gets the wildcard.
        String type = "*/*";
        String fName = file.getName();
        /* 取得扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length());
        if (end.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        return type;
    }
}
