/*
 * Shows one customer's details within an activity, keeps them current from the server, and offers
 * actions on that customer: calling, logging a non-call follow-up, editing name, phone numbers and
 * car, reassigning the employee, toggling focus and deleting. initData reads the customer and the
 * activity from the intent, uses the activity role to decide which controls are visible, and binds
 * an adapter to an empty contact-log list. Every onResume calls getBaseData, which clears
 * isGotData, fetches the customer info by the customer's id, copies it into both model and the
 * views through setDataToView, and refills the list. Most click actions check isGotData first and
 * show a wait toast while a fetch is pending or has failed.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.CustomerinfoAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiContactLogModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarSeriesModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestDelCusModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfApiCustomerInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.Enums.SetEmpForCusViewType;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.ListViewForScrollView;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.CallUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.MediaManager;
import wellato.tianyu.com.cmaactivityapp.utils.NullInString;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_customerstatus)
public class CustomerInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initView assigns data_v, loading_v and loading_iv again with findViewById.
     */
    @ViewInject(R.id.data_v)
    RelativeLayout data_v;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.defult_rl)
    LinearLayout defult_rl;
    @ViewInject(R.id.defult_tv)
    TextView defult_tv;
    @ViewInject(R.id.f_customerstatus_back)
    private ImageView f_customerstatus_back;
    @ViewInject(R.id.f_customerstatus_name)
    private TextView f_customerstatus_name;
    @ViewInject(R.id.f_customerstatus_name_iv)
    private ImageView f_customerstatus_name_iv;
    @ViewInject(R.id.f_customerstatus_phone)
    private TextView f_customerstatus_phone;
    @ViewInject(R.id.f_customerstatus_phone_iv)
    private ImageView f_customerstatus_phone_iv;
    @ViewInject(R.id.f_customerstatus_lv)
    private ListViewForScrollView f_customerstatus_lv;
    @ViewInject(R.id.f_customerstatus_emp)
    private TextView f_customerstatus_emp;
    @ViewInject(R.id.f_customerstatus_emp_iv)
    private ImageView f_customerstatus_emp_iv;
    @ViewInject(R.id.f_customerstatus_secend_phone)
    private TextView f_customerstatus_secend_phone;
    @ViewInject(R.id.f_customerstatus_secend_phone_iv)
    private ImageView f_customerstatus_secend_phone_iv;
    @ViewInject(R.id.f_customerstatus_car)
    private LinearLayout f_customerstatus_car;
    @ViewInject(R.id.f_customerstatus_delete_tv)
    private TextView f_customerstatus_delete_tv;
    @ViewInject(R.id.f_customerstatus_isfocus_iv)
    ImageView f_customerstatus_isfocus_iv;
    @ViewInject(R.id.f_customerstatus_carsermodel_iv)
    ImageView f_customerstatus_carsermodel_iv;
    @ViewInject(R.id.f_customerstatus_tv_isfocus)
    private TextView f_customerstatus_tv_isfocus;
    @ViewInject(R.id.f_customerstatus_tv_carsermodel)
    private TextView f_customerstatus_tv_carsermodel;
    @ViewInject(R.id.f_customerstatus_tv_result)
    private TextView f_customerstatus_tv_result;
    @ViewInject(R.id.f_customerstatus_tv_time)
    private TextView f_customerstatus_tv_time;
    @ViewInject(R.id.f_customerstatus_isfocus)
    private LinearLayout f_customerstatus_isfocus;
    @ViewInject(R.id.f_customerstatus_time)
    LinearLayout f_customerstatus_time;
    @ViewInject(R.id.f_customerstatus_result)
    LinearLayout f_customerstatus_result;

    @ViewInject(R.id.f_customerstatus_bottom_rl)
    RelativeLayout fCustomerstatusBottomRl;
    @ViewInject(R.id.f_customerstatus_bottom_ll)
    LinearLayout f_customerstatus_bottom_ll;
    @ViewInject(R.id.f_customerstatus_call_bt)
    Button fCustomerstatusCallBt;
    @ViewInject(R.id.f_customerstatus_otherfollow_bt)
    Button fCustomerstatusOtherfollowBt;
    @ViewInject(R.id.f_customerstatus_top)
    RelativeLayout f_customerstatus_top;
    @ViewInject(R.id.vvvvv)
    View vvvvv;

    /**
     * Renders the entries of data, and gets activityBaseModel and the isFromManager flag at
     * construction.
     */
    private CustomerinfoAdapter adapter;
    /**
     * One list instance for the screen's lifetime: it is passed to the adapter in initData, then
     * cleared and refilled in place after each successful fetch.
     */
    private List<ApiContactLogModel> data;
    /**
     * The customer received through the "apiCustomerModel" extra. Its id keys both the fetch and
     * the delete request, and setDataToView overwrites its name, phones, car, counts and statuses
     * with fetched values so that calls and follow-ups use current data.
     */
    private ApiCustomerModel model;
    /**
     * Latest fetched customer info, replaced on each successful fetch; until the first one arrives
     * it is the empty instance created in initData. It is handed to the edit screens and supplies
     * the id for the car and focus requests.
     */
    private ApiCustomerInfoModel viewDataModel;
    /**
     * Reset to false at the start of every fetch and set true only after a successful response, so
     * buttons pressed during a reload or after a failed one get the wait toast instead of acting.
     */
    private boolean isGotData = false;
    /**
     * Set true only for the 超管 role in initData.
     */
    private boolean canEmpBeChange = false;

    /**
     * Read from the "isFromManager" extra, defaulting to false, and forwarded to the adapter's
     * setCanLuYinBeShown.
     */
    private boolean isFromManager = false;

    /**
     * Activity this customer belongs to. Its role and authority decide which controls initData
     * shows and what the employee click does. Its id is stamped on model before a call, and it is
     * written to storage under "models" each time a call is placed.
     */
    private ActivityBaseModel activityBaseModel;
    /**
     * True from onPause until the next onResume; read by other code through isOnPause().
     */
    private boolean isOnPause = false;

    /**
     * Reports whether the screen is currently paused, as tracked by onPause and onResume.
     */
    public boolean isOnPause() {
        return isOnPause;
    }

    /**
     * Stops MediaManager playback when the screen leaves the foreground, and marks the flag before
     * handing off to the base class.
     */
    @Override
    protected void onPause() {
        isOnPause = true;
        MediaManager.stop();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Several controls appear in pairs (a text and its icon) and share one case, so either
        // view triggers the same action.
        switch (v.getId()) {
            case R.id.f_customerstatus_back:
                finish();
                break;
            case R.id.f_customerstatus_call_bt:
                // model and viewDataModel are only meaningful after a successful fetch, so dialing
                // waits for isGotData.
                if (isGotData) {
                    // The call carries the activity id, so it is copied onto the customer before
                    // dialing.
                    model.setActivityId(activityBaseModel.getId());
                    // GetRidOfNull turns a missing spare number into something isEmpty can test.
                    // With no spare number the main phone is dialed directly; otherwise the user
                    // picks between the two.
                    if (TextUtils.isEmpty(NullInString.GetRidOfNull(model.getSparePhone()))) {
                        // Right after dialing, the activity model is persisted through the
                        // application context under the key "models", which outlives this screen.
                        CallUtils.call(CustomerInfoActivity.this, model, true);
                        //存储此时的状态
                        ObjectWriter.write(context.getApplicationContext(), activityBaseModel, "models");
                    } else {
                        // Options are ordered main phone first, then spare, so position 0 is main
                        // and 1 is spare; position -1 comes from the cancel button.
                        AlertViewHelpUtils.showAlertView("请选择您要拨打的号码", null, "取消"
                                , new String[]{model.getPhone(), model.getSparePhone()}, null, this, null, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == -1) {
                                            AlertViewHelpUtils.dismissAlertView();
                                        } else {
                                            switch (position) {
                                                case 0: {
                                                    // Position 0 dials with model unchanged, using its
                                                    // main phone.
                                                    CallUtils.call(CustomerInfoActivity.this, model, true);
                                                    //存储此时的状态
                                                    ObjectWriter.write(context.getApplicationContext(), activityBaseModel, "models");
                                                    break;
                                                }
                                                case 1: {
                                                    // The spare number is placed in the phone field of a
                                                    // clone, and the clone is what gets dialed, so model
                                                    // still holds the main number for later calls.
                                                    ApiCustomerModel apiCustomerModel = (ApiCustomerModel) model.clone();
                                                    apiCustomerModel.setPhone(model.getSparePhone());
                                                    CallUtils.call(CustomerInfoActivity.this, apiCustomerModel, true);
                                                    //存储此时的状态
                                                    ObjectWriter.write(context.getApplicationContext(), activityBaseModel, "models");
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                });
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "获取数据中，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_customerstatus_otherfollow_bt:

                if (isGotData) {
                    // The three follow-up methods map to ContactType 1, 2 and 3 by position plus
                    // one; for example, picking the third item (position 2) starts the result
                    // screen with ContactType 3.
                    AlertViewHelpUtils.showAlertView("请选择跟进方式", null, "取消"
                            , null, new String[]{"微信", "客户来电", "其它"}, this, null, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // The intent is built before the switch so all three cases
                                    // share its extras: a clone of the customer under "data" and
                                    // "is" set to true. A cancel (-1) builds it but never starts
                                    // it.
                                    Intent intent = new Intent(CustomerInfoActivity.this, NewCallResultActivity.class);
                                    intent.putExtra("data", (ApiCustomerModel) model.clone());
                                    intent.putExtra("is", true);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    switch (position) {
                                        // -1 is the cancel button, which only closes the dialog.
                                        case -1: {
                                            AlertViewHelpUtils.dismissAlertView();
                                            break;
                                        }
                                        case 0: {
                                            intent.putExtra("ContactType", 1);
                                            startActivity(intent);
                                            break;
                                        }
                                        case 1: {
                                            intent.putExtra("ContactType", 2);
                                            startActivity(intent);
                                            break;
                                        }
                                        case 2: {
                                            intent.putExtra("ContactType", 3);
                                            startActivity(intent);
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            });

                } else {
                    Toast.makeText(getApplicationContext(), "获取数据中，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_customerstatus_car:
                // Opens car selection with empty brand and series models, plus the customer id,
                // which the selection screen receives for saving.
                if (isGotData) {
                    CarBrandModel carBrandModel = new CarBrandModel();
                    CarSeriesModel carSeriesModel = new CarSeriesModel();
                    Intent intent = new Intent(this, CarBrandSelectActivity.class);
                    intent.putExtra("carBrandModel", carBrandModel);
                    intent.putExtra("carSeriesModel", carSeriesModel);
                    intent.putExtra("id", viewDataModel.getId());
                    startActivity(intent);
                }
                break;
            case R.id.f_customerstatus_delete_tv:
                // Deletion asks for confirmation first; position 0 is the only confirm button, so
                // only it reaches submitDel, and the dialog buttons do nothing else.
                AlertViewHelpUtils.showAlertView("提示", "删除数据后不可恢复，确认要移除吗？", "取消"
                        , new String[]{"确定"}, null, this, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == -1) {
                                    AlertViewHelpUtils.dismissAlertView();
                                } else {
                                    switch (position) {
                                        case 0: {
                                            // submitDel ignores repeat taps while a delete request
                                            // is still running.
                                            submitDel();
                                            break;
                                        }
                                        case 1: {
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                break;
            // This case does not check isGotData. Before the first fetch succeeds, viewDataModel
            // is still the empty instance from initData.
            case R.id.f_customerstatus_emp:
            case R.id.f_customerstatus_emp_iv:

                // The intent is always built, but it is started only for 超管, or for 管理員-role users
                // whose authority is present and allows managing customers; 参与者 and any other role
                // get no response.
                Intent intent = new Intent(this, SetEmpForCusActivity.class);
                switch (activityBaseModel.getEmpRole()) {
                    case 参与者:
                        break;
                    case 管理员: {
                        if (activityBaseModel.getEmpAuthority() != null) {
                            if (activityBaseModel.getEmpAuthority().isManageCustomer()) {
                                intent.putExtra("activityBaseModel", activityBaseModel);
                                intent.putExtra("viewtype", SetEmpForCusViewType.单个添加);
                                intent.putExtra("needsave", true);
                                intent.putExtra("apiCustomerInfoModel", viewDataModel);
                                // Request code 1 routes the chosen employee back to
                                // onActivityResult.
                                startActivityForResult(intent, 1);
                            }
                        }
                        break;
                    }
                    case 超管: {
                        intent.putExtra("activityBaseModel", activityBaseModel);
                        intent.putExtra("viewtype", SetEmpForCusViewType.单个添加);
                        intent.putExtra("needsave", true);
                        intent.putExtra("apiCustomerInfoModel", viewDataModel);
                        startActivityForResult(intent, 1);
                        break;
                    }
                    default:
                        break;
                }
                break;
            case R.id.f_customerstatus_isfocus:
                if (isGotData) {
                    // Position 0 sends focus flag 1 and position 1 sends flag 0; other positions
                    // send nothing.
                    AlertViewHelpUtils.showAlertView("是否重点关注", null, "取消"
                            , null, new String[]{"是", "否"}, this, null, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0: {
                                            HttpLoadUtils.HttpPostLoad(CustomerInfoActivity.this, XhttpRequstParamsUtils.post_UpdateFocusCus(
                                                    ContextData.getToken(), viewDataModel.getId(), 1), new HttpLoadUtils.CallBack() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    AlertViewHelpUtils.dismissAlertView();
                                                    Return return1 = JsonParser.getJSONObject(result, Return.class);
                                                    // On success, onResume is invoked directly to re-run
                                                    // getBaseData, so the focus label and the rest of
                                                    // the screen reflect the saved value. A failure
                                                    // shows the server's message and leaves the display
                                                    // unchanged.
                                                    if (return1.isSuccess()) {
                                                        Toast.makeText(getApplication(), "保存成功", Toast.LENGTH_SHORT).show();
                                                        CustomerInfoActivity.this.onResume();
                                                    } else {
                                                        Toast.makeText(getApplication(), return1.getMsg(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFinished() {

                                                }

                                                // Cancel and error only close the dialog; no message
                                                // is shown and the displayed focus value stays as it
                                                // was.
                                                @Override
                                                public void onCancelled(Callback.CancelledException cex) {
                                                    AlertViewHelpUtils.dismissAlertView();
                                                }

                                                @Override
                                                public void onError(Throwable ex, boolean isOnCallback) {
                                                    AlertViewHelpUtils.dismissAlertView();
                                                }
                                            });
                                            break;
                                        }
                                        case 1: {
                                            // Same request as above with the focus flag 0,
                                            // followed by the same refresh on success.
                                            HttpLoadUtils.HttpPostLoad(CustomerInfoActivity.this, XhttpRequstParamsUtils.post_UpdateFocusCus(
                                                    ContextData.getToken(), viewDataModel.getId(), 0), new HttpLoadUtils.CallBack() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    AlertViewHelpUtils.dismissAlertView();
                                                    Return return1 = JsonParser.getJSONObject(result, Return.class);
                                                    if (return1.isSuccess()) {
                                                        Toast.makeText(getApplication(), "保存成功", Toast.LENGTH_SHORT).show();
                                                        CustomerInfoActivity.this.onResume();
                                                    } else {
                                                        Toast.makeText(getApplication(), return1.getMsg(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFinished() {

                                                }

                                                @Override
                                                public void onCancelled(Callback.CancelledException cex) {
                                                    AlertViewHelpUtils.dismissAlertView();
                                                }

                                                @Override
                                                public void onError(Throwable ex, boolean isOnCallback) {
                                                    AlertViewHelpUtils.dismissAlertView();
                                                }
                                            });
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                    // The dialog is closed as soon as the choice is handled,
                                    // without waiting for the request; the callbacks' own dismiss
                                    // calls then follow.
                                    AlertViewHelpUtils.dismissAlertView();
                                }
                            });
                }
                break;
            case R.id.f_customerstatus_name:
            case R.id.f_customerstatus_name_iv:
                // The edit screens take the whole info model plus a type code: 1 for the name, 2
                // for the main phone and 3 for the spare phone. Nothing is read back here; the
                // onResume fetch on return refreshes the fields.
                if (isGotData) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("apiCustomerInfoModel", viewDataModel);
                    bundle.putInt("type", 1);
                    bundle.putString("title", "修改客户姓名");
                    openActivity(SingleInputActivity.class, bundle);
                }
                break;
            case R.id.f_customerstatus_phone:
            case R.id.f_customerstatus_phone_iv:
                if (isGotData) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("apiCustomerInfoModel", viewDataModel);
                    bundle.putString("title", "修改客户号码");
                    bundle.putInt("type", 2);
                    openActivity(SingleInputActivity.class, bundle);

                }
                break;
            case R.id.f_customerstatus_secend_phone:
            case R.id.f_customerstatus_secend_phone_iv:
                if (isGotData) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("apiCustomerInfoModel", viewDataModel);
                    bundle.putString("title", "修改客户备用号码");
                    bundle.putInt("type", 3);
                    openActivity(SingleInputActivity.class, bundle);
                }
                break;

        }
    }


    /**
     * Starts the loading animation when the image's drawable is an AnimationDrawable. A missing
     * drawable throws NullPointerException, which is caught so the screen still opens.
     */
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

    /**
     * Empty model instances are created before the extras are read. If an extra is missing,
     * finish() only schedules closing and does not stop this method, so the rest of it runs on
     * these empty instances.
     */
    @Override
    protected void initData() {
        viewDataModel = new ApiCustomerInfoModel();
        model = new ApiCustomerModel();
        //获得客户
        Serializable extra = getIntent().getExtras().getSerializable("apiCustomerModel");
        if (extra != null && extra instanceof ApiCustomerModel) {
            this.model = (ApiCustomerModel) extra;
        } else {
            this.finish();
        }

        activityBaseModel = new ActivityBaseModel();
        extra = getIntent().getSerializableExtra("activityBaseModel");
        if (extra != null && extra instanceof ActivityBaseModel) {
            this.activityBaseModel = (ActivityBaseModel) extra;
        } else {
            this.finish();
        }
        // A missing extra means false, which the adapter receives through setCanLuYinBeShown.
        isFromManager = getIntent().getBooleanExtra("isFromManager", false);

        // Only the employee icon and the delete text change visibility here. 超管 always gets both,
        // 管理员 gets both only with a non-null authority that allows managing customers, and every
        // other role gets neither.
        switch (activityBaseModel.getEmpRole()) {
            case 参与者: {
                canEmpBeChange = false;
                f_customerstatus_emp_iv.setVisibility(View.GONE);
                f_customerstatus_delete_tv.setVisibility(View.GONE);
                break;
            }
            case 管理员: {
                canEmpBeChange = false;
                if (activityBaseModel.getEmpAuthority() != null) {
                    if (activityBaseModel.getEmpAuthority().isManageCustomer()) {
                        f_customerstatus_emp_iv.setVisibility(View.VISIBLE);
                        f_customerstatus_delete_tv.setVisibility(View.VISIBLE);
                    } else {
                        f_customerstatus_emp_iv.setVisibility(View.GONE);
                        f_customerstatus_delete_tv.setVisibility(View.GONE);
                    }
                } else {
                    f_customerstatus_emp_iv.setVisibility(View.GONE);
                    f_customerstatus_delete_tv.setVisibility(View.GONE);
                }
                break;
            }
            case 超管: {
                canEmpBeChange = true;
                f_customerstatus_emp_iv.setVisibility(View.VISIBLE);
                f_customerstatus_delete_tv.setVisibility(View.VISIBLE);
                break;
            }
            default:
                f_customerstatus_emp_iv.setVisibility(View.GONE);
                f_customerstatus_delete_tv.setVisibility(View.GONE);
                break;
        }

        // The adapter holds this same list instance, so later in-place refills only need
        // notifyDataSetChanged.
        data = new ArrayList<>();
        adapter = new CustomerinfoAdapter(this, data, activityBaseModel);
        f_customerstatus_lv.setAdapter(adapter);
        adapter.setCanLuYinBeShown(isFromManager);
        // The bottom bar starts hidden and is shown by setDataToView only when the fetched data
        // marks the user as owner.
        fCustomerstatusBottomRl.setVisibility(View.GONE);
    }

    /**
     * Fetching on every resume means the screen shows server state after returning from the edit,
     * car, call-result or employee screens, and after the manual onResume calls in the focus
     * callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        getBaseData();
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void setEvent() {
        // Every control registered here routes to onClick, which tells them apart by view id.
        f_customerstatus_back.setOnClickListener(this);
        fCustomerstatusCallBt.setOnClickListener(this);
        fCustomerstatusOtherfollowBt.setOnClickListener(this);
        f_customerstatus_name.setOnClickListener(this);
        f_customerstatus_name_iv.setOnClickListener(this);
        f_customerstatus_phone.setOnClickListener(this);
        f_customerstatus_phone_iv.setOnClickListener(this);
        f_customerstatus_secend_phone_iv.setOnClickListener(this);
        f_customerstatus_secend_phone.setOnClickListener(this);
        f_customerstatus_emp_iv.setOnClickListener(this);
        f_customerstatus_emp.setOnClickListener(this);
        f_customerstatus_car.setOnClickListener(this);
        f_customerstatus_delete_tv.setOnClickListener(this);
        f_customerstatus_isfocus.setOnClickListener(this);
    }


    /**
     * model is updated first so that call and follow-up actions, which read model rather than
     * viewDataModel, carry the fetched values.
     */
    private void setDataToView() {

        model.setName(viewDataModel.getName());
        model.setPhone(viewDataModel.getPhone());
        model.setSparePhone(viewDataModel.getSparePhone());
        model.setBrand(viewDataModel.getBrand());
        model.setSeries(viewDataModel.getSeries());
        model.setContactTimes(viewDataModel.getContactTimes());
        model.setFocusCus(viewDataModel.getFocusCus());
        model.setCallStatus(viewDataModel.getCallStatus());

        f_customerstatus_name.setText(viewDataModel.getName());
        f_customerstatus_phone.setText(viewDataModel.getPhone());
        f_customerstatus_secend_phone.setText(viewDataModel.getSparePhone());
        f_customerstatus_emp.setText(viewDataModel.getEmpName());

        // The initial talk record area is hidden only when the value is null; an empty string
        // still shows the area with no text.
        if (viewDataModel.getInitialTalkRecord() != null) {
            defult_rl.setVisibility(View.VISIBLE);
            defult_tv.setText(viewDataModel.getInitialTalkRecord());
        } else {
            defult_rl.setVisibility(View.GONE);
        }

        // The bottom bar holds the call and other-follow-up buttons, so non-owners cannot start
        // either action from this screen.
        if (viewDataModel.isOwner()) {
            fCustomerstatusBottomRl.setVisibility(View.VISIBLE);
        } else {
            fCustomerstatusBottomRl.setVisibility(View.GONE);
        }

        // The label compares the enum constant's name, giving "是" only for 重点客户 and "否" for every
        // other value.
        f_customerstatus_tv_isfocus.setText(viewDataModel.getFocusCus().name().equals("重点客户") ? "是" : "否");

        // Series alone is shown first, then brand replaces it, and when both are present the two
        // are joined. For example, brand "A" with series "B" shows "AB", and an empty brand with
        // series "B" shows "B". When both are empty, the text is left as it was.
        if (!TextUtils.isEmpty(viewDataModel.getSeries())) {
            f_customerstatus_tv_carsermodel.setText(viewDataModel.getSeries());
        }
        if (!TextUtils.isEmpty(viewDataModel.getBrand())) {
            f_customerstatus_tv_carsermodel.setText(viewDataModel.getBrand());
            if (!TextUtils.isEmpty(viewDataModel.getSeries())) {
                f_customerstatus_tv_carsermodel.setText(viewDataModel.getBrand() + viewDataModel.getSeries());
            }
        }

        // A customer with zero contacts shows "-". Otherwise the result text appears with the
        // second result appended after "|" when it is not null; for example "X" and "Y" give
        // "X|Y".
        f_customerstatus_tv_result.setText(viewDataModel.getContactTimes() == 0 ?
                "-" : (viewDataModel.getResultStr() +
                (viewDataModel.getSecondResultName() == null ? "" : ("|" + viewDataModel.getSecondResultName()))));
        f_customerstatus_tv_time.setText(viewDataModel.getContactTimes() + "");
    }

    /**
     * isGotData is cleared before the request goes out, so gated clicks during the reload get the
     * wait toast and never act on stale data.
     */
    private void getBaseData() {
        isGotData = false;
        // The customer is looked up by model's id, which came from the intent and is not changed
        // by setDataToView.
        HttpLoadUtils.HttpGetLoad(true,this, XhttpRequstParamsUtils.getCustomerinfo_new(ContextData.getToken(), model.getId()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {

                Log.d("getCustomerinfo", result);

                ResultOfApiCustomerInfoModel apiCustomerInfoModel = JsonParser.getJSONObject(result, ResultOfApiCustomerInfoModel.class);

                // Only a successful response updates anything. On failure the server's message is
                // shown and isGotData stays false.
                if (apiCustomerInfoModel.isSuccess()) {
                    isGotData = true;
                    Log.d("getCustomerinfo00", apiCustomerInfoModel.toString());
                    // The fetched object replaces viewDataModel, so edit screens opened after this
                    // receive the new instance.
                    viewDataModel = apiCustomerInfoModel.getData();
                    Log.d("getCustomerinfo01", viewDataModel.toString());
                    setDataToView();
                    // The same list is cleared and refilled with a copy of the contacts, then
                    // handed to the adapter again and redrawn.
                    data.clear();
                    Log.d("getCustomerinfo02", viewDataModel.getContacts().toString());
                    data.addAll(new ArrayList<>(viewDataModel.getContacts()));
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), apiCustomerInfoModel.getMsg());
                }
            }

            @Override
            public void onFinished() {

            }

            // Cancellation and errors are only logged; isGotData stays false, so gated buttons
            // keep showing the wait toast until a later resume succeeds.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.d("getCustomerinfocex", cex.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("getCustomerinfoex", ex.toString());
            }
        });
    }

    //返回接收
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; it shows the chosen employee's name at
        // once. onResume runs after this callback, so the following fetch then replaces the text
        // with the server's value.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    EmployeeModel employeeModel = (EmployeeModel) data.getSerializableExtra("EmployeeModel");
                    f_customerstatus_emp.setText(employeeModel.getName());
                }
                break;
        }

    }

    /**
     * Guards against sending a second delete while one is running; set in submitDel and cleared in
     * onFinished.
     */
    private boolean isSubmitClicked = false;

    /**
     * The local RequestDelCusModel is named model and hides the field, so the customer id is read
     * through this.model. The request carries a list holding just this one id.
     */
    private void submitDel() {
        if (isSubmitClicked) {
            return;
        }
        isSubmitClicked = true;
        RequestDelCusModel model = new RequestDelCusModel();
        List<String> strings = new ArrayList<>();
        strings.add(this.model.getId());
        model.setCustomerIDs(strings);
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_delcustomer(ContextData.getToken(), model), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Return return1 = JsonParser.getJSONObject(result, Return.class);
                // On success the screen closes, since the customer it shows no longer exists. On
                // failure the server's message is shown and the screen stays open.
                if (return1.isSuccess()) {
                    Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), return1.getMsg());
                }
            }

            @Override
            public void onFinished() {
                // The guard is cleared when the request ends, so the user can retry after a
                // failure.
                isSubmitClicked = false;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only shows a retry prompt; the confirm dialog has to be opened
                // again to retry.
                Toast.makeText(getApplicationContext(), "删除失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
