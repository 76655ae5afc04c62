/*
 * Takes an activity code, fetches that activity from the server, and opens JoinJoinActivity only
 * when the returned status is 进行中. When that screen reports RESULT_OK, this screen closes as well.
 * isSubmitClicked stops overlapping requests: getBaseData sets it, and only the request's
 * onFinished callback clears it.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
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
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//活动码输入界面
@ContentView(R.layout.activity_f_joinactivity_code) //通过注入解析view
public class JoinCodeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.f_joinactivity_back_iv)
    private ImageView f_joinactivity_back_iv;//返回

    @ViewInject(R.id.enter_activity_code_et)
    private EditText enter_activity_code_et;//输入的活动码

    @ViewInject(R.id.enter_activity_code_bt)
    private Button enter_activity_code_bt;//下一步

    /**
     * Cleared only in onFinished, so the button stays inert until the request's final callback
     * runs.
     */
    private boolean isSubmitClicked = false;//按钮是否被点击

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_joinactivity_back_iv:
                JoinCodeActivity.this.finish();
                break;
            case R.id.enter_activity_code_bt:
                //按活动码获取活动信息，进行中的活动进入参加界面
                if (check() && !isSubmitClicked) {
                    getBaseData();
                }


                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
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
        f_joinactivity_back_iv.setOnClickListener(this);
        enter_activity_code_bt.setOnClickListener(this);
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    private boolean check() {
        // Only empty input is rejected. The text is not trimmed, so a code of spaces passes and is
        // sent as typed.
        if (TextUtils.isEmpty(enter_activity_code_et.getText().toString())) {
            Toast.makeText(JoinCodeActivity.this.getApplicationContext(), "请输入活动码",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void getBaseData() {
        // Set before the request starts, so further taps are ignored until onFinished.
        isSubmitClicked = true;
        HttpLoadUtils.HttpGetLoad(true,
                JoinCodeActivity.this, XhttpRequstParamsUtils.get_getactivity(ContextData.getToken(),
                        enter_activity_code_et.getText().toString()),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("getactivity_getbaseda0", result);
                        ResultOfActivityBaseModel ent = JsonParser.getJSONObject(result,
                                ResultOfActivityBaseModel.class);
                        Log.d("getactivity_getbaseda1", ent.toString());
                        if (ent.isSuccess()) {
                            //活动信息获取成功
                            if (ent.getData().getActivityStatus()
                                    .equals(ActivityStatus.进行中)) {
                                Bundle bundle = new Bundle();
                                // The whole activity model is passed on as a serializable extra
                                // under the key "activityBaseModel".
                                bundle.putSerializable("activityBaseModel",
                                        ent.getData());
                                Intent intent = new Intent(JoinCodeActivity.this,
                                        JoinJoinActivity.class);
                                intent.putExtras(bundle);
                                // Request code 101 is the value onActivityResult checks before
                                // closing this screen.
                                JoinCodeActivity.this.startActivityForResult(intent, 101);
                            } else {
                                //活动码错误
                                Toast.makeText(JoinCodeActivity.this.getApplicationContext(), "活动码错误",
                                        Toast.LENGTH_SHORT).show();

                            }

                        } else {
                            // When the server reports failure, its own message is shown instead of
                            // the generic code error.
                            ToastUtils.ShowToast(JoinCodeActivity.this.getApplicationContext(),
                                    ent.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network errors and cancellations are only logged; the user sees no
                        // message.
                        Log.d("getactivity_getbaseda_e", ex.toString());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.d("getactivity_getbaseda_c", cex.toString());
                    }

                    @Override
                    public void onFinished() {
                        // The flag is reset here rather than in each result branch, which
                        // re-enables submit once the request ends.
                        isSubmitClicked = false;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when the join screen returns RESULT_OK with code 101. Any other
        // result brings the user back here with the code still entered.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            //关闭本界面
            this.finish();
        }
    }
}
