/*
 * Foreground service whose lifetime bounds the call-state listener. onCreate builds a
 * PhonStateLisen and registers it with TelephonyManager for call-state changes, and onDestroy
 * unregisters it with LISTEN_NONE. Every onStartCommand promotes the service to the foreground
 * with a minimum-importance notification, so it keeps running while the call goes on. It takes no
 * bindings.
 */
package wellato.tianyu.com.cmaactivityapp.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.PhonStateLisen;

/**
 * 通话监听服务：存活期间把PhonStateLisen注册到TelephonyManager，由它在通话接通时录音、挂断后打开通话结果页。
 * CallUtils.call在拨号前启动，NewCallResultActivity回到结果页后停止。
 */
public class RecordService extends Service {

    private static final int NOTIFICATION_ID = 1;
    /**
     * Channel ID under which the notification channel is created and posted on Android 8 and
     * later.
     */
    private String NotificationChannelID = "3";
    private TelephonyManager telephonyManager;
    private PhonStateLisen phonStateLisen;

    @Override
    public void onCreate() {
        super.onCreate();
        // listen reports the current state at once, which PhonStateLisen skips as its first IDLE.
        phonStateLisen = new PhonStateLisen(this);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phonStateLisen, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForegroundService requires startForeground on every start, within 5 s.
        startForeground(NOTIFICATION_ID, createNotification());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pass the same listener object as onCreate, or the registration is not removed.
        telephonyManager.listen(phonStateLisen, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is only started and stopped.
        return null;
    }

    /**
     * 前台服务的常驻通知
     */
    private Notification createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_MIN keeps the notification as unobtrusive as possible, and creating a
            // channel that already exists does not fail, so this runs on every start.
            NotificationChannel notificationChannel = new NotificationChannel(NotificationChannelID, "Channel3", NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(notificationChannel);
            return new Notification.Builder(this, NotificationChannelID)
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle("通话录音")
                    .setContentText("正在监听通话状态")
                    .build();
        } else {
            // Before Android 8 there are no channels, so the compat builder is made without a
            // channel ID.
            @SuppressLint("RestrictedApi") NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle("通话录音")
                    .setContentText("正在监听通话状态")
                    .setWhen(System.currentTimeMillis());
            return builder.build();
        }
    }
}
