/*
 * Collects a name and a contact phone number, checks that both are non-empty, and posts them with
 * the current token as a contact request. onClick sends the save button through check() and the
 * isSaveClicked flag. saveData sets that flag before the request and the callback's onFinished
 * clears it, so taps while a request is pending are ignored. On success a confirmation toast is
 * shown and the screen closes. Request errors and cancellations are sent to the crash reporter
 * instead of being shown.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.tencent.bugly.crashreport.CrashReport;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_savecontact)
public class SaveContactActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.f_setpw_back)
    private ImageView back_iv;
    @ViewInject(R.id.f_setpw_bt)
    private Button button;
    @ViewInject(R.id.f_setpw_password1_et)
    private EditText password_et;
    @ViewInject(R.id.f_setpw_password0_et)
    private EditText name_et;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_setpw_back:
                finish();
                break;
            case R.id.f_setpw_bt:
                // Both conditions must hold: empty fields stop here with a prompt, and a save
                // already in flight blocks a duplicate post.
                if (check() && !isSaveClicked)
                    saveData();
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // A missing loading image or drawable raises a NullPointerException, which is swallowed so
        // setup continues.
        try {
            AnimationDrawable ad = (AnimationDrawable) loading_iv
                    .getDrawable();
            ad.start();
        } catch (NullPointerException e) {

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {
        back_iv.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    private boolean check() {
        // Fields are checked name first, so only the first missing one is reported. password_et is
        // the field whose prompt asks for the contact phone.
        if (TextUtils.isEmpty(name_et.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(password_et.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean isSaveClicked = false;

    private void saveData() {
        // Set before posting so a second tap during the request is ignored.
        isSaveClicked = true;
        HttpLoadUtils.HttpPostLoad(SaveContactActivity.this,
                XhttpRequstParamsUtils.post_SaveContact(ContextData.getToken(),
                        name_et.getText().toString(),
                        password_et.getText().toString())
                , new HttpLoadUtils.CallBack() {
                    @Override
                    public void onFinished() {
                        // Clears the guard so another attempt is possible, whether the request
                        // succeeded or not.
                        isSaveClicked = false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A successful result shows a confirmation and closes the screen.
                        // Otherwise the server's message is shown and the input stays for another
                        // try.
                        Return re = JsonParser.getJSONObject(result, Return.class);
                        if (re.isSuccess()) {
                            Toast.makeText(getApplicationContext(), "我们的工作人员会尽快与您联系，请保持手机畅通", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            ToastUtils.ShowToast(getApplicationContext(), re.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failures are not shown to the user; they are only sent to the crash
                        // reporter.
                        CrashReport.postCatchedException(ex);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        CrashReport.postCatchedException(cex);
                    }
                });
    }
}
