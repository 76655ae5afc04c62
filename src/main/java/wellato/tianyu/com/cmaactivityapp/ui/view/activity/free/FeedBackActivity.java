/*
 * Lets the user type feedback and posts it with the session token, closing the screen once the
 * server accepts it. setEvent wires the back and submit buttons. Submit runs check (non-empty
 * after trimming, at most 200 characters), and isSaveClicked blocks a second post until the
 * current one fails, is cancelled or is rejected.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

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
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_feedbak) //通过注入解析view
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.f_feedback_bakc_iv)
    private ImageView f_feedback_bakc_iv;//返回按钮

    @ViewInject(R.id.f_feedback_et)
    private EditText f_feedback_et;//反馈的内容

    @ViewInject(R.id.f_feedback_bt)
    private Button f_feedback_bt;//提交反馈

    /**
     * 提交按钮是否点击
     */
    private boolean isSaveClicked = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_feedback_bakc_iv://返回
                FeedBackActivity.this.finish();
                break;
            case R.id.f_feedback_bt://提交建议
                if (check() && !isSaveClicked) {
                    saveData();
                }
                break;
            default:
                break;
        }
    }

    private boolean check() {
        // The empty test uses the trimmed text, so input made only of spaces is rejected.
        if (TextUtils.isEmpty(f_feedback_et.getText().toString().trim())) {
            Toast.makeText(FeedBackActivity.this.getApplicationContext(),
                    "请输入您的意见与建议", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The length test uses the untrimmed text. Example: 199 characters plus two trailing
        // spaces is 201 and is rejected, although only 199 would be posted.
        if (f_feedback_et.getText().toString().length()>200){
            Toast.makeText(FeedBackActivity.this.getApplicationContext(),
                    "意见建议不能超过200字", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // If loading_iv or its drawable is null, the NullPointerException is swallowed so the
        // screen still opens.
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) loading_iv.getDrawable();
            animationDrawable.start();
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {
        f_feedback_bakc_iv.setOnClickListener(this);
        f_feedback_bt.setOnClickListener(this);
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    private void saveData() {
        // Set before the request starts, so a quick second tap is ignored by onClick.
        isSaveClicked = true;
        HttpLoadUtils.HttpPostLoad(FeedBackActivity.this,
                XhttpRequstParamsUtils.psot_SaveCustomerIdea(ContextData.getToken(),
                        f_feedback_et.getText().toString().trim()),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("result_SaveCustomerIdea", result);
                        Return ent = JsonParser.getJSONObject(result, Return.class);
                        // On success the flag is left set, because the screen is finishing anyway.
                        if (ent.isSuccess()) {
                            FeedBackActivity.this.showShort("提交成功");
                            FeedBackActivity.this.finish();
                        } else {
                            FeedBackActivity.this.showShort(ent.getMsg());
                            // A server rejection re-enables submit so the user can edit and retry.
                            isSaveClicked = false;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Errors and cancellations reset the flag silently, with no message to the
                        // user.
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
}
