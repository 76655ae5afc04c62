/*
 * Collects a name, posts it with the stored token, then fetches the user's profile, saves it to
 * shared preferences and opens the main screen in a new task. A tap goes through check() and the
 * isSaveClicked flag, then registerPerfect() shows a loading animation on the button and sends the
 * name. When that post succeeds it chains to getUserInfo(). Both requests report network errors or
 * cancellation to Bugly and show a dialog whose retry button reruns the same request. The two
 * requests share isSaveClicked: it is set before each request and cleared when the request
 * finishes.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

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
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfUserInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.UserInfoModel;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_f_setname)
public class SetNameActivity extends BaseActivity implements View.OnClickListener {
    private boolean mBackKeyPressed = false;//记录是否按下返回键
    /**
     * Set true in registerPerfect and getUserInfo before each request and cleared in their
     * onFinished handlers; onClick ignores taps while it is true.
     */
    private boolean isSaveClicked = false;//防止快速多次点击提交按钮

    @ViewInject(R.id.f_setname_bt)
    private Button f_setname_bt;
    /**
     * Holds the entered name: its trimmed text must be non-empty for check() to pass, but
     * registerPerfect sends the untrimmed text.
     */
    @ViewInject(R.id.f_setname_password0_et)
    private EditText f_setname_password0_et;

    //通过Intent传递过来的数据
    private String password, phone;

    @Override
    protected void initData() {
        // getStringExtra yields null for either extra the starting Intent did not set.
        password = getIntent().getStringExtra("data_password");
        phone = getIntent().getStringExtra("data_phone");
    }

    @Override
    protected void setEvent() {
        f_setname_bt.setOnClickListener(this);

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_setname_bt:
                // check() runs first, so an empty field still shows its toast while a request is
                // pending; only a non-empty name with no pending request reaches registerPerfect.
                if (check()&&!isSaveClicked) {
                    registerPerfect();
                }
                break;
            default:
                break;
        }
    }


    private boolean check() {
        // Whitespace-only input, for example three spaces, trims to an empty string and is
        // rejected.
        if (TextUtils.isEmpty(f_setname_password0_et.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 注册完善用户信息
    private void registerPerfect() {
        //添加图片
        Drawable drawable = getResources().getDrawable(R.drawable.loading_button);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // to 44 dp square converted to pixels for the current screen density.
        drawable.setBounds(0, 0, DensityUtil.dip2px(44), DensityUtil.dip2px(44));
        // Placed as the top drawable, and the label is cleared next, so the button shows only the
        // animation while the post runs.
        f_setname_bt.setCompoundDrawables(null, drawable, null, null);
        f_setname_bt.setCompoundDrawablePadding(0);
        //  注意 一定要首先设置drawable 再开始帧动画 否则需要捕捉异常
        f_setname_bt.setText("");
        try {
            // The frame animation starts only after the drawable is attached to the button; a
            // NullPointerException is swallowed and the post is still sent.
            AnimationDrawable anim = (AnimationDrawable) drawable;
            anim.start();
        } catch (NullPointerException e) {

        }
        // Set before the post so that taps made while it runs are ignored.
        isSaveClicked = true;
        //提交姓名
        x.http().post(XhttpRequstParamsUtils.register1(ContextData.getToken(), f_setname_password0_et.getText().toString()), new Callback.CommonCallback<String>() {
            // Records that the profile fetch was chained, so this request's onFinished leaves
            // isSaveClicked for the second request to clear.
            private boolean userInfoStarted = false;

            @Override
            public void onSuccess(String result) {
                LogUtils.LogofDebug("verificationactivity", result);
                // Only isSuccess decides the path: on failure the server's msg is shown, no
                // profile fetch starts, and onFinished re-enables the button.
                Return jsonObject = JsonParser.getJSONObject(result, Return.class);
                if (jsonObject.isSuccess()) {
                    userInfoStarted = true;
                    getUserInfo();
                } else {
                    ToastUtils.ShowToast(getApplication(), jsonObject.getMsg());
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On retry (index 0) registerPerfect runs again, restarting the animation and
                // sending whatever the name field holds at that moment.
                CrashReport.postCatchedException(ex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误",
                        "网络连接失败，请检查您的网络配置",
                        "取消",
                        new String[]{"重新加载"}, null, context, null,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    // Cancel only closes the dialog; onFinished has already
                                    // restored the button and re-enabled taps.
                                    case AlertView.CANCELPOSITION:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        registerPerfect();
                                        break;
                                }
                            }
                        });
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Same report and retry dialog as onError, for a cancelled post.
                CrashReport.postCatchedException(cex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误",
                        "网络连接失败，请检查您的网络配置",
                        "取消",
                        new String[]{"重新加载"}, null, context, null,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case AlertView.CANCELPOSITION:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        registerPerfect();
                                        break;
                                }
                            }
                        });
            }

            // xUtils calls onFinished after onSuccess, onError or onCancelled, so the button is
            // restored whatever the result. Taps are accepted again unless the user-info fetch
            // has started; that request's onFinished accepts them instead.
            @Override
            public void onFinished() {
                f_setname_bt.setCompoundDrawables(null, null, null, null);
                f_setname_bt.setText("确定");
                if (!userInfoStarted) {
                    isSaveClicked = false;
                }
            }
        });
    }

    // 获取用户信息
    private void getUserInfo() {
        // Set again because a retry from this request's dialog comes after its onFinished has
        // cleared the flag. No loading animation is shown, so the button keeps its label while the
        // profile loads.
        isSaveClicked = true;
        x.http().get(XhttpRequstParamsUtils.get_userinfo(ContextData.getToken()), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("verificationactivity2", result);
                // On failure the server's msg is shown and the user stays here; the name was
                // already accepted, so the next tap submits it again.
                ResultOfUserInfoModel jsonObject = JsonParser.getJSONObject(result, ResultOfUserInfoModel.class);
                if (jsonObject.isSuccess()) {
                    UserInfoModel userInfoModel = jsonObject.getData();
                    Log.d("verificationactivity2", userInfoModel.toString());

                    // The profile goes into the private user_pref file with one key per field, and
                    // the type is saved as the string from getType().name().
                    SharedPreferences sharedPreferences = getSharedPreferences("user_pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("UserInfoModel_id", userInfoModel.getId());
                    editor.putString("UserInfoModel_LoginName", userInfoModel.getLoginName());
                    editor.putString("UserInfoModel_Name", userInfoModel.getName());
                    editor.putString("UserInfoModel_UniqeId", userInfoModel.getUniqeId());
                    editor.putString("UserInfoModel_CreateTime", userInfoModel.getCreateTime());
                    editor.putString("UserInfoModel_Type", userInfoModel.getType().name());
                    // commit writes synchronously and returns only when the write is done, before
                    // the main screen is started.
                    editor.commit();
                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(SetNameActivity.this, MainActivitysActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the current task, so
                    // pressing back on the main screen cannot return to the registration screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Closes this screen after starting the main screen.
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplication(), jsonObject.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CrashReport.postCatchedException(ex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误",
                        "网络连接失败，请检查您的网络配置",
                        "取消",
                        new String[]{"重新加载"}, null, context, null,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case AlertView.CANCELPOSITION:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        // Retry reruns only the profile fetch, not the name post,
                                        // which has already succeeded.
                                        getUserInfo();
                                        break;
                                }
                            }
                        });
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Same report and retry dialog as onError, for a cancelled fetch.
                CrashReport.postCatchedException(cex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误",
                        "网络连接失败，请检查您的网络配置",
                        "取消",
                        new String[]{"重新加载"}, null, context, null,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case AlertView.CANCELPOSITION:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        getUserInfo();
                                        break;
                                }
                            }
                        });
            }

            @Override
            public void onFinished() {
                // Taps are accepted again once the user-info fetch has finished.
                f_setname_bt.setCompoundDrawables(null, null, null, null);
                f_setname_bt.setText("确定");
                // Cleared even after success, when this activity is already finishing.
                isSaveClicked = false;
            }
        });
    }

}
