/*
 * Lets a logged-in user change their password, then logs in again and refreshes the stored profile
 * before closing the screen. The save tap runs checkData and then saveData, which posts the token
 * with the old and new passwords. On success, the new password is written to the "user_pref"
 * preferences, and attemptLogin logs in with the stored username and that password. After
 * ContextData.setUser, getUserInfo fetches the profile and copies it into the same preferences,
 * and only then does the activity finish. The isSaveClicked flag is shared with the request
 * callbacks so that only one change request runs at a time.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.User;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfUserInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.UserInfoModel;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ScreenUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.VerificationUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_f_changepassword)
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set just before the change request is sent and cleared only when the server rejects it, the
     * request errors or it is cancelled, so a second tap on save during the request does nothing.
     */
    private boolean isSaveClicked = false;//防止双击
    @ViewInject(R.id.activity_editpassword_back)
    private ImageView iv_back;

    @ViewInject(R.id.activity_editpassword_save)
    private Button iv_save;

    @ViewInject(R.id.activity_editpassword_nold_password)
    private EditText et_old_pass;

    @ViewInject(R.id.activity_editpassword_new_password)
    private EditText et_new_pass;

    @ViewInject(R.id.activity_editpassword_again)
    private EditText et_new_pass_enter;//确认密码


    @Override
    protected void initView(Bundle savedInstanceState) {
        // These views are not declared in this class, so they are inherited fields; they are
        // looked up by id here rather than injected.
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // Starting the loading animation needs the ImageView's drawable to be an
        // AnimationDrawable; a NullPointerException from a missing view or drawable is swallowed
        // so the screen still opens.
        try {
            ((AnimationDrawable) loading_iv.getDrawable()).start();
        } catch (NullPointerException e) {
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {
        // Only back and save get listeners; the three password fields are read on demand when save
        // is tapped.
        iv_back.setOnClickListener(this);
        iv_save.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_editpassword_back:
                finish();
                break;
            case R.id.activity_editpassword_save:
                // The keyboard is hidden on every save tap, even when validation then fails.
                ScreenUtils.hideInputWindow(this, v);
                // checkData runs before the flag test, so validation toasts still appear while a
                // request is pending, but no second request is sent.
                if (checkData() && !isSaveClicked) {
                    saveData();
                }
                break;
        }
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    private void saveData() {
        isSaveClicked = true;
        // The typed old and new passwords go out with the current token; the new password field is
        // read again after success, so it must not be cleared in between.
        HttpLoadUtils.HttpPostLoad(ChangePasswordActivity.this
                , XhttpRequstParamsUtils.editPassWordParams_new(ContextData.getToken()
                , et_old_pass.getText().toString()
                , et_new_pass.getText().toString()), new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("result_changepassword",result);
                        wellato.tianyu.com.cmaactivityapp.ui.model.Return jsonObject = (wellato.tianyu.com.cmaactivityapp.ui.model.Return) JsonParser.getJSONObject(result, Return.class);
                        if (jsonObject.isSuccess()) {
                            showShort("修改成功");
                            //保存本地密码
                            SharedPreferences pref = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("USER_PASSWORD", et_new_pass.getText().toString());
                            editor.commit();
                            //重新登录
                            attemptLogin();
                        } else {
                            // A rejected change shows the server's message and re-enables save; on
                            // success the flag stays set while the re-login chain runs.
                            showShort(jsonObject.getMsg());
                            isSaveClicked = false;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network failure or cancellation only re-enables save, with no message to
                        // the user.
                        isSaveClicked = false;
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        isSaveClicked = false;
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }


    /**
     * Checks run in this order and stop at the first failure with a toast: old present, new
     * present, new accepted by VerificationUtils.isPassword, confirmation present, confirmation
     * equal to new. For example, new "abc123" with confirmation "abc124" passes the first four
     * checks and fails on equality.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(et_old_pass.getText().toString())) {
            showShort("旧密码必填");
            return false;
        }
        if (TextUtils.isEmpty(et_new_pass.getText().toString())) {
            showShort("新密码必填");
            return false;
        } else if (!VerificationUtils.isPassword(et_new_pass.getText().toString())) {
            showShort("密码必须为6至20位数字或字母，且至少含有一个数字、一个字母！");
            return false;
        }
        if (TextUtils.isEmpty(et_new_pass_enter.getText().toString())) {
            showShort("再次输入你的密码");
            return false;
        } else if (!et_new_pass.getText().toString().equals(et_new_pass_enter.getText().toString())) {
            showShort("两次密码不一致");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 更新密码后重新登陆
     */
    private void attemptLogin() {
        // The username comes from stored preferences and defaults to "" when absent, in which case
        // an empty username is sent.
        final SharedPreferences sp = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        String username = sp.getString("USER_NAME", "");
        String password = sp.getString("USER_PASSWORD", "");
        RequestParams params = XhttpRequstParamsUtils.post_Login(username, password);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.LogofDebug("_login_result", result);
                // The login result is stored in ContextData before getUserInfo runs, since that
                // call takes its token from ContextData.
                ContextData.setUser(JsonParser.getJSONObject(result, User.class));
                getUserInfo(sp);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only an error whose text contains both "400" and the server's wrong-credentials
                // phrase gets a plain toast; every other error is reported to Bugly and offers a
                // retry dialog.
                if (ex.toString().contains("400") && ex.toString().contains("登录名或密码错误")) {
                    Toast.makeText(context.getApplicationContext(), "登录名或密码错误！", Toast.LENGTH_SHORT).show();
                } else {
                    CrashReport.postCatchedException(ex);
                    AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", null,
                            new String[]{"重新加载"}, null, context, null,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Index 0 is the retry button; the dialog is dismissed before
                                    // the login is sent again.
                                    if (position == 0) {
                                        AlertViewHelpUtils.dismissAlertView();
                                        attemptLogin();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation is handled like a network error, with the same report and retry
                // dialog.
                CrashReport.postCatchedException(cex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", null,
                        new String[]{"重新加载"}, null, context, null,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    AlertViewHelpUtils.dismissAlertView();
                                    attemptLogin();
                                }
                            }
                        });
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取用户信息并保存到本地
     */
    private void getUserInfo(final SharedPreferences sp) {
        // The token used here is the one read from ContextData after the fresh login.
        RequestParams params = XhttpRequstParamsUtils.get_userinfo(ContextData.getToken());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("_login_result2", result);
                ResultOfUserInfoModel jsonObject = JsonParser.getJSONObject(result, ResultOfUserInfoModel.class);
                // The profile is saved through the same preferences object that attemptLogin used,
                // and the activity finishes only on this branch, so a failure anywhere in the
                // chain leaves the screen open.
                if (jsonObject.isSuccess()) {
                    UserInfoModel model = jsonObject.getData();
                    Log.d("_login_result2", model.toString());
                    //保存用户信息
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("UserInfoModel_id", model.getId());
                    editor.putString("UserInfoModel_LoginName", model.getLoginName());
                    editor.putString("UserInfoModel_Name", model.getName());
                    editor.putString("UserInfoModel_UniqeId", model.getUniqeId());
                    editor.putString("UserInfoModel_CreateTime", model.getCreateTime());
                    // The type is stored as the string returned by its name() method.
                    editor.putString("UserInfoModel_Type", model.getType().name());
                    editor.commit();
                    finish();
                } else {
                    // A failed profile response only shows the server's message, with no retry
                    // offered.
                    ToastUtils.ShowToast(getApplication(), jsonObject.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Retrying here repeats only the profile request, not the login.
                CrashReport.postCatchedException(ex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", null,
                        new String[]{"重新加载"}, null, context, null,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    AlertViewHelpUtils.dismissAlertView();
                                    getUserInfo(sp);
                                }
                            }
                        });
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                CrashReport.postCatchedException(cex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", null,
                        new String[]{"重新加载"}, null, context, null,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    AlertViewHelpUtils.dismissAlertView();
                                    getUserInfo(sp);
                                }
                            }
                        });
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
