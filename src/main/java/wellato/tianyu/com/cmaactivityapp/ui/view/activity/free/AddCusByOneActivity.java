/*
 * Collects one customer's details for an activity, checks them, and posts them to the server,
 * either closing the screen or clearing it for another entry. initData reads the ActivityBaseModel
 * from the intent and uses its AcType to choose between two layouts: a plain name-and-phone form
 * with a car brand picker, or a vehicle form. The same AcType later picks the required fields and
 * which request saveCus posts. A single RequestCustomerInfoModel collects the values from the
 * form, the car and employee pickers, and the date picker. rest() replaces that model with a fresh
 * one. onActivityResult merges the picker results into it, using request code 0 for car brand and
 * 1 for employee.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarSeriesModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactResult;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestCustomerInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.Enums.SetEmpForCusViewType;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_add_custumoer)
public class AddCusByOneActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.baoyan_tv)
    TextView baoyan_tv;
    @ViewInject(R.id.baoyan_ll)
    LinearLayout baoyan_ll;
    @ViewInject(R.id.baoyan_view)
    View baoyan_view;
    @ViewInject(R.id.name)
    TextView name;
    @ViewInject(R.id.phone)
    TextView phone;
    @ViewInject(R.id.yayue)
    TextView yayue;
    @ViewInject(R.id.lichengshu_ll)
    LinearLayout lichengshu_ll;
    @ViewInject(R.id.lichengshu_tv)
    EditText lichengshu_tv;
    @ViewInject(R.id.lichengshu_view)
    View lichengshu_view;
    @ViewInject(R.id.chepaihao_ll)
    LinearLayout chepaihao_ll;
    @ViewInject(R.id.chepai_view)
    View chepai_view;
    @ViewInject(R.id.chepaihao_tv)
    EditText chepaihao_tv;
    @ViewInject(R.id.chejia_view)
    View chejia_view;
    @ViewInject(R.id.chejiahao_ll)
    LinearLayout chejiahao_ll;
    @ViewInject(R.id.chejiahao_tv)
    EditText chejiahao_tv;
    @ViewInject(R.id.chexi_ll)
    LinearLayout chexi_ll;
    @ViewInject(R.id.chexi_tv)
    EditText chexi_tv;
    @ViewInject(R.id.chexi_view)
    View chexi_view;
    @ViewInject(R.id.chexin_ll)
    LinearLayout chexin_ll;
    @ViewInject(R.id.chexin_tv)
    EditText chexin_tv;
    @ViewInject(R.id.chexin_view)
    View chexin_view;
    @ViewInject(R.id.data_v)
    ScrollView data_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.f_addcustmoer_car_view)
    View f_addcustmoer_car_view;
    @ViewInject(R.id.f_add_customer_bottom_line_v)
    View f_add_customer_bottom_line_v;
    @ViewInject(R.id.f_addcustmoer_top)
    RelativeLayout f_addcustmoer_top;
    @ViewInject(R.id.f_addcustmoer_car)
    private LinearLayout f_addcustmoer_car;
    @ViewInject(R.id.f_addcustmoer_emp)
    private LinearLayout f_addcustmoer_emp;
    @ViewInject(R.id.f_addcustmoer_back)
    private ImageView f_addcustmoer_back;
    @ViewInject(R.id.f_add_customer_bottom_save_bt)
    private Button f_add_customer_bottom_save_bt;
    @ViewInject(R.id.f_add_customer_bottom_save_new_bt)
    private Button f_add_customer_bottom_save_new_bt;
    @ViewInject(R.id.f_addcustmoer_tv_emp)
    private TextView f_addcustmoer_tv_emp;
    @ViewInject(R.id.f_addcustmoer_name)
    private EditText f_addcustmoer_name;
    @ViewInject(R.id.f_addcustmoer_tv_carsermodel)
    private TextView f_addcustmoer_tv_carsermodel;
    @ViewInject(R.id.f_addcustmoer_phone)
    private EditText f_addcustmoer_phone;
    @ViewInject(R.id.f_add_customer_bottom_ll)
    LinearLayout f_add_customer_bottom_ll;
    @ViewInject(R.id.f_addcustmoer_second_phone)
    private EditText f_addcustmoer_second_phone;
    //跟进人model
    private EmployeeModel employeeModel;
    private CarBrandModel carBrandModel;
    private CarSeriesModel carSeriesModel;
    private RequestCustomerInfoModel requestCustomerInfoModel;
    /**
     * Guards against duplicate submissions. saveCus sets it at entry, clears it on every
     * validation failure, and clears it in onFinished once a request ends; onClick ignores both
     * save buttons while it is true.
     */
    private boolean isSaveClicked = false;
    /**
     * Set from the model's employee role in initData: true for 超管, false for 参与者, and left false
     * for any other role.
     */
    private boolean canEmpBeChange = false;
    /**
     * Becomes true after any successful save, including save-and-continue, so that backCheck can
     * still return RESULT_OK when the user later leaves without saving again.
     */
    private boolean hasSaved = false;


    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // The loading image is expected to hold an AnimationDrawable; if the image has no drawable
        // the NullPointerException is swallowed and the spinner simply stays still.
        try {
            ((AnimationDrawable) loading_iv.getDrawable()).start();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Activity context passed in by the caller; its id is copied into every request and its AcType
     * drives the layout, validation and endpoint choice.
     */
    private ActivityBaseModel model;

    @Override
    protected void initData() {
        employeeModel = new EmployeeModel();
        carBrandModel = new CarBrandModel();
        carSeriesModel = new CarSeriesModel();
        requestCustomerInfoModel = new RequestCustomerInfoModel();
        // The initial contact result parsed from "0"; rest() applies the same default after each
        // save-and-continue, so the two places must stay in step.
        requestCustomerInfoModel.setResult(ContactResult.parse("0"));

        model = new ActivityBaseModel();
        ActivityBaseModel activityBaseModel;
        Bundle bundle = getIntent().getExtras();
        // The model is looked up first in the extras Bundle, then through getSerializableExtra;
        // both read the same extras, and the instanceof checks also reject a null or differently
        // typed value.
        Serializable obj = bundle.getSerializable("activityBaseModel");
        if (obj != null && obj instanceof ActivityBaseModel) {
            activityBaseModel = (ActivityBaseModel) obj;
            model = activityBaseModel;
        } else {
            // If neither lookup yields an ActivityBaseModel, finish() only schedules closing, so
            // the rest of this method still runs against the blank model created above.
            Serializable obj1 = getIntent().getSerializableExtra("activityBaseModel");
            if (obj1 != null && obj1 instanceof ActivityBaseModel) {
                activityBaseModel = (ActivityBaseModel) obj1;
                model = activityBaseModel;
            } else {
                //错误
                finish();
            }
        }

        Log.e("Tage", hasSaved + "xxx");

        //设置当前跟进人
        SharedPreferences pref = getSharedPreferences(
                "user_pref", Context.MODE_PRIVATE);
        // The logged-in user, read from the "user_pref" preferences, is the default follow-up
        // employee; a missing key yields an empty name and id.
        f_addcustmoer_tv_emp.setText(pref.getString(
                "UserInfoModel_Name", ""));
        requestCustomerInfoModel.setEmpID(pref.getString("UserInfoModel_id", ""));


        switch (model.getEmpRole()) {
            case 超管:
                canEmpBeChange = true;
                break;
            case 参与者:
                canEmpBeChange = false;
                break;
            default:
                break;
        }
        Log.e("Tage", "zzz" + model.getAcType() + "xxx");
        // Any non-zero AcType switches to the vehicle form: it shows plate, frame number, series,
        // model, mileage and date rows, relabels name and phone, and hides the car brand picker
        // row.
        if (model.getAcType() != 0) {


            chepai_view.setVisibility(View.VISIBLE);
            chejia_view.setVisibility(View.VISIBLE);
            chejiahao_ll.setVisibility(View.VISIBLE);
            chepaihao_ll.setVisibility(View.VISIBLE);

            name.setText("车主姓名");
            phone.setText("车主电话");
            f_addcustmoer_car.setVisibility(View.GONE);
            f_addcustmoer_car_view.setVisibility(View.GONE);
            chexi_view.setVisibility(View.VISIBLE);
            chexin_view.setVisibility(View.VISIBLE);
            lichengshu_ll.setVisibility(View.VISIBLE);
            lichengshu_view.setVisibility(View.VISIBLE);
            baoyan_view.setVisibility(View.VISIBLE);
            baoyan_ll.setVisibility(View.VISIBLE);

            chexi_view.setVisibility(View.VISIBLE);
            chexi_ll.setVisibility(View.VISIBLE);
            chexin_ll.setVisibility(View.VISIBLE);
            chexin_view.setVisibility(View.VISIBLE);

        }

        // The activity id is copied last, after the model has been resolved from the intent.
        requestCustomerInfoModel.setActivityID(model.getId());


    }

    @Override
    protected void setEvent() {
        f_addcustmoer_back.setOnClickListener(this);
        f_add_customer_bottom_save_bt.setOnClickListener(this);
        f_add_customer_bottom_save_new_bt.setOnClickListener(this);
        f_addcustmoer_car.setOnClickListener(this);
        f_addcustmoer_emp.setOnClickListener(this);
        baoyan_ll.setOnClickListener(this);

        // Pressing Done on the keyboard only hides it; returning false leaves the editor's default
        // action handling in place.
        f_addcustmoer_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        //软键盘中的回车件监听,隐藏键盘
        f_addcustmoer_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) tv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
    }

    private TimePickerView pvTime;
    private Date date;

    @Override
    public void onClick(View v) {
        // These three calendars are created on every click but only the date-picker branch below
        // reads them.
        Calendar startDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();  //获取系统日期
        switch (v.getId()) {

            case R.id.f_addcustmoer_back:
                backCheck();
                break;
            case R.id.f_add_customer_bottom_save_bt:
                // The save buttons differ only in isContinue: true clears the form for another
                // entry, false finishes with RESULT_OK.
                if (!isSaveClicked) {
                    saveCus(false);
                }
                break;
            case R.id.f_add_customer_bottom_save_new_bt:
                if (!isSaveClicked) {
                    saveCus(true);
                }
                break;
            case R.id.f_addcustmoer_car:
                Intent carIntent = new Intent(AddCusByOneActivity.this, CarBrandSelectActivity.class);
                try {

                    Log.d("AddCusByOne_cb", carBrandModel.toString());
                    Log.d("AddCusByOne_cs", carSeriesModel.toString());
                } catch (Exception e) {

                }
                // The current brand and series are passed so the picker can open on the previous
                // choice; they are not reset by rest(), so they carry over between entries.
                carIntent.putExtra("carBrandModel", carBrandModel);
                carIntent.putExtra("carSeriesModel", carSeriesModel);
                startActivityForResult(carIntent, 0);
                break;
            case R.id.f_addcustmoer_emp://跟进人
                Intent carIntent1 = new Intent(AddCusByOneActivity.this, SetEmpForCusActivity.class);
                carIntent1.putExtra("activityBaseModel", model);
                carIntent1.putExtra("title", "选择邀约人");
                // Request code 1 routes the chosen EmployeeModel back to the second branch of
                // onActivityResult.
                carIntent1.putExtra("viewtype", SetEmpForCusViewType.单个添加);
                startActivityForResult(carIntent1, 1);
                break;

            case R.id.baoyan_ll:
                //设置范围
                startDate.add(Calendar.YEAR, -2);
                endDate.add(Calendar.YEAR, 3);


                // The picker opens on the last chosen date, or on today if none is set; date is
                // not cleared by rest(), so a new entry reopens on the previous date even though
                // the text field is empty.
                if (date != null) {
                    selectedDate.setTime(date);
                }
                //时间选择器
                pvTime = new TimePickerBuilder(AddCusByOneActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The chosen date is kept in the field for reopening the picker, and the
                        // formatted text in baoyan_tv is what saveCus sends as the next date.
                        AddCusByOneActivity.this.date = date;
                        baoyan_tv.setText(DateUtils.StringToCalendars(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setRangDate(startDate, endDate)
                        .setDate(selectedDate)
                        .isCyclic(false)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AddCusByOneActivity.this.date = null;
                                baoyan_tv.setText("");
                                pvTime.dismiss();
                            }
                        })
                        .setDecorView(null)
                        .build();
                pvTime.show();

                break;
            default:
                break;
        }
    }

    /**
     * Called only after a successful save-and-continue. It replaces the request model rather than
     * clearing it, so no brand, series or vehicle value from the previous customer is sent again,
     * then re-applies the same defaults initData sets.
     */
    void rest() {
        requestCustomerInfoModel = new RequestCustomerInfoModel();
        f_addcustmoer_name.setText("");
        f_addcustmoer_phone.setText("");

        chejiahao_tv.setText("");
        chepaihao_tv.setText("");
        chexi_tv.setText("");
        chexin_tv.setText("");
        lichengshu_tv.setText("");
        baoyan_tv.setText("");
        f_addcustmoer_second_phone.setText("");
        // Clearing this label does not reset carBrandModel or carSeriesModel, which remain as the
        // preselection for the next car picker launch.
        f_addcustmoer_tv_carsermodel.setText("");
        SharedPreferences pref = getSharedPreferences(
                "user_pref", Context.MODE_PRIVATE);
        f_addcustmoer_tv_emp.setText(pref.getString(
                "UserInfoModel_Name", ""));
        requestCustomerInfoModel.setEmpID(pref.getString("UserInfoModel_id", ""));
        requestCustomerInfoModel.setActivityID(model.getId());
        requestCustomerInfoModel.setResult(ContactResult.parse("0"));

    }

    //保存
    private void saveCus(final boolean isContinue) {
        isSaveClicked = true;

        // Name and phone are required for every AcType; each failed check must clear isSaveClicked
        // itself because no request is made and onFinished will not run.
        if (TextUtils.isEmpty((f_addcustmoer_name.getText().toString().trim()))) {
            Toast.makeText(getApplicationContext(), "姓名必填", Toast.LENGTH_SHORT).show();
            isSaveClicked = false;
            return;
        }
        if (TextUtils.isEmpty((f_addcustmoer_phone.getText().toString().trim()))) {
            Toast.makeText(getApplicationContext(), "电话必填", Toast.LENGTH_SHORT).show();
            isSaveClicked = false;
            return;
        }

        // The frame number is required only when AcType is exactly 1, although the vehicle rows
        // are shown for any non-zero AcType.
        if (model.getAcType() == 1 && TextUtils.isEmpty((chejiahao_tv.getText().toString().trim()))) {
            Toast.makeText(getApplicationContext(), "车架号必填", Toast.LENGTH_SHORT).show();
            isSaveClicked = false;
            return;
        }

        // Vehicle fields are copied only for AcType 1; for other non-zero types they are shown but
        // not sent. Series here overwrites any series set earlier by the car picker.
        if (model.getAcType() == 1) {
            requestCustomerInfoModel.setFrameNum(chejiahao_tv.getText().toString().trim());
            requestCustomerInfoModel.setCarNo(chepaihao_tv.getText().toString().trim());
            requestCustomerInfoModel.setSeries(chexi_tv.getText().toString().trim());
            requestCustomerInfoModel.setCarModel(chexin_tv.getText().toString().trim());
            requestCustomerInfoModel.setMileage(lichengshu_tv.getText().toString().trim());
            requestCustomerInfoModel.setNextMainTainDate(baoyan_tv.getText().toString().trim());
        }


        requestCustomerInfoModel.setName(f_addcustmoer_name.getText().toString().trim());
        // "(+86)" is removed before "+86"; in the opposite order "(+86)123" would become "()123",
        // while this order gives "123". Unlike the name, phone numbers are not trimmed.
        requestCustomerInfoModel.setPhone(f_addcustmoer_phone.getText().toString().replace("(+86)", "").replace("+86", ""));
        requestCustomerInfoModel.setSparePhone(f_addcustmoer_second_phone.getText().toString().replace("(+86)", "").replace("+86", ""));


        Log.d("customers_join_req", requestCustomerInfoModel.toString());
        //开始请求网络接口
        if (model.getAcType() == 0) {
            // On a failed result the server message is shown and the form is kept. Network errors
            // show a save-failed message; cancellation is only logged.
            HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_customers_join_one(ContextData.getToken(), requestCustomerInfoModel), new HttpLoadUtils.CallBack() {
                @Override
                public void onSuccess(String result) {
                    Log.d("customers_join", result);
                    // Success depends on the parsed Return's flag, not on the HTTP call alone, so
                    // a reply that reaches the server can still be shown as a failure message.
                    Return returnBack = JsonParser.getJSONObject(result, Return.class);
                    if (returnBack.isSuccess()) {
                        hasSaved = true;
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                        if (isContinue) {
                            // Save-and-continue stays on the screen; hasSaved is already true, so
                            // leaving later still reports RESULT_OK.
                            rest();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        ToastUtils.ShowToast(getApplicationContext(), returnBack.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("customers_join_ex", ex.toString());
                    Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.d("customers_join_cex", cex.toString());
                }

                @Override
                public void onFinished() {
                    // The only place a started request releases the save guard, whether it
                    // succeeded, failed or was cancelled.
                    isSaveClicked = false;
                }
            });
        } else {
            // Vehicle-form path: same handling as above, including the message on a failed result
            // and the guard reset in onFinished.
            HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.AddCustomer_AfsSale(ContextData.getToken(), requestCustomerInfoModel), new HttpLoadUtils.CallBack() {
                @Override
                public void onSuccess(String result) {
                    Log.d("customers_join", result);
                    Return returnBack = JsonParser.getJSONObject(result, Return.class);
                    if (returnBack.isSuccess()) {
                        hasSaved = true;
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                        if (isContinue) {
                            rest();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        ToastUtils.ShowToast(getApplicationContext(), returnBack.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("customers_join_ex", ex.toString());
                    Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.d("customers_join_cex", cex.toString());
                }

                @Override
                public void onFinished() {
                    isSaveClicked = false;
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {

            // Both extras are cast directly; a RESULT_OK reply is expected to carry carBrandModel,
            // since its name is read in both branches below.
            this.carBrandModel = (CarBrandModel) data.getSerializableExtra("carBrandModel");
            this.carSeriesModel = (CarSeriesModel) data.getSerializableExtra("carSeriesModel");
            if (this.carSeriesModel != null) {
                f_addcustmoer_tv_carsermodel.setText(carSeriesModel.getName());
                requestCustomerInfoModel.setBrand(this.carBrandModel.getName());
                requestCustomerInfoModel.setSeries(this.carSeriesModel.getName());
            } else {
                f_addcustmoer_tv_carsermodel.setText("");
                requestCustomerInfoModel.setBrand(this.carBrandModel.getName());
                requestCustomerInfoModel.setSeries("");
            }

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            this.employeeModel = (EmployeeModel) data.getSerializableExtra("EmployeeModel");
            Log.d("customers_join_req_em", employeeModel.getId() + "," + employeeModel.getName());
            f_addcustmoer_tv_emp.setText(employeeModel.getName());
            // The chosen employee replaces the default logged-in user as the follow-up employee
            // for this entry only; rest() restores the default after the next save.
            requestCustomerInfoModel.setEmpID(employeeModel.getId());
        }
    }

    private void backCheck() {
        // The single confirm button is at position 0; the cancel button reports
        // AlertView.CANCELPOSITION.
        AlertViewHelpUtils.showAlertView("提示", "是否放弃新增", "取消", new String[]{"确定"},
                null, context, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                        switch (position) {
                            case AlertView.CANCELPOSITION:
                                AlertViewHelpUtils.dismissAlertView();
                                break;
                            case 0:
                                // RESULT_OK is returned only if something was saved during this
                                // visit; otherwise the activity finishes with the default result.
                                if (hasSaved) {
                                    setResult(RESULT_OK);
                                }
                                finish();
                                break;
                        }
                    }
                });
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        // The system back action goes through the same confirmation dialog as the back icon, and
        // finishing is left to the dialog's confirm choice.
        backCheck();
        return true;
    }


}
