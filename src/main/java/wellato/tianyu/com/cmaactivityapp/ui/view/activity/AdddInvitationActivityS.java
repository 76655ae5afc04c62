/*
 * Lets the user add one invitee to an activity by typing a phone number. A text watcher starts a
 * server lookup whenever the field holds exactly 11 characters and resets the add button and hint
 * otherwise. The lookup reply labels the number as an existing member or a new invitee. Tapping
 * add posts the number with the activity code, and on success returns RESULT_OK so the launching
 * screen reloads its counts. The activity model arrives through the "activityBaseModel" extra and
 * is read in initView, before any lookup or add can use it.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListOfActivityEmpModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JoinActivityByPhoneBen;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_addeditemps)
public class AdddInvitationActivityS extends BaseActivity {

    @ViewInject(R.id.f_addemp_back_iv)
    ImageView f_addemp_back_iv;
    @ViewInject(R.id.f_addemp_title_tv)
    TextView f_addemp_title_tv;
    @ViewInject(R.id.f_addemp_et)
    EditText f_addemp_et;
    @ViewInject(R.id.f_addemp_deletet_iv)
    ImageView f_addemp_deletet_iv;
    @ViewInject(R.id.f_addeditemp_search_bt)
    TextView f_addeditemp_search_bt;
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.data)
    TextView data;

    /**
     * Full result wrapper passed in by the launching screen. Only its getData() record is used,
     * for the lookup and for the activity code sent on add.
     */
    private ResultOfActivityBaseModel model;

    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        model = (ResultOfActivityBaseModel) getIntent().getExtras().getSerializable("activityBaseModel");
    }

    @Override
    protected void setEvent() {
    }

    @Override
    protected void initData() {
        f_addemp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Eleven characters start a lookup and enable the button at once; the reply may
                // disable it again. Typing "13800000000" triggers getData, while removing one
                // character leaves 10 and resets the button to a gray "添加", with the hint hidden
                // and cleared.
                if (s.length() == 11) {
                    getData();
                    f_addeditemp_search_bt.setClickable(true);
                    f_addeditemp_search_bt.setTextColor(getResources().getColor(R.color.app_orange2));
                    data.setVisibility(View.VISIBLE);
                } else {
                    f_addeditemp_search_bt.setClickable(false);
                    f_addeditemp_search_bt.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    data.setVisibility(View.GONE);
                    f_addeditemp_search_bt.setText("添加");
                    data.setText("");
                }
                if (s.length() >= 1) {
                    f_addemp_deletet_iv.setVisibility(View.VISIBLE);

                } else {
                    f_addemp_deletet_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    private void getData() {
        // The number is captured now so that the reply can be matched against the field later.
        final String phone = f_addemp_et.getText().toString();
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getactivityemp_acc(ContextData.getToken(), phone, model.getData()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // A reply for a number the user has since changed is dropped, so a slow older
                // response cannot overwrite the hint for newer input.
                if (!phone.equals(f_addemp_et.getText().toString())) {
                    return;
                }

                ResultOfListOfActivityEmpModel resultOfListOfActivityEmpModel = JsonParser.getJSONObject(result, ResultOfListOfActivityEmpModel.class);
                if (resultOfListOfActivityEmpModel.isSuccess()) {
                    // Only the first entry is used. A matched account shows its name. If the
                    // account is already in the activity the button reads "已加" and is disabled;
                    // otherwise it stays an enabled "添加".
                    if (resultOfListOfActivityEmpModel.getData() != null && resultOfListOfActivityEmpModel.getData().size() >= 1) {
                        if (resultOfListOfActivityEmpModel.getData().get(0) != null) {

                            data.setVisibility(View.VISIBLE);
                            if (resultOfListOfActivityEmpModel.getData().get(0).isInActivity()) {
                                data.setText("检测到该账号是:*" + resultOfListOfActivityEmpModel.getData().get(0).getName() + "，已加入该活动");
                                f_addeditemp_search_bt.setText("已加");
                                f_addeditemp_search_bt.setClickable(false);
                            } else {
                                data.setText("检测到该账号是:*" + resultOfListOfActivityEmpModel.getData().get(0).getName());
                                f_addeditemp_search_bt.setText("添加");
                                f_addeditemp_search_bt.setClickable(true);
                            }

                        }
                    } else {
                        // When no account is found, adding stays enabled, so a number without a
                        // match can still be invited.
                        data.setVisibility(View.GONE);
                        f_addeditemp_search_bt.setText("添加");
                        f_addeditemp_search_bt.setClickable(true);
                    }

                } else {
                    // A failed lookup shows the server message but still leaves the add button
                    // enabled.
                    ToastUtils.ShowToast(getApplicationContext(), resultOfListOfActivityEmpModel.getMsg());
                    data.setVisibility(View.GONE);
                    f_addeditemp_search_bt.setText("添加");
                    f_addeditemp_search_bt.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    private void add() {
        // Input of only spaces, such as "   ", counts as empty and nothing is sent. A number that
        // passes this check is sent untrimmed.
        if (f_addemp_et.getText().toString().trim().equals("")) {
            Toast.makeText(this, "输入电话号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request carries the activity code and a list holding just the one typed number.
        JoinActivityByPhoneBen joinActivityByPhoneBen = new JoinActivityByPhoneBen();
        joinActivityByPhoneBen.setCode(model.getData().getCode());
        List<String> p = new ArrayList<>();
        p.add(f_addemp_et.getText().toString());
        joinActivityByPhoneBen.setPhones(p);

        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_JoinActivityByPhone(ContextData.getToken(), joinActivityByPhoneBen), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {

                Return returns = JsonParser.getJSONObject(result, Return.class);
                if (returns.isSuccess()) {
                    ToastUtils.ShowToast(getApplicationContext(), "添加成功");
                    // RESULT_OK is what makes the launcher's onActivityResult reload its data. A
                    // failed add keeps this screen open and shows the server message.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), returns.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.ShowToast(getApplicationContext(), "添加失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(value = {R.id.f_addemp_back_iv, R.id.f_addemp_deletet_iv, R.id.f_addeditemp_search_bt})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_addemp_back_iv:
                finish();
                break;
            case R.id.f_addemp_deletet_iv:
                // setText("") also fires the text watcher with an empty string, which disables the
                // add button and hides and clears the lookup hint.
                f_addemp_deletet_iv.setVisibility(View.GONE);
                f_addemp_et.setText("");
                break;
            case R.id.f_addeditemp_search_bt:
                add();
                break;
        }
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }


}
