/*
 * Follows the phone's call state around an outgoing call to a customer, recording it to MP3 and
 * showing a floating overlay while the line is off-hook. setParamsForCustomer arms the call with
 * the customer, target file and recording flag. OFFHOOK then sets isCall and starts the recorder,
 * and a later IDLE stops it and posts two handler messages. The first opens DialogActivity, and
 * the second, 4 s later, broadcasts "action.exit" and looks up the call log to open
 * NewCallResultActivity with the call's duration. Customer, number, recorder and file are static,
 * so all instances share them until clear.
 */
package wellato.tianyu.com.cmaactivityapp.context;

import android.Manifest;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.DialogActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewCallResultActivity;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.RecordFile;

import com.czt.mp3recorder.MP3Recorder;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.ref.WeakReference;

public class PhonStateLisen extends PhoneStateListener {
    private static final String LOG_TAG = "PhonStateLisen";
    private File file;
    /**
     * Set when a call rings while a recording exists. The next OFFHOOK stops that recording and
     * resets the flag.
     */
    private static boolean haveComeing;
    public static MP3Recorder mediaRecorder;
    /**
     * Counts IDLE callbacks and never resets, so only the first IDLE is ignored and every later
     * one ends the call.
     */
    private int inpagecount = 0;
    /**
     * When false, RINGING is ignored, OFFHOOK only shows the overlay and sets isCall, and IDLE
     * posts the messages without touching a recorder.
     */
    private static boolean isRecoder = true;
    private WindowManager.LayoutParams wmParams;
    //创建浮动窗口设置布局参数的对象
    private WindowManager mWindowManager;
    private LinearLayout mFloatLayout;
    private Service context;
    public static boolean isCall ;
    private AfterCallHandler mHandler;
    private static ApiCustomerModel nowCostomer;
    private static RecordFile recordFile;

    public PhonStateLisen(Service context) {
        this.context = context;
        mHandler = new AfterCallHandler(this);
    }

    private static String phoneNumber;

    /**
     * customer must be non-null because its phone is read here. A non-null phoneNumber is what
     * marks the next connected call as the armed outgoing one.
     */
    public static void setParamsForCustomer(ApiCustomerModel customer, RecordFile recordF, boolean recode) {
        isRecoder = recode;
        nowCostomer = customer;
        recordFile = recordF;
        //拨打出去的电话
        phoneNumber = nowCostomer.getPhone();
    }

    /**
     * Drops the shared call state. isRecoder and isCall keep their values.
     */
    public static void clear() {
        mediaRecorder = null;
        phoneNumber = null;
        nowCostomer = null;
        recordFile = null;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.i(LOG_TAG, "[电话挂断] phoneNumber" + phoneNumber + "   incomingNumber" + incomingNumber + " mediaRecorder" + mediaRecorder);
                ////电话挂断
                ////跳转回app的activity，显示客户信息
                removeFloat();
                // Example: the first IDLE makes the count 1 and does nothing, and the hangup after
                // a call makes it 2 and stops.
                inpagecount++;
                if (inpagecount > 1) {
                    if (isRecoder) {
                        stopRecord(incomingNumber);
                    } else {
                        stopWithOutRecord();
                    }
                    ////跳出一个弹窗
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (!isRecoder) return;
                ////手机响铃
                if (mediaRecorder != null) {
                    haveComeing = true;///有打入电话,则置true
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                ////电话接通,开始录音
                Log.i(LOG_TAG, "[电话链接] phoneNumber" + phoneNumber + "   incomingNumber" + incomingNumber + " mediaRecorder" + mediaRecorder);
                //显示悬浮窗
                createFloatView();
                // Only a call armed by setParamsForCustomer sets isCall. With no armed number, no
                // recording starts.
                if (phoneNumber != null) {
                    isCall = true;
                }
                if (!isRecoder) return;
                // The null check keeps a repeated OFFHOOK, such as answering a second call, from
                // starting a second recorder.
                if (isCall && mediaRecorder == null) {
                    Toast.makeText(context, "呼出开始", Toast.LENGTH_SHORT).show();
                    file = new File(recordFile.getFilePath());
                    mediaRecorder = new MP3Recorder(file);
                    try {
                        mediaRecorder.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(LOG_TAG, "[错误]" + e);
                        // Nulling recordFile makes delaPtCustomerCallAfter take its -1 duration
                        // branch, because that branch requires recordFile.
                        recordFile = null;
                    }
                }

                if (haveComeing) {
                    ////两通电话接通的时候关闭第一通电话的录音
                    if (mediaRecorder != null) {
                        // The recorder reference is kept, so stopRecord sees isRecording false and
                        // skips a second stop.
                        mediaRecorder.stop();
                        haveComeing = false;///两通电话都接通,哨岗则置false;
                    }
                }

                break;
        }
    }

    /////结束录音
    private void stopRecord(String incomingNumber) {
        Log.i(LOG_TAG, "电话挂断 incomingNumber" + incomingNumber);
        if (phoneNumber != null) {
            Log.i(LOG_TAG, "呼出结束");
            //呼出结束
            phoneNumber = null;
            // The dialog and result screen are scheduled only when a recorder existed. A recorded
            // call with no recorder opens neither.
            if (mediaRecorder != null) {
                if (mediaRecorder.isRecording()) {
                    mediaRecorder.stop();
                }
                mediaRecorder = null;
                mHandler.sendEmptyMessage(AfterCallHandler.HANDLE_DIALOG);
                mHandler.sendEmptyMessageDelayed(AfterCallHandler.HANDLE_CALL_AFTER, 4 * 1000);
            }
        }
        isCall = false;
    }

    private void stopWithOutRecord() {
        if (phoneNumber != null) {
            //呼出结束
            phoneNumber = null;
            // Without recording, the dialog comes after 500 ms instead of at once, and the result
            // check still follows at 4 s.
            mHandler.sendEmptyMessageDelayed(AfterCallHandler.HANDLE_DIALOG, 500);
            mHandler.sendEmptyMessageDelayed(AfterCallHandler.HANDLE_CALL_AFTER, 4 * 1000);
            isCall = false;
        }
    }

    private void delaPtCustomerCallAfter() {
        // Without READ_CALL_LOG, no result screen opens.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {//无权限
            return;
        }
        // The customer comes from the object stored under "callCustomer", not from
        // setParamsForCustomer, so that stored object must exist.
        nowCostomer = (ApiCustomerModel) ObjectWriter.read(context, "callCustomer");
        ContentResolver resolver = context.getContentResolver();
        // Spaces and dashes are stripped, so "12 34-56" becomes "123456". The query then needs an
        // exact NUMBER match, newest DATE first, with "limit 1" appended to the sort order.
        String phone = nowCostomer.getPhone().replace(" ", "");
        if (phone.contains("-")) {
            phone = phone.replace("-", "");
        }
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.NUMBER + "=?", new String[]{phone}, CallLog.Calls.DATE + " desc limit 1");
        // The result screen gets one of three durations. It gets the call-log seconds plus the
        // recording when the newest entry matches and lasted over 0 s. It gets 0 with the file
        // deleted when the entry matched 0 s. It gets -1 when no row exists or recordFile is null.
        if (cursor != null && cursor.moveToFirst() && recordFile != null) {
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
            if (number.equals(phone) && duration != 0) {
                Intent intent = new Intent(context, NewCallResultActivity.class);
                intent.putExtra("data", nowCostomer);
                intent.putExtra("recordFile", recordFile);
                intent.putExtra("duration", duration);
                intent.putExtra("ContactType", 0);
                intent.putExtra("type", 101);
                // A Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                File files = new File(recordFile.getFilePath());
                if (files.exists()) {
                    files.delete();
                }
                Intent intent = new Intent(context, NewCallResultActivity.class);
                intent.putExtra("data", nowCostomer);
                intent.putExtra("duration", (long) 0);
                intent.putExtra("ContactType", 0);
                intent.putExtra("type", 101);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, NewCallResultActivity.class);
            intent.putExtra("data", nowCostomer);
            intent.putExtra("duration", (long) -1);
            intent.putExtra("ContactType", 0);
            intent.putExtra("type", 101);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (cursor != null) {
            cursor.close();
        }
    }


    private void createFloatView() {
        // Removing any existing overlay first keeps repeated OFFHOOK events from stacking views.
        removeFloat();
        wmParams = new WindowManager.LayoutParams();
        //获取的是LocalWindowManager对象
        mWindowManager = (WindowManager) context.getApplication().getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParams(全局变量）相关参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later allow only TYPE_APPLICATION_OVERLAY for app overlays, and both
            // types need the draw-over-apps permission for addView to succeed.
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // 设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置弹窗不获取焦点，也不与输入法交互
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        //设置gravity
        wmParams.gravity = Gravity.START | Gravity.TOP;
        //设置x、y初始值
        wmParams.x = 0;
        wmParams.y = 0;
        //设置悬浮窗口长宽数据    注意，这里的width和height均使用px而非dp。
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //设置悬浮窗口布局为我们刚才定义的那个布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.float_customer_layout, null);

        //添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);

        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    }

    /**
     * Does nothing when no overlay is shown. Nulling the fields makes a repeat call a no-op.
     */
    public void removeFloat() {
        if (mWindowManager != null && mFloatLayout != null) {
            mWindowManager.removeView(mFloatLayout);
            mWindowManager = null;
            mFloatLayout = null;
            wmParams = null;
        }
    }

    /**
     * Holds the listener through a WeakReference so pending delayed messages do not keep it alive.
     * If it has been collected, a message is ignored. Messages run on the looper of the thread
     * that built the listener.
     */
    static class AfterCallHandler extends Handler {
        static final int HANDLE_CALL_AFTER = 3;
        static final int HANDLE_DIALOG = 4;
        private WeakReference<PhonStateLisen> mPhonStateLisen = null;

        AfterCallHandler(PhonStateLisen phonStateLisen) {
            mPhonStateLisen = new WeakReference<PhonStateLisen>(phonStateLisen);
        }

        @Override
        public void handleMessage(Message msg) {
            PhonStateLisen phonStateLisen = mPhonStateLisen.get();
            if (phonStateLisen == null) {
                super.handleMessage(msg);
                return;
            }
            try {
                switch (msg.what) {
                    case HANDLE_CALL_AFTER:
                        //退出通话
                        Intent intent = new Intent("action.exit");
                        // The exit broadcast goes out before the call-log lookup.
                        phonStateLisen.context.sendBroadcast(intent);
                        phonStateLisen.delaPtCustomerCallAfter();
                        break;
                    case HANDLE_DIALOG:
                        Intent dialogIntent = new Intent(phonStateLisen.context, DialogActivity.class);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        phonStateLisen.context.startActivity(dialogIntent);
                        break;
                }
            } catch (Exception e) {
                // Any exception here, such as a missing stored customer, is reported to Bugly
                // instead of crashing the service.
                CrashReport.postCatchedException(e);
                Log.d("PhonStateLisenException", e.toString());
            }
            super.handleMessage(msg);
        }
    }
}
