/*
 * Lets the user choose a password after a forgotten-password verification or during registration,
 * then logs in and moves on to the next screen. A button click checks the two password fields, and
 * then submitPassword shows a loading animation on the button. It posts either a reset or a
 * register request, using the phone and verification value carried by the launching intent. On
 * success, attemptLogin logs in with the same phone and password and stores them, and getUserInfo
 * fetches the profile, saves it to the user_pref preferences and opens either the name-setting
 * screen or the main screen. Each network failure restores the button, reports the exception to
 * CrashReport and shows an alert whose retry item repeats the step that failed.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.User;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfUserInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.UserInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.Enums.LoginBaseViewType;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_f_setpassword)
public class SetPassWordActivity extends BaseActivity implements View.OnClickListener {
    private boolean mBackKeyPressed = false;
    /**
     * Set when a reset or register request starts and cleared in that request's onFinished, so
     * repeated taps during the request do not post it twice.
     */
    private boolean isSaveClicked = false;

    /**
     * Filled only by checkPassword once both fields pass, and then reused by submitPassword, by
     * attemptLogin and by every retry.
     */
    private String password;

    @ViewInject(R.id.f_setpw_password0_et)
    private EditText f_setpw_password0_et;
    @ViewInject(R.id.f_setpw_password1_et)
    private EditText f_setpw_password1_et;

    @ViewInject(R.id.f_setpw_bt)
    private Button f_setpw_bt;

    /**
     * Verification value and phone number come from the launching intent in initData and are sent
     * unchanged with the reset or register request.
     */
    private String data_verification;
    private String phone;
    /**
     * Decides in submitPassword which endpoint is called; the two cases handled there are 忘记密码 and
     * 注册.
     */
    private LoginBaseViewType viewType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_setpw_bt:
                // checkPassword runs before the isSaveClicked test, so validation toasts still
                // appear while a request is pending, and password is refreshed before any new
                // submit.
                if (checkPassword() && !isSaveClicked) {
                    submitPassword();
                }
                break;
        }


    }

    @Override
    protected void initData() {
        // The extra keys must match the ones the launching activity puts; viewType must be sent as
        // a Serializable LoginBaseViewType.
        data_verification = getIntent().getStringExtra("data_verification");
        phone = getIntent().getStringExtra("data_phone");
        viewType = (LoginBaseViewType) getIntent().getSerializableExtra("viewType");

    }

    @Override
    protected void setEvent() {
        f_setpw_bt.setOnClickListener(SetPassWordActivity.this);
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    //submit the new password for registration or password reset
    private void submitPassword() {
        // Raised before the request is posted, so a second tap is ignored until onFinished clears
        // it.
        isSaveClicked = true;
        // Turns the button into a spinner: the loading drawable is placed above the text at 44dp
        // square with no padding, and the text is cleared.
        Drawable dr = getResources().getDrawable(R.drawable.loading_button);
        dr.setBounds(0, 0, DensityUtil.dip2px(44), DensityUtil.dip2px(44));
        f_setpw_bt.setCompoundDrawables(null, dr, null, null);
        f_setpw_bt.setCompoundDrawablePadding(0);
        f_setpw_bt.setText("");
        // start() works only if loading_button is an AnimationDrawable; a NullPointerException
        // here is swallowed so the request is still sent.
        try {
            ((AnimationDrawable) dr).start();
        } catch (NullPointerException ignored) {
        }
        switch (viewType) {
            case 忘记密码:
                // Reset path: posts phone, verification value and the new password. A successful
                // reply continues straight into login, so the user never types the password again.
                x.http().post(XhttpRequstParamsUtils.resetPassword(phone, data_verification, password), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.LogofDebug("verificationactivity", result);
                        // The reply is read as a generic Return, and only its success flag and
                        // message are used.
                        Return r = JsonParser.getJSONObject(result, Return.class);
                        if (r.isSuccess()) {
                            attemptLogin();
                        } else {
                            // On a rejected request the spinner is removed and the button text is
                            // put back before the server message is shown, so the user can correct
                            // the input and tap again.
                            f_setpw_bt.setCompoundDrawables(null, null, null, null);
                            f_setpw_bt.setText(R.string.next_step);
                            ToastUtils.ShowToast(getApplication(), r.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        f_setpw_bt.setCompoundDrawables(null, null, null, null);
                        f_setpw_bt.setText(R.string.next_step);
                        CrashReport.postCatchedException(ex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Position -1 is handled as the cancel choice and only
                                        // dismisses. Position 0 is the single retry item, which
                                        // calls submitPassword again without rechecking the
                                        // fields, reusing the stored password and viewType.
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();
                                        } else {
                                            if (position == 0) {
                                                AlertViewHelpUtils.dismissAlertView();
                                                submitPassword();
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        f_setpw_bt.setCompoundDrawables(null, null, null, null);
                        f_setpw_bt.setText(R.string.next_step);
                        CrashReport.postCatchedException(cex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();
                                        } else {
                                            if (position == 0) {
                                                AlertViewHelpUtils.dismissAlertView();
                                                submitPassword();
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFinished() {
                        isSaveClicked = false;
                    }
                });
                break;
            // Register path: the same flow as the reset case, but posting to register0. On success
            // it also logs in immediately with the chosen password.
            case 注册:
                x.http().post(XhttpRequstParamsUtils.register0(phone, data_verification, password), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.LogofDebug("verificationactivity", result);
                        Return r = JsonParser.getJSONObject(result, Return.class);
                        if (r.isSuccess()) {
                            attemptLogin();
                        } else {
                            f_setpw_bt.setCompoundDrawables(null, null, null, null);
                            f_setpw_bt.setText(R.string.next_step);
                            ToastUtils.ShowToast(getApplication(), r.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        f_setpw_bt.setCompoundDrawables(null, null, null, null);
                        f_setpw_bt.setText(R.string.next_step);
                        CrashReport.postCatchedException(ex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();
                                        } else {
                                            if (position == 0) {
                                                AlertViewHelpUtils.dismissAlertView();
                                                submitPassword();
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        f_setpw_bt.setCompoundDrawables(null, null, null, null);
                        f_setpw_bt.setText(R.string.next_step);
                        CrashReport.postCatchedException(cex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();
                                        } else {
                                            if (position == 0) {
                                                AlertViewHelpUtils.dismissAlertView();
                                                submitPassword();
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFinished() {
                        isSaveClicked = false;
                    }
                });
                break;
        }

    }

    /**
     * Returns true and stores password only when the first field passes the pattern and the second
     * field equals it exactly. Otherwise it shows a toast and leaves password unchanged.
     */
    private boolean checkPassword() {
        // The two lookaheads reject input made only of non-letters or only of non-digits, and
        // .{6,20} bounds the length. For example, "abc123" passes, "abcdef" fails because it has
        // no digit, "123456" fails because it has no letter, "a1b2" fails on length, and "ab1!@#"
        // passes because . accepts any character.
        if (!f_setpw_password0_et.getText().toString()
                .matches("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$")) {
            Toast.makeText(getApplicationContext(), "密码必须为6至20位数字或字母，且至少含有一个数字、一个字母！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        // Compares the raw text of both fields, so case and surrounding spaces must match too.
        if (!f_setpw_password0_et.getText().toString()
                .equals(f_setpw_password1_et.getText().toString())) {
            Toast.makeText(getApplicationContext(), "密码与确认密码不一致！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        password = f_setpw_password0_et.getText().toString();
        return true;

    }

    private void attemptLogin() {
        // Logs in with the phone from the intent and the password just set. The button keeps
        // showing the spinner through this step.
        x.http().post(XhttpRequstParamsUtils.post_Login(phone, password), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.LogofDebug("verificationactivity_login", result);
                // The reply is stored in ContextData as the current User without a success check,
                // before the profile request that reads its token from ContextData.
                User u = JsonParser.getJSONObject(result, User.class);
                ContextData.setUser(u);
                SharedPreferences pref = getSharedPreferences("user_pref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Phone and plain password are written to user_pref. commit() writes
                // synchronously, so the values are on disk before getUserInfo is called.
                editor.putString("USER_NAME", phone);
                editor.putString("USER_PASSWORD", password);//未加密
                editor.commit();
                getUserInfo();
            }

            // Login failure restores the button and offers a retry that repeats only the login,
            // not the reset or register request that already succeeded.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                f_setpw_bt.setCompoundDrawables(null, null, null, null);
                f_setpw_bt.setText(R.string.next_step);
                CrashReport.postCatchedException(ex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                        "取消", new String[]{"重新加载"},
                        null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Same mapping as the other alerts: -1 dismisses, and item 0
                                // dismisses and calls attemptLogin again.
                                if (position == -1) {
                                    AlertViewHelpUtils.dismissAlertView();
                                } else {
                                    if (position == 0) {
                                        AlertViewHelpUtils.dismissAlertView();
                                        attemptLogin();
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                f_setpw_bt.setCompoundDrawables(null, null, null, null);
                f_setpw_bt.setText(R.string.next_step);
                CrashReport.postCatchedException(cex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                        "取消", new String[]{"重新加载"},
                        null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == -1) {
                                    AlertViewHelpUtils.dismissAlertView();
                                } else {
                                    if (position == 0) {
                                        AlertViewHelpUtils.dismissAlertView();
                                        attemptLogin();
                                    }
                                }
                            }
                        });
            }

            // Left empty, so on success the spinner stays until getUserInfo's onFinished restores
            // the button.
            @Override
            public void onFinished() {

            }
        });

    }


    private void getUserInfo() {
        // Reads the token from ContextData, which is why this call is made only after attemptLogin
        // has stored the User.
        x.http().get(
                XhttpRequstParamsUtils.get_userinfo(ContextData.getToken()),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("_login_result2", result);
                        ResultOfUserInfoModel r = JsonParser.getJSONObject(result, ResultOfUserInfoModel.class);
                        // Only a successful reply is persisted and navigated on; otherwise the
                        // server message is shown and the user stays on this screen.
                        if (r.isSuccess()) {
                            UserInfoModel model = r.getData();
                            Log.d("_login_result2", model.toString());

                            SharedPreferences pref = getSharedPreferences(
                                    "user_pref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            // Each profile field is saved under a UserInfoModel_ key in user_pref.
                            // The type is saved by its enum constant name, so it can be read back
                            // with valueOf.
                            editor.putString("UserInfoModel_id", model.getId());
                            editor.putString("UserInfoModel_LoginName",
                                    model.getLoginName());
                            editor.putString("UserInfoModel_Name",
                                    model.getName());
                            editor.putString("UserInfoModel_UniqeId",
                                    model.getUniqeId());
                            editor.putString("UserInfoModel_CreateTime",
                                    model.getCreateTime());
                            editor.putString("UserInfoModel_Type", model.getType().name());
                            editor.commit();

                            // An empty or null name sends the user to SetNameActivity first; any
                            // other name goes straight to MainActivitysActivity.
                            if (TextUtils.isEmpty(model.getName())) {
                                Intent intent = new Intent(SetPassWordActivity.this, SetNameActivity.class);
                                // NEW_TASK together with CLEAR_TASK clears the existing back
                                // stack, so Back from the next screen cannot return to the login
                                // flow. finish() then closes this activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                SetPassWordActivity.this.finish();
                            } else {
                                Intent intent = new Intent(SetPassWordActivity.this, MainActivitysActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                SetPassWordActivity.this.finish();
                            }
                        } else {
                            ToastUtils.ShowToast(getApplication(), r.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        CrashReport.postCatchedException(ex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();
                                        } else {
                                            if (position == 0) {
                                                AlertViewHelpUtils.dismissAlertView();
                                                getUserInfo();
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        CrashReport.postCatchedException(cex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // -1 dismisses the alert, and item 0 dismisses it and
                                        // requests the profile again.
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();
                                        } else {
                                            if (position == 0) {
                                                AlertViewHelpUtils.dismissAlertView();
                                                getUserInfo();
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFinished() {
                        f_setpw_bt.setCompoundDrawables(null, null, null, null);
                        f_setpw_bt.setText(R.string.next_step);
                    }
                });
    }
}
