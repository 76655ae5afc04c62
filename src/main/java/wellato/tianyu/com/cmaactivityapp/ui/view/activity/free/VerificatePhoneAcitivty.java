/*
 * Runs the screen where the user enters a verification code for the phone number passed in the
 * intent, requests a new code, and submits the entered code to the server. A single-thread
 * scheduler posts a tick to the nested handler every second. The handler keeps the countdown in
 * milliseconds and an in-flight flag, and redraws the get-code text view from both on its looper
 * thread. Requesting a code raises the flag, and a successful reply restarts the 60-second
 * countdown. Checking a code shows a spinner on the submit button, and on success passes phone,
 * code and view type to SetPassWordActivity and finishes.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.Enums.LoginBaseViewType;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 手机验证
 */
@ContentView(R.layout.activity_f_verification)
public class VerificatePhoneAcitivty extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.f_setverification_back)
    private ImageView f_setverification_back;
    @ViewInject(R.id.f_setverification_title1)
    private TextView f_setverification_title1;
    @ViewInject(R.id.f_setverification_password0_et)
    private EditText f_setverification_password0_et;
    @ViewInject(R.id.f_setverification_getcode_tv)
    private TextView f_setverification_getcode_tv;
    @ViewInject(R.id.f_setverification_bt)
    private Button f_setverification_bt;
    /**
     * Read from the "phone" extra and used in the title and in every request. getStringExtra gives
     * null when the extra is absent, and the title would then end in "null".
     */
    private String phone;
    /**
     * Drives the one-second countdown ticks. It is created in initData and shut down and cleared
     * in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * 倒计时handler
     */
    private VerificationHandler timeHandler;
    /**
     * Stays null unless the "viewType" extra is a LoginBaseViewType. getLoadingCode and
     * checkVerifyCode switch on it, and a switch on a null enum throws NullPointerException, so
     * this screen needs that extra.
     */
    private LoginBaseViewType viewType;

    /**
     * Routes the three views wired in setEvent: back closes the screen, the submit button checks
     * the typed code, and the get-code text asks for a new code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_setverification_back:
                finish();
                break;
            case R.id.f_setverification_bt:
                checkVerifyCode();
                break;
            case R.id.f_setverification_getcode_tv:
                getLoadingCode();
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Created before the scheduler starts, because the first tick runs with zero delay and
        // calls passTime on it.
        timeHandler = new VerificationHandler(this);
        if (scheduledExecutorService == null) {
            // One thread is enough, because each tick only enqueues a message and the handler does
            // the counting and drawing.
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
        }
        // 此定时任务用于处理获取验证码倒计时
        scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {
                // Runs on the scheduler thread. passTime only sends a message, so the count and
                // the view are changed on the handler's looper thread and never on this one.
                timeHandler.passTime(VerificationHandler.TIME_REGIST_WHAT);
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
        phone = getIntent().getStringExtra("phone");
        f_setverification_title1.setText(getString(R.string.verification_code_have_been_sent_to_phone) + phone);
        Serializable type = getIntent().getSerializableExtra("viewType");
        if (type instanceof LoginBaseViewType) {
            viewType = (LoginBaseViewType) type;
        }
        // Starts the first 60-second countdown on entry. The first tick may land before or after
        // this reset, but the reset sets the count to 60000 either way, so the view settles on
        // 60秒后重新获取.
        timeHandler.resetTime(VerificationHandler.TIME_REGIST_WHAT);
    }

    @Override
    protected void setEvent() {
        f_setverification_getcode_tv.setOnClickListener(this);
        f_setverification_back.setOnClickListener(this);
        f_setverification_bt.setOnClickListener(this);
    }

    /**
     * Asks the server to send a code to phone. The in-flight flag is raised first, so the get-code
     * view shows 正在获取验证码 and stays disabled. Each onFinished below lowers the flag whether the
     * request succeeded, failed or was cancelled.
     */
    private void getLoadingCode() {
        getMyHandler().setRequstRegist(true);
        switch (viewType) {
            case 注册:
                // The 注册 case builds its parameters with sendVerifyCodeNotExists. The 忘记密码 case
                // below uses sendVerifyCodeExists, and its callbacks are otherwise identical.
                x.http().post(XhttpRequstParamsUtils.sendVerifyCodeNotExists(phone), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.LogofDebug("verificationactivity", s);
                        Return bean = JsonParser.getJSONObject(s, Return.class);
                        if (bean.isSuccess()) {
                            // resetTime lowers the flag and sets the count to 60000, so the view
                            // shows 60秒后重新获取 at once. The later onFinished lowers the flag again
                            // and redraws.
                            timeHandler.resetTime(VerificationHandler.TIME_REGIST_WHAT);
                        } else {
                            // A rejected request leaves the count as it was. Once onFinished
                            // lowers the flag, the view returns to the remaining countdown or to
                            // 获取验证码.
                            ToastUtils.ShowToast(getApplication(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        CrashReport.postCatchedException(throwable);
                        // Choosing 重新加载 (position 0) dismisses the dialog and calls getLoadingCode
                        // again, which raises the flag anew. The cancel button only dismisses the
                        // dialog.
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != AlertView.CANCELPOSITION)
                                    switch (position) {
                                        case 0:
                                            AlertViewHelpUtils.dismissAlertView();
                                            getLoadingCode();
                                            break;
                                    }
                                else AlertViewHelpUtils.dismissAlertView();
                            }
                        });
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        // A cancelled request is reported and offered the same retry dialog as a
                        // network error.
                        CrashReport.postCatchedException(e);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != AlertView.CANCELPOSITION)
                                    switch (position) {
                                        case 0:
                                            AlertViewHelpUtils.dismissAlertView();
                                            getLoadingCode();
                                            break;
                                    }
                                else AlertViewHelpUtils.dismissAlertView();
                            }
                        });
                    }

                    @Override
                    public void onFinished() {
                        // Runs after every outcome. setRequstRegist(false) also posts a refresh,
                        // so the loading text is replaced without waiting for the next tick.
                        getMyHandler().setRequstRegist(false);
                    }
                });
                break;
            case 忘记密码:
                x.http().post(XhttpRequstParamsUtils.sendVerifyCodeExists(phone), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.LogofDebug("verificationactivity", s);
                        Return bean = JsonParser.getJSONObject(s, Return.class);
                        if (bean.isSuccess()) {
                            timeHandler.resetTime(VerificationHandler.TIME_REGIST_WHAT);
                        } else {
                            ToastUtils.ShowToast(getApplication(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        CrashReport.postCatchedException(throwable);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != AlertView.CANCELPOSITION)
                                    switch (position) {
                                        case 0:
                                            AlertViewHelpUtils.dismissAlertView();
                                            getLoadingCode();
                                            break;
                                    }
                                else AlertViewHelpUtils.dismissAlertView();
                            }
                        });
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        CrashReport.postCatchedException(e);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != AlertView.CANCELPOSITION)
                                    switch (position) {
                                        case 0:
                                            AlertViewHelpUtils.dismissAlertView();
                                            getLoadingCode();
                                            break;
                                    }
                                else AlertViewHelpUtils.dismissAlertView();
                            }
                        });
                    }

                    @Override
                    public void onFinished() {
                        getMyHandler().setRequstRegist(false);
                    }
                });
                break;
        }

    }

    /**
     * Sends phone and the typed code for checking. The button stays disabled with an animated
     * spinner in place of its text until onFinished, so repeated taps cannot send overlapping
     * requests.
     */
    private void checkVerifyCode() {
        f_setverification_bt.setEnabled(false);
        final Drawable nav_up = getResources().getDrawable(R.drawable.loading_button);
        // Sets a 44 dp square, converted to pixels. setCompoundDrawables draws a drawable at its
        // own bounds, so they must be set before the call.
        nav_up.setBounds(0, 0, DensityUtil.dip2px(44), DensityUtil.dip2px(44));
        f_setverification_bt.setCompoundDrawables(null, nav_up, null, null);
        f_setverification_bt.setCompoundDrawablePadding(0);
        f_setverification_bt.setText("");
        // The cast relies on loading_button being an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) nav_up;
        try {
            animationDrawable.start();
        } catch (NullPointerException e) {

        }
        x.http().post(XhttpRequstParamsUtils.checkVrifyCodeParams(phone, f_setverification_password0_et.getText().toString()), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.LogofDebug("verificationactivity", s);
                Return bean = JsonParser.getJSONObject(s, Return.class);
                if (bean.isSuccess()) {
                    // Both cases start SetPassWordActivity with the same three extras. viewType is
                    // forwarded unchanged, and the code is read from the field again at this
                    // moment.
                    switch (viewType) {
                        case 注册:
                            Intent intent1 = new Intent(VerificatePhoneAcitivty.this, SetPassWordActivity.class);
                            intent1.putExtra("viewType", viewType);
                            intent1.putExtra("data_verification", f_setverification_password0_et.getText().toString());
                            intent1.putExtra("data_phone", phone);
                            startActivity(intent1);
                            // The result is set before finish, so a caller that used
                            // startActivityForResult receives RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case 忘记密码:
                            Intent intent = new Intent(VerificatePhoneAcitivty.this, SetPassWordActivity.class);
                            intent.putExtra("viewType", viewType);
                            intent.putExtra("data_verification", f_setverification_password0_et.getText().toString());
                            intent.putExtra("data_phone", phone);
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                } else {
                    // On a rejected code the user stays on this screen. onFinished then restores
                    // the button so the code can be edited and sent again.
                    ToastUtils.ShowToast(getApplication(), bean.getMsg());

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                CrashReport.postCatchedException(throwable);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != AlertView.CANCELPOSITION)
                            switch (position) {
                                case 0:
                                    AlertViewHelpUtils.dismissAlertView();
                                    // A retry rebuilds the spinner and sends whatever text the
                                    // field holds now.
                                    checkVerifyCode();
                                    break;
                            }
                        else AlertViewHelpUtils.dismissAlertView();
                    }
                });
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                CrashReport.postCatchedException(e);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != AlertView.CANCELPOSITION)
                            switch (position) {
                                case 0:
                                    AlertViewHelpUtils.dismissAlertView();
                                    checkVerifyCode();
                                    break;
                            }
                        else AlertViewHelpUtils.dismissAlertView();
                    }
                });
            }

            @Override
            public void onFinished() {
                // Runs after success, error and cancel alike. It removes the spinner and restores
                // the "next step" label. It also redraws the countdown display without touching
                // the code-request flag.
                getMyHandler().refrshTime(VerificationHandler.TIME_REGIST_WHAT);
                f_setverification_bt.setEnabled(true);
                f_setverification_bt.setCompoundDrawables(null, null, null, null);
                f_setverification_bt.setText(R.string.next_step);
            }
        });
    }

    /**
     * Shutting the scheduler down stops the ticks. Otherwise its thread would keep posting
     * passTime to the handler after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeScheduledExecutorService();
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    public VerificationHandler getMyHandler() {
        return timeHandler;
    }

    /**
     * shutdownNow also interrupts a running tick. Clearing the field makes a repeated call do
     * nothing and lets initData create a new executor if it runs again.
     */
    private void closeScheduledExecutorService() {
        if (scheduledExecutorService != null) {
            if (!scheduledExecutorService.isShutdown()) {
                scheduledExecutorService.shutdownNow();
            }
            scheduledExecutorService = null;
        }
    }

    /**
     * Gives the handler the get-code view it enables, disables and relabels.
     */
    public TextView getCodeTimeView() {

        return f_setverification_getcode_tv;

    }

    /**
     * Holds the countdown and the in-flight flag and redraws the get-code view from them. Messages
     * whose what is TIME_REGIST_WHAT carry one of three arg1 actions: reset sets the count to
     * 60000 ms, pass subtracts 1000 ms, and refresh leaves it alone. Every such message then
     * redraws the view. It reaches the activity through a weak reference, so queued messages do
     * not hold it strongly.
     */
    static class VerificationHandler extends Handler {
        public static final int TIME_RESET_ARG1 = 0x11;
        public static final int TIME_REGIST_WHAT = 0x02;
        public static final int TIME_PASS_ARG1 = 0x12;
        public static final int TIME_REFRSH_ARG1 = 0x13;

        /**
         * Remaining wait in milliseconds, starting at 0. Starting from 60000, sixty ticks reach 0,
         * which still shows 0秒后重新获取. The sixty-first tick gives -1000, which re-enables the view,
         * and the count rests there.
         */
        public long time_registCode = 0;
        /**
         * While true, the view shows 正在获取验证码 and stays disabled whatever the count is. Callers
         * write it directly rather than through a message.
         */
        public boolean isRequstRegistCode = false;
        private String txtTimeStr = "秒后重新获取";
        private String txtDefaultStr = "获取验证码";
        private String txtDefaultLoadingStr = "正在获取验证码";
        WeakReference<VerificatePhoneAcitivty> mActivity;

        VerificationHandler(VerificatePhoneAcitivty activity) {
            mActivity = new WeakReference <VerificatePhoneAcitivty>(activity);
        }

        public void resetTime(int what) {

            // Only the countdown kind clears the flag, so a successful code request leaves the
            // loading state at the moment its new countdown starts.
            if (what == TIME_REGIST_WHAT) {
                isRequstRegistCode = false;
            }
            Message msg = this.obtainMessage();
            msg.what = what;
            msg.arg1 = TIME_RESET_ARG1;
            sendMessage(msg);// 开始计时
        }

        public void passTime(int what) {
            Message msg = this.obtainMessage();
            msg.what = what;
            msg.arg1 = TIME_PASS_ARG1;
            sendMessage(msg);// 继续计时
        }

        public void refrshTime(int what) {
            Message msg = this.obtainMessage();
            msg.what = what;
            msg.arg1 = TIME_REFRSH_ARG1;
            sendMessage(msg);// 刷新计时
        }

        /**
         * Posts a refresh so the new flag reaches the view without waiting up to a second for the
         * next tick.
         */
        public void setRequstRegist(boolean isRequstRegistCode) {
            this.isRequstRegistCode = isRequstRegistCode;
            refrshTime(TIME_REGIST_WHAT);
        }

        @Override
        public void handleMessage(Message msg) {
            VerificatePhoneAcitivty activity = mActivity.get();
            super.handleMessage(msg);
            if (TIME_REGIST_WHAT == msg.what) {
                if (TIME_PASS_ARG1 == msg.arg1) {
                    // The guard stops the count at -1000 instead of letting it fall by 1000 on
                    // every tick forever.
                    if (time_registCode >= 0) {
                        time_registCode -= 1000;
                    }
                } else if (TIME_RESET_ARG1 == msg.arg1) {
                    time_registCode = 60000;
                }
                if (!isRequstRegistCode) {

                    // For example, a count of 45000 shows 45秒后重新获取 with the view disabled, and a
                    // count of -1000 shows 获取验证码 with it enabled.
                    if (time_registCode < 0) {
                        activity.getCodeTimeView().setEnabled(true);
                        activity.getCodeTimeView().setText(txtDefaultStr);
                    } else {
                        activity.getCodeTimeView().setEnabled(false);
                        activity.getCodeTimeView().setText(time_registCode / 1000 + txtTimeStr);
                    }
                } else {
                    activity.getCodeTimeView().setEnabled(false);
                    activity.getCodeTimeView().setText(txtDefaultLoadingStr);
                }
            }
        }
    }
}
