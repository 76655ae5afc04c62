/*
 * Edits one value through a single text field and posts it to the server: a user name, a customer
 * name, one of two customer phone fields, or a mileage. The "type" int extra, matched against the
 * CHANGE_* constants, picks the keyboard in initData and the submit method in onClick. The "title"
 * extra sets the heading, and "apiCustomerInfoModel" supplies the customer id for every type
 * except CHANGE_USER_NAME. Each submit sends the token from ContextData, shows the server's
 * message on failure, and on success shows a toast and finishes. isSaveClicked stays true from the
 * tap until the request's onFinished, so a second tap sends nothing.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerInfoModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_singleinput)
public class SingleInputActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_singleinput_back)
    private ImageView activity_singleinput_back;
    @ViewInject(R.id.activity_singleinput_title_tv)
    private TextView activity_singleinput_title_tv;
    @ViewInject(R.id.activity_singleinput_et)
    private EditText activity_singleinput_et;
    @ViewInject(R.id.activity_singleinput_bt)
    private Button activity_singleinput_bt;

    /**
     * Raised in onClick before a submit starts and cleared only in that request's onFinished
     * callback.
     */
    private boolean isSaveClicked = false;

    /**
     * -1 means no type was passed, and initData then calls finish; valid values are the five
     * constants below, 0 to 4.
     */
    private int type = -1;
    /**
     * 修改用户名
     */
    public static final int CHANGE_USER_NAME = 0;
    /**
     * 修改客户名称
     */
    public static final int CHANGE_CUS_NAME = 1;

    /**
     * The text for this type has its "+86" country prefix stripped in submitCusPhone before
     * sending.
     */
    public static final int CHANGE_CUS_PHONE = 2;

    /**
     * The one type that check() lets through with an empty field.
     */
    public static final int CHANGE_CUS_PHONE_S = 3;

    public static final int CHANGE_LICHENG = 4;

    /**
     * Read from the extras in initData. The customer-editing submits call getId() on it;
     * submitUserName does not use it.
     */
    private ApiCustomerInfoModel apiCustomerInfoModel;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_singleinput_bt:
//                判断是否允许点击
                if (check() && !isSaveClicked) {
                    isSaveClicked = true;
                        // A type value outside these five cases sends no request.
                        switch (type) {
                            case CHANGE_USER_NAME:
                                submitUserName();
                                break;
                            case CHANGE_CUS_NAME:
                                submitCusName();
                                break;
                            case CHANGE_CUS_PHONE:
                                submitCusPhone();
                                break;
                            case CHANGE_CUS_PHONE_S:
                                submitCusPhone_s();
                                break;
                            case CHANGE_LICHENG:
                                submitlc();
                                break;
                        }
                }
                break;
            default:
                // Every other view with this listener, which setEvent limits to the back arrow,
                // closes the screen.
                finish();
                break;
        }

    }

    @Override
    protected void initView(Bundle Instance) {

        // These three fields are not declared in this class, so they are inherited; nothing in
        // this class reads them directly.
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
    }

    @Override
    protected void initData() {
        /**
         * 获取键盘打开页面标题
         */
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        activity_singleinput_title_tv.setText(title);
        // A missing "type" reads as the default -1, which triggers the finish below.
        type = bundle.getInt("type", -1);

        if (-1 == type) {
            finish();
        }
        // A failed read or cast is swallowed, leaving apiCustomerInfoModel null instead of
        // stopping the screen.
        try {
            apiCustomerInfoModel = (ApiCustomerInfoModel) bundle.getSerializable("apiCustomerInfoModel");
        } catch (Exception e) {

        }
        // Names get a text keyboard; both phone fields and the mileage get a numeric one. Other
        // types keep the layout's own input type.
        switch (type) {
            case CHANGE_USER_NAME:
            case CHANGE_CUS_NAME:
                activity_singleinput_et.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case CHANGE_CUS_PHONE:
            case CHANGE_CUS_PHONE_S:
            case CHANGE_LICHENG:
                activity_singleinput_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }


    }

    @Override
    protected void setEvent() {
        activity_singleinput_back.setOnClickListener(this);
        activity_singleinput_bt.setOnClickListener(this);
    }

    private void submitUserName() {
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_UpdateUserName(ContextData.getToken(), activity_singleinput_et.getText().toString()), new HttpLoadUtils.CallBack() {

            @Override
            public void onSuccess(String result) {
                Return aReturn1 = JsonParser.getJSONObject(result, Return.class);
                if (aReturn1.isSuccess()) {
                    // The new name is also stored under "UserInfoModel_Name" in the private
                    // "user_pref" preferences. commit writes synchronously before the screen
                    // closes. Unlike the other submits, this one sets no result code.
                    SharedPreferences user_pref = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = user_pref.edit();
                    edit.putString("UserInfoModel_Name", activity_singleinput_et.getText().toString());
                    edit.commit();
                    Toast.makeText(SingleInputActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), aReturn1.getMsg());
                }
            }


            @Override
            public void onFinished() {
                // Clearing the flag here, not in onSuccess, re-enables the button whichever way
                // the request ends.
                isSaveClicked = false;
            }


            // Cancel and error callbacks are empty, so this class shows no message and the screen
            // stays open for another try.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    private void submitlc() {
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_UpdateMileage(ContextData.getToken(), apiCustomerInfoModel.getId(), activity_singleinput_et.getText().toString()), new HttpLoadUtils.CallBack() {

            @Override
            public void onSuccess(String result) {
                Return aReturn1 = JsonParser.getJSONObject(result, Return.class);
                if (aReturn1.isSuccess()) {
                    Toast.makeText(SingleInputActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK lets the caller know the mileage changed; the same pattern follows
                    // in the other customer submits.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), aReturn1.getMsg());
                }
            }


            @Override
            public void onFinished() {
                isSaveClicked = false;
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    private void submitCusName() {
        // Sends the customer id with the trimmed-checked text; the name itself goes out untrimmed,
        // exactly as typed.
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_UpdateCusName(ContextData.getToken(), apiCustomerInfoModel.getId(), activity_singleinput_et.getText().toString()), new HttpLoadUtils.CallBack() {

            @Override
            public void onSuccess(String result) {
                Return aReturn1 = JsonParser.getJSONObject(result, Return.class);
                if (aReturn1.isSuccess()) {
                    Toast.makeText(SingleInputActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), aReturn1.getMsg());
                }
            }


            @Override
            public void onFinished() {
                isSaveClicked = false;
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    private void submitCusPhone() {
        // The prefix is stripped in this order so that "(+86)13800000000" becomes "13800000000".
        // Removing "+86" first would leave "()13800000000" behind.
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_UpdateCusPhone(ContextData.getToken(), apiCustomerInfoModel.getId(), activity_singleinput_et.getText().toString().replace("(+86)", "").replace("+86", "")), new HttpLoadUtils.CallBack() {

            @Override
            public void onSuccess(String result) {
                Return aReturn1 = JsonParser.getJSONObject(result, Return.class);
                if (aReturn1.isSuccess()) {
                    Toast.makeText(SingleInputActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), aReturn1.getMsg());
                }
            }


            @Override
            public void onFinished() {
                isSaveClicked = false;
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    private void submitCusPhone_s() {
        // Sends the field's raw text, which may be empty because check() exempts this type.
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_UpdateCusPhone_s(ContextData.getToken(), apiCustomerInfoModel.getId(), activity_singleinput_et.getText().toString()), new HttpLoadUtils.CallBack() {

            @Override
            public void onSuccess(String result) {
                Return aReturn1 = JsonParser.getJSONObject(result, Return.class);
                if (aReturn1.isSuccess()) {
                    Toast.makeText(SingleInputActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), aReturn1.getMsg());
                }
            }


            @Override
            public void onFinished() {
                isSaveClicked = false;
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    private boolean check() {
        // Only CHANGE_CUS_PHONE_S skips the emptiness test. For every other type, a field of only
        // spaces such as "   " trims to "" and is refused with a toast.
        if (type != CHANGE_CUS_PHONE_S) {
            if (activity_singleinput_et.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "不能修改为空，请重新输入", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}
