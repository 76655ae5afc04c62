/*
 * Collects a phone number, asks the server to send a verification code to it, and then passes the
 * number on to the verification screen. The "viewType" extra read in initData decides two things:
 * whether the privacy-consent row is shown and required, and which send-code request
 * getLoadingCode posts. A tap on the button runs checkPhone, then the consent check, then
 * getLoadingCode. getLoadingCode turns the button into a spinner until the request's onFinished
 * restores it, and isSaveClicked blocks repeat taps in the meantime. A RESULT_OK from the privacy
 * screen (request 101) ticks the checkbox, and one from the verification screen (request 201)
 * closes this screen too.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.PrivacyActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.Enums.LoginBaseViewType;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_f_setphone)
public class SetPhoneActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.f_setphone_title)
    TextView f_setphone_title;
    @ViewInject(R.id.f_setphone_back)
    private ImageView f_setphone_back;
    @ViewInject(R.id.f_setphone_password0_et)
    private EditText f_setphone_password0_et;
    @ViewInject(R.id.f_setphone_bt)
    private Button f_setphone_bt;
    @ViewInject(R.id.checkbox)
    CheckBox checkbox;
    @ViewInject(R.id.privacy_tv)
    TextView privacy_tv;
    @ViewInject(R.id.ys_ll)
    private LinearLayout ys_ll;
    /**
     * Set only from the "viewType" intent extra in initData, and stays null when that extra is
     * missing or holds some other type; both the consent check and the request choice in
     * getLoadingCode read it.
     */
    private LoginBaseViewType viewType;
    /**
     * True from the moment getLoadingCode starts a request until that request's onFinished runs;
     * while it is true, taps on the button send nothing.
     */
    private boolean isSaveClicked = false;

    @ViewInject(R.id.f_setphone_v0)
    View f_setphone_v0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_setphone_back:
                finish();
                break;
            case R.id.f_setphone_bt:
                //空判断
                if (checkPhone()) {
                    if (!isSaveClicked) {
                        // The consent check is skipped for 忘记密码, the same case in which initData
                        // hides the privacy row, so the user is never asked to tick a box they
                        // cannot see.
                        if (!checkbox.isChecked()&&viewType!=LoginBaseViewType.忘记密码) {
                            ToastUtils.ShowToast(getApplication(), "请仔细阅读并同意隐私条款");
                            return;
                        }
                        //获取验证码
                        getLoadingCode();
                    }
                } else {
                    // Reached only when checkPhone finds the field empty, since that is the only
                    // thing it tests.
                    ToastUtils.ShowToast(getApplicationContext(), "电话号码格式错误");
                }
                break;
            case R.id.privacy_tv:
                Intent intent = new Intent(SetPhoneActivity.this, PrivacyActivity.class);
                // The extra "type" = 101 is added only while the box is unticked, but the screen
                // is opened under request code 101 either way.
                if (!checkbox.isChecked()) {
                    intent.putExtra("type", 101);
                }
                startActivityForResult(intent,101);
                break;
        }
    }

    /**
     * 电话号码校验
     */
    private boolean checkPhone() {
        // Only checks that something was typed: "" fails, while "1" or a single space passes. Any
        // format rule is left to the server, whose reply message is shown on failure.
        if (f_setphone_password0_et.getText().toString().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initView(Bundle Instance) {
        // Only the button, the back arrow and the privacy text get this listener, so only those
        // three ids reach the switch in onClick.
        f_setphone_bt.setOnClickListener(this);
        f_setphone_back.setOnClickListener(this);
        privacy_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Object object = getIntent().getSerializableExtra("viewType");
        // The instanceof test keeps a missing or differently typed extra from throwing here;
        // viewType then stays null.
        if (object instanceof LoginBaseViewType) {
            viewType = (LoginBaseViewType) object;
        }
        // Any value other than 忘记密码, null included, shows the privacy row, and onClick then
        // requires its checkbox.
        if (viewType == LoginBaseViewType.忘记密码) {
         ys_ll.setVisibility(View.GONE);
        } else {
            ys_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setEvent() {

    }

    /**
     * 获取验证码
     */
    private void getLoadingCode() {
        // Replaces the button text with a 44dp-square loading drawable on its top edge. The
        // padding equals the text size, so the button shows only the animation while the request
        // runs.
        Drawable d = getResources().getDrawable(R.drawable.loading_button);
        d.setBounds(0, 0, DensityUtil.dip2px(44), DensityUtil.dip2px(44));
        f_setphone_bt.setCompoundDrawables(null, d, null, null);
        f_setphone_bt.setCompoundDrawablePadding((int) f_setphone_bt.getTextSize());
        f_setphone_bt.setText("");
        // The drawable is started by casting it to AnimationDrawable; only a NullPointerException
        // is caught here.
        try {
            ((AnimationDrawable) d).start();
        } catch (NullPointerException e) {
        }
        // Set before the request is posted, so taps that arrive while it is in flight are ignored
        // by onClick.
        isSaveClicked = true;
        // 注册 posts the request built by sendVerifyCodeNotExists, and 忘记密码 posts the one built by
        // sendVerifyCodeExists. Both handle the reply the same way, and other values post nothing.
        switch (viewType) {
            case 注册:

                x.http().post(XhttpRequstParamsUtils.sendVerifyCodeNotExists(f_setphone_password0_et.getText().toString()), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.LogofDebug("verificationactivity", result);
                        // The reply is parsed into Return; isSuccess picks between moving on and
                        // showing the server's message.
                        Return aReturn1 = JsonParser.getJSONObject(result, Return.class);
                        if (aReturn1.isSuccess()) {
                            // The typed number and viewType go to the verification screen under
                            // request code 201. When that screen returns RESULT_OK,
                            // onActivityResult finishes this one as well.
                            Intent intent = new Intent(SetPhoneActivity.this, VerificatePhoneAcitivty.class);
                            intent.putExtra("phone", f_setphone_password0_et.getText().toString());
                            intent.putExtra("viewType", viewType);
                            startActivityForResult(intent, 201);
                        } else {
                            ToastUtils.ShowToast(getApplication(), aReturn1.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // The exception is reported through Bugly's CrashReport, then an alert
                        // offers a cancel button and a single retry entry.
                        CrashReport.postCatchedException(ex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Position -1 is handled as the cancel button and only
                                        // dismisses the alert. Position 0, the single "重新加载"
                                        // entry, dismisses it and calls getLoadingCode again,
                                        // which re-reads the field and viewType and posts a new
                                        // request.
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();

                                        } else {
                                            switch (position) {
                                                case 0:
                                                    AlertViewHelpUtils.dismissAlertView();
                                                    getLoadingCode();
                                                    break;
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // Cancellation is handled exactly like onError: it is reported, then the
                        // same retry alert is shown.
                        CrashReport.postCatchedException(cex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();

                                        } else {
                                            switch (position) {
                                                case 0:
                                                    AlertViewHelpUtils.dismissAlertView();
                                                    getLoadingCode();
                                                    break;
                                            }
                                        }
                                    }
                                });

                    }

                    @Override
                    public void onFinished() {
                        // Runs after success, error and cancellation alike. The button gets its
                        // normal "next step" text back and onClick accepts taps again.
                        isSaveClicked = false;
                        f_setphone_bt.setCompoundDrawables(null, null, null, null);
                        f_setphone_bt.setText(R.string.next_step);
                    }
                });
                break;
            case 忘记密码:
                // Same flow as the 注册 branch; only the request differs, built here by
                // sendVerifyCodeExists.
                x.http().post(XhttpRequstParamsUtils.sendVerifyCodeExists(f_setphone_password0_et.getText().toString()), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.LogofDebug("verificationactivity", result);
                        Return aReturn1 = JsonParser.getJSONObject(result, Return.class);
                        if (aReturn1.isSuccess()) {
                            Intent intent = new Intent(SetPhoneActivity.this, VerificatePhoneAcitivty.class);
                            intent.putExtra("phone", f_setphone_password0_et.getText().toString());
                            intent.putExtra("viewType", viewType);
                            startActivityForResult(intent, 201);
                        } else {
                            ToastUtils.ShowToast(getApplication(), aReturn1.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Same reporting and retry alert as in the 注册 branch; a retry re-enters
                        // getLoadingCode and, with viewType unchanged, lands in this branch again.
                        CrashReport.postCatchedException(ex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();

                                        } else {
                                            switch (position) {
                                                case 0:
                                                    AlertViewHelpUtils.dismissAlertView();
                                                    getLoadingCode();
                                                    break;
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        CrashReport.postCatchedException(cex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置",
                                "取消", new String[]{"重新加载"},
                                null, context, null,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();

                                        } else {
                                            switch (position) {
                                                case 0:
                                                    AlertViewHelpUtils.dismissAlertView();
                                                    getLoadingCode();
                                                    break;
                                            }
                                        }
                                    }
                                });

                    }

                    @Override
                    public void onFinished() {
                        // Restores the button exactly as in the 注册 branch.
                        isSaveClicked = false;
                        f_setphone_bt.setCompoundDrawables(null, null, null, null);
                        f_setphone_bt.setText(R.string.next_step);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act. Request 201 means verification finished, so this screen
        // closes. Request 101 means the privacy screen accepted, so the box is ticked and the next
        // tap passes the consent check.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 201:
                    finish();
                    break;
                case 101:
                    checkbox.setChecked(true);
                    break;
            }
        }
    }
}
