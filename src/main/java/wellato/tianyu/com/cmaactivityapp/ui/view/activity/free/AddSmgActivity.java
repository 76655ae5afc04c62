/*
 * Form for adding or editing an SMS template, made of a name and a content field, for the activity
 * passed in the activityBaseModel extra. initData reads that extra and, when type is 101, loads
 * the passed template into bean, the fields and the remaining-character counters; otherwise bean
 * stays a new empty DataBean. Text watchers keep the counters at 10 minus the name length and 350
 * minus the content length. The confirm button validates the trimmed fields, copies them with the
 * activity id and current time into bean, and add() posts it, setting RESULT_OK and finishing on
 * success.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.ResultOfListOfApiSMGmouldModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.Hideinput;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加短信模板
 */
@ContentView(R.layout.activity_addsmg)
public class AddSmgActivity extends BaseActivity {
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.f_statics_sign_back_iv)
    ImageView f_statics_sign_back_iv;
    @ViewInject(R.id.f_statics_sign_title_tv)
    TextView f_statics_sign_title_tv;
    @ViewInject(R.id.title)
    EditText title;
    @ViewInject(R.id.data)
    EditText data;
    @ViewInject(R.id.num)
    TextView num;
    @ViewInject(R.id.titlenums)
    TextView titlenums;
    @ViewInject(R.id.savr)
    TextView savr;
    @ViewInject(R.id.f_callresult_bt)
    Button f_callresult_bt;
    private ActivityBaseModel activityBaseModel;
    /**
     * Posted by add(); in edit mode it is replaced by the passed template, so the save sends that
     * same object with the form values written over it.
     */
    private ResultOfListOfApiSMGmouldModel.DataBean bean = new ResultOfListOfApiSMGmouldModel.DataBean();

    @Override
    protected void initData() {
        activityBaseModel = (ActivityBaseModel) getIntent().getExtras().getSerializable("activityBaseModel");
        // Type 101 selects edit mode; any other value keeps the empty form and its default title.
        if (getIntent().getExtras().getInt("type") == 101) {
            bean = (ResultOfListOfApiSMGmouldModel.DataBean) getIntent().getExtras().getSerializable("model");
            title.setText(bean.getName());
            data.setText(bean.getContent());
            // Remaining name characters are 10 minus the length: a 4-character name shows 6, and
            // the counter is hidden at 10 or more characters.
            if (10-bean.getName().length() > 0){
                titlenums.setVisibility(View.VISIBLE);
                titlenums.setText((10-bean.getName().length())+"");
            }else {
                titlenums.setVisibility(View.GONE);
            }
            // Same rule with a 350 limit: 300 characters of content shows 50.
            if (350-bean.getContent().length() > 0){
                num.setVisibility(View.VISIBLE);
                num.setText((350-bean.getContent().length())+"");
            }else {
                num.setVisibility(View.GONE);
            }
            f_statics_sign_title_tv.setText("编辑短信模板");
            // Keeps the keyboard hidden when opening a prefilled template.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }


    @Override
    protected void setEvent() {
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change, and hidden only when exactly 0 characters remain.
                titlenums.setText((10-s.length())+"");
                if ((10-s.length()) != 0){
                    titlenums.setVisibility(View.VISIBLE);
                }else {
                    titlenums.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counting for the content field against 350.
                num.setText((350-s.length())+"");
                if ((350-s.length()) != 0){
                    num.setVisibility(View.VISIBLE);
                }else {
                    num.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 添加
     */
    private void add() {
        // The loading overlay is shown for the request and hidden again on success, error or
        // cancel.
        loading_v.setVisibility(View.VISIBLE);
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_Save(ContextData.getToken(), bean), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                loading_v.setVisibility(View.GONE);
                Return result_return = JsonParser.getJSONObject(result, Return.class);
                if (result_return.isSuccess()) {
                    ToastUtils.ShowToast(getApplicationContext(), "保存成功");
                    // RESULT_OK tells the calling screen that the save succeeded before this one
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a server failure the message is shown and the form stays open with its
                    // values.
                    ToastUtils.ShowToast(getApplicationContext(), result_return.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * xUtils binds this handler to the three listed view ids.
     */
    @Event(value = {R.id.f_callresult_bt, R.id.f_statics_sign_back_iv, R.id.savr})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_statics_sign_back_iv:
                finish();
                break;
            case R.id.f_callresult_bt:
                // The keyboard is hidden before validation so a toast or the finished screen is
                // not covered.
                Hideinput.hideSoftKeyboard(this);
                // The name is checked first, then the content; whitespace-only values count as
                // empty.
                if (title.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请填写名称", Toast.LENGTH_SHORT).show();
                } else if (data.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Needs the activityBaseModel extra to be present; its id links the template
                    // to the activity.
                    bean.setActivityId(activityBaseModel.getId());
                    bean.setContent(data.getText().toString().trim());
                    bean.setName(title.getText().toString().trim());
                    // The edit time is stamped with the current time from DateUtils just before
                    // saving.
                    bean.setEditTime(DateUtils.getNowData());
                    add();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 默认
     */
    private void setDEfelt(ResultOfListOfApiSMGmouldModel.DataBean bean) {
        // Posts the given template to the default-setting request; success shows a toast, sets
        // RESULT_OK and finishes, while errors and cancellations do nothing.
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_SaveSmsDefault(ContextData.getToken(), bean), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Return result_return = JsonParser.getJSONObject(result, Return.class);
                if (result_return.isSuccess()) {
                    ToastUtils.ShowToast(getApplicationContext(), "修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), result_return.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
