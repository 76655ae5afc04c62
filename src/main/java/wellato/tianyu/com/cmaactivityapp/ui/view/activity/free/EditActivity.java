/*
 * Shows one activity record passed in through the intent's "activityBaseModel" extra, shows or
 * hides its rows and actions by the user's EmpRole and authority flags, and opens other screens to
 * edit parts of it. The activityBaseModel field is shared state. initData reads it from the
 * intent, and onResume replaces it with a fresh copy from the server through getBaseActivityInfo,
 * which then redraws the page with setBaseDataToView. Each child screen and each request builder
 * receives that same model. A full-screen popup built once in initPopWindow offers two actions,
 * end and delete. Each one asks for confirmation, then sends a POST, and on success restarts
 * MainActivitysActivity as a new task.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.PopUpWindowAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.TargetType;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;
import wellato.tianyu.com.cmaactivityapp.utils.staticFunctions;

import com.bigkoo.alertview.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements both listener interfaces so that one onClick serves the page rows and the popup
 * backdrop, and one onItemClick serves the popup's menu list.
 */
@ContentView(R.layout.activity_f_editactivity)
public class EditActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.f_editacitivty_back_iv)
    private ImageView f_editacitivty_back_iv;
    @ViewInject(R.id.f_editacitivty_title_add)
    private ImageView f_editacitivty_title_add;
    @ViewInject(R.id.f_editacitivty_title_tv)
    private TextView f_editacitivty_title_tv;
    @ViewInject(R.id.f_editactivity_name_rl)
    RelativeLayout f_editactivity_name_rl;

    @ViewInject(R.id.f_editactivity_name_tv)
    private TextView f_editactivity_name_tv;
    @ViewInject(R.id.f_editactivity_begintime_rl)
    RelativeLayout f_editactivity_begintime_rl;
    @ViewInject(R.id.f_editactivity_begintime_tv)
    private TextView f_editactivity_begintime_tv;
    @ViewInject(R.id.f_editactivity_endtime_rl)
    RelativeLayout f_editactivity_endtime_rl;
    @ViewInject(R.id.f_editactivity_endtime_tv)
    private TextView f_editactivity_endtime_tv;
    @ViewInject(R.id.f_editactivity_introduction_rl)
    RelativeLayout f_editactivity_introduction_rl;
    @ViewInject(R.id.f_editactivity_introduction_tv)
    private TextView f_editactivity_introduction_tv;
    @ViewInject(R.id.f_editactivity_manager_rl)
    RelativeLayout f_editactivity_manager_rl;
    @ViewInject(R.id.f_editactivity_manager_tv)
    private TextView f_editactivity_manager_tv;
    @ViewInject(R.id.f_editactivity_activity_code_tv)
    private TextView f_editactivity_activity_code_tv;
    @ViewInject(R.id.f_editactivity_copy_tv)
    private TextView f_editactivity_copy_tv;
    @ViewInject(R.id.f_editactivity_emp_iv)
    ImageView f_editactivity_emp_iv;
    @ViewInject(R.id.f_editactivity_emp_rl)
    private RelativeLayout f_editactivity_emp_rl;
    @ViewInject(R.id.f_editactivity_emp_tv)
    private TextView f_editactivity_emp_tv;
    @ViewInject(R.id.f_editactivity_aim_iv)
    ImageView f_editactivity_aim_iv;
    @ViewInject(R.id.f_editactivity_aim_rl)
    private RelativeLayout f_editactivity_aim_rl;
    @ViewInject(R.id.f_editactivity_aim_tv)
    private TextView f_editactivity_aim_tv;
    @ViewInject(R.id.f_editactivity_cus_iv)
    ImageView f_editactivity_cus_iv;
    @ViewInject(R.id.f_editactivity_cus_rl)
    private RelativeLayout f_editactivity_cus_rl;
    @ViewInject(R.id.f_editactivity_cus_tv)
    private TextView f_editactivity_cus_tv;
    /**
     * Bottom block that is hidden for 参与者, and for 管理员 when no authority object is present.
     */
    @ViewInject(R.id.f_editactivity_bottom_ll)
    private LinearLayout f_editactivity_bottom_ll;

    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;//加载图片
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;//加载
    @ViewInject(R.id.data_v)
    ScrollView data_v;

    /**
     * Tapping this row opens the edit screen, but only for 超管.
     */
    @ViewInject(R.id.f_editactivity_basic_situation_rl)
    private RelativeLayout f_editactivity_basic_situation_rl;
    @ViewInject(R.id.duanxin_tv)
    TextView duanxin_tv;
    @ViewInject(R.id.duanxin_rl)
    RelativeLayout duanxin_rl;
    /**
     * The one record this screen works on. It is replaced on every successful refresh and passed
     * as the "activityBaseModel" extra to every screen opened from here.
     */
    private ActivityBaseModel activityBaseModel;

    @ViewInject(R.id.duanxin_iv)
    ImageView duanxin_iv;
    @ViewInject(R.id.jieguo_iv)
    ImageView jieguo_iv;
    @ViewInject(R.id.jeiguo)
    TextView jeiguo;
    @ViewInject(R.id.jb)
    TextView jb;
    @ViewInject(R.id.left)
    TextView left;
    @ViewInject(R.id.lefts)
    TextView lefts;

    /**
     * Created once in initPopWindow, which initView calls, so it is non-null by the time any click
     * handler or back press reaches it.
     */
    private PopupWindow mPopWindow;
    /**
     * The order matters: onItemClick maps position 0 to ending the activity and position 1 to
     * deleting it.
     */
    List<String> pop_data = new ArrayList<>();
    private ListView listView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looks the loading and data views up directly, so these three fields are set even if they
        // were not filled by injection.
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        try {
            // The cast requires an AnimationDrawable on loading_iv; a null drawable throws
            // NullPointerException, which is swallowed so the page still builds, just without the
            // animation.
            AnimationDrawable drawable = (AnimationDrawable) loading_iv.getDrawable();
            drawable.start();
        } catch (NullPointerException e) {
        }
        initPopWindow();
    }

    @Override
    protected void initData() {
        // Forces light mode, so the colours set later in setBaseDataToView are always seen against
        // the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        activityBaseModel = new ActivityBaseModel();
        Intent mintent = this.getIntent();
        Bundle bundle = mintent.getExtras();
        // Only an ActivityBaseModel is accepted. Anything else, or a missing extra, requests that
        // the screen close.
        Serializable serializable = bundle.getSerializable("activityBaseModel");
        if (serializable != null && serializable instanceof ActivityBaseModel) {
            activityBaseModel = (ActivityBaseModel) serializable;
        } else {
            finish();
        }
        Log.d("get_activities_0001", activityBaseModel.toString());
        // Role matrix for the first draw. 参与者 hides the add icon, the bottom block and the result
        // row. 超管 shows all three. 管理员 hides the result row and then depends on authority. Any
        // other role only hides the result row. setBaseDataToView repeats the same matrix without
        // the result row, so later refreshes keep the layout consistent.
        switch (activityBaseModel.getEmpRole()) {
            case 参与者:
                f_editacitivty_title_add.setVisibility(View.GONE);
                f_editactivity_bottom_ll.setVisibility(View.GONE);
                jieguo_iv.setVisibility(View.GONE);
                jeiguo.setVisibility(View.GONE);
                break;
            case 超管:
                f_editacitivty_title_add.setVisibility(View.VISIBLE);
                f_editactivity_bottom_ll.setVisibility(View.VISIBLE);
                jieguo_iv.setVisibility(View.VISIBLE);
                jeiguo.setVisibility(View.VISIBLE);
                break;
            case 管理员:
                jieguo_iv.setVisibility(View.GONE);
                jeiguo.setVisibility(View.GONE);
                // A 管理员 without an authority object gets a read-only page. With one, each row
                // follows its own flag. For example, isManageEmp true and isSetTarget false shows
                // the staff row and hides the target row.
                if (activityBaseModel.getEmpAuthority() == null) {
                    f_editacitivty_title_add.setVisibility(View.GONE);
                    f_editactivity_bottom_ll.setVisibility(View.GONE);
                } else {
                    f_editacitivty_title_add.setVisibility(View.VISIBLE);
                    f_editactivity_bottom_ll.setVisibility(View.VISIBLE);
                    if (activityBaseModel.getEmpAuthority().isManageEmp()) {
                        f_editactivity_emp_rl.setVisibility(View.VISIBLE);
                    } else {
                        f_editactivity_emp_rl.setVisibility(View.GONE);
                    }
                    if (activityBaseModel.getEmpAuthority().isManageCustomer()) {
                        f_editactivity_cus_rl.setVisibility(View.VISIBLE);
                    } else {
                        f_editactivity_cus_rl.setVisibility(View.GONE);
                    }
                    if (activityBaseModel.getEmpAuthority().isSetTarget()) {
                        f_editactivity_aim_rl.setVisibility(View.VISIBLE);
                    } else {
                        f_editactivity_aim_rl.setVisibility(View.GONE);
                    }
                    if (activityBaseModel.getEmpAuthority().isSetMessageTemp()) {
                        duanxin_rl.setVisibility(View.VISIBLE);
                    } else {
                        duanxin_rl.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                jieguo_iv.setVisibility(View.GONE);
                jeiguo.setVisibility(View.GONE);
                break;
        }
        setBaseDataToView();
    }

    @Override
    protected void setEvent() {
        // The popup's backdrop is wired separately in initPopWindow, because it lives in the
        // popup's own layout.
        f_editactivity_copy_tv.setOnClickListener(this);
        f_editacitivty_back_iv.setOnClickListener(this);
        f_editacitivty_title_add.setOnClickListener(this);
        f_editactivity_copy_tv.setOnClickListener(this);

        f_editactivity_basic_situation_rl.setOnClickListener(this);
        f_editactivity_emp_rl.setOnClickListener(this);
        f_editactivity_cus_rl.setOnClickListener(this);
        f_editactivity_aim_rl.setOnClickListener(this);
        duanxin_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case is matched by view id, so any new clickable view needs both a listener in
        // setEvent and a case here.
        switch (v.getId()) {
            case R.id.f_editacitivty_back_iv:
                finish();
                break;
            case R.id.f_editacitivty_title_add:
                // The add icon is also visible to a 管理员 with authority, but only 超管 can toggle the
                // popup. Every other role gets a toast instead.
                if (activityBaseModel.getEmpRole() == EmpRole.超管) {
                    if (mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    } else {
                        staticFunctions.showAsDropDown(mPopWindow, f_editacitivty_title_add, 0, 0);
                    }
                } else {
                    ToastUtils.ShowToast(EditActivity.this, "非超管不可操作");
                }
                break;
            case R.id.f_editactivity_copy_tv:
                ClipboardManager cm = (ClipboardManager) getSystemService(EditActivity.this.CLIPBOARD_SERVICE);
                // Copies the activity code as plain text with the label "text". The toast that
                // follows confirms the copy.
                ClipData mClipData = ClipData.newPlainText("text", activityBaseModel.getCode());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getApplicationContext(), "已复制", Toast.LENGTH_SHORT).show();
                break;
            case R.id.f_editactivity_basic_situation_rl:
                // The extras "is" = true and "AcType" tell CreateEditActActivity how to open. A
                // tap from any other role does nothing.
                if (activityBaseModel.getEmpRole() == EmpRole.超管) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("activityBaseModel", activityBaseModel);
                    bundle.putBoolean("is", true);
                    bundle.putInt("AcType", activityBaseModel.getAcType());
                    openActivity(CreateEditActActivity.class, bundle);
                }
                break;
            case R.id.f_editactivity_emp_rl:
                // The staff list opens only when the count is positive. A null or zero count does
                // nothing, and the row then reads as not yet added in orange. The extra "type" =
                // 101 is passed on to ListEmpActivity.
                if (activityBaseModel.getEmpCount() != null && activityBaseModel.getEmpCount() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("activityBaseModel", activityBaseModel);
                    bundle.putInt("type", 101);
                    openActivity(ListEmpActivity.class, bundle);
                }
                break;
            case R.id.f_editactivity_cus_rl:
                // Customer, target and SMS screens open without a role check here. Their rows are
                // simply hidden for users who lack the matching authority.
                Bundle bundle = new Bundle();
                bundle.putSerializable("activityBaseModel", activityBaseModel);
                openActivity(CustomermanagerActivity.class, bundle);
                break;
            case R.id.f_editactivity_aim_rl:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("activityBaseModel", activityBaseModel);
                openActivity(AimSetSaveActivity.class, bundle1);
                break;
            case R.id.duanxin_rl:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("activityBaseModel", activityBaseModel);
                openActivity(SmgActivity.class, bundle2);
                break;
            // pop_rl is the full-screen backdrop around the popup list, so tapping outside the
            // list closes the popup.
            case R.id.pop_rl:
                mPopWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, including right after creation, so edits
        // made in a child screen show up here without extra signalling.
        getBaseActivityInfo();
    }

    /**
     * Fills every text row from activityBaseModel and reapplies role visibility. It is called once
     * from initData and again after each successful refresh.
     */
    private void setBaseDataToView() {
        f_editacitivty_title_tv.setText(activityBaseModel.getName());
        f_editactivity_name_tv.setText(activityBaseModel.getName());
        // Keeps the first ten characters of each date string, so a value shaped like yyyy-MM-dd
        // HH:mm:ss shows as yyyy-MM-dd. This needs strings of at least ten characters, or
        // substring throws.
        f_editactivity_begintime_tv.setText(activityBaseModel.getBeginDate().substring(0, 10));
        f_editactivity_endtime_tv.setText(activityBaseModel.getEndDate().substring(0, 10));
        f_editactivity_introduction_tv.setText(activityBaseModel.getRemark());
        f_editactivity_manager_tv.setText(activityBaseModel.getCreatedUser());
        f_editactivity_activity_code_tv.setText(activityBaseModel.getCode() + "　");

        // A null or zero count reads as not added, in orange. Otherwise the count is shown with
        // the suffix 人 in black; a count of 12, for example, shows as "12人".
        if (activityBaseModel.getEmpCount() == null || activityBaseModel.getEmpCount() == 0) {
            f_editactivity_emp_tv.setText("未添加");
            f_editactivity_emp_tv.setTextColor(getResources().getColor(R.color.app_orange2));
        } else {
            f_editactivity_emp_tv.setText(activityBaseModel.getEmpCount() + "人");
            f_editactivity_emp_tv.setTextColor(getResources().getColor(R.color.text_color_black));
        }
        // Anything other than TargetType.未设置 counts as set, whatever the actual target type is.
        if (activityBaseModel.getTargetType().equals(TargetType.未设置)) {
            f_editactivity_aim_tv.setText("未设置");
            f_editactivity_aim_tv.setTextColor(getResources().getColor(R.color.app_orange2));
        } else {
            f_editactivity_aim_tv.setText("已设置");
            f_editactivity_aim_tv.setTextColor(getResources().getColor(R.color.text_color_black));
        }
        // The SMS row shows only set or not set, driven by the isIsSetSms flag, with the same
        // orange and black colour rule.
        if (!activityBaseModel.isIsSetSms()) {
            duanxin_tv.setText("未设置");
            duanxin_tv.setTextColor(getResources().getColor(R.color.app_orange2));
        } else {
            duanxin_tv.setText("已设置");
            duanxin_tv.setTextColor(getResources().getColor(R.color.text_color_black));
        }
        if (activityBaseModel.getCustomerCount() == null || activityBaseModel.getCustomerCount() == 0) {
            f_editactivity_cus_tv.setText("未添加");
            f_editactivity_cus_tv.setTextColor(getResources().getColor(R.color.app_orange2));
        } else {
            f_editactivity_cus_tv.setText(activityBaseModel.getCustomerCount() + "人");
            f_editactivity_cus_tv.setTextColor(getResources().getColor(R.color.text_color_black));
        }

        // Same matrix as in initData, minus the result row. A role outside the three cases leaves
        // visibility unchanged here.
        switch (activityBaseModel.getEmpRole()) {
            case 参与者:
                f_editacitivty_title_add.setVisibility(View.GONE);
                f_editactivity_bottom_ll.setVisibility(View.GONE);
                break;
            case 超管:
                f_editacitivty_title_add.setVisibility(View.VISIBLE);
                f_editactivity_bottom_ll.setVisibility(View.VISIBLE);
                break;
            case 管理员:
                if (activityBaseModel.getEmpAuthority() == null) {
                    f_editacitivty_title_add.setVisibility(View.GONE);
                    f_editactivity_bottom_ll.setVisibility(View.GONE);
                } else {
                    f_editacitivty_title_add.setVisibility(View.VISIBLE);
                    f_editactivity_bottom_ll.setVisibility(View.VISIBLE);
                    if (activityBaseModel.getEmpAuthority().isManageEmp()) {
                        f_editactivity_emp_rl.setVisibility(View.VISIBLE);
                    } else {
                        f_editactivity_emp_rl.setVisibility(View.GONE);
                    }
                    if (activityBaseModel.getEmpAuthority().isManageCustomer()) {
                        f_editactivity_cus_rl.setVisibility(View.VISIBLE);
                    } else {
                        f_editactivity_cus_rl.setVisibility(View.GONE);
                    }
                    if (activityBaseModel.getEmpAuthority().isSetTarget()) {
                        f_editactivity_aim_rl.setVisibility(View.VISIBLE);
                    } else {
                        f_editactivity_aim_rl.setVisibility(View.GONE);
                    }
                    if (activityBaseModel.getEmpAuthority().isSetMessageTemp()) {
                        duanxin_rl.setVisibility(View.VISIBLE);
                    } else {
                        duanxin_rl.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    private void getBaseActivityInfo() {
        // GET built from the session token and the current model. Cancel and error callbacks do
        // nothing, so a failed network call leaves the old data on screen with no message.
        HttpLoadUtils.HttpGetLoad(true, EditActivity.this, XhttpRequstParamsUtils.get_getactivity(ContextData.getToken(), activityBaseModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                Log.d("BaseActivityInfo_s", result);
                // A response that parses with success false shows the server's msg in a toast and
                // keeps the current model.
                ResultOfActivityBaseModel resultOfActivityBaseModel = JsonParser.getJSONObject(result, ResultOfActivityBaseModel.class);
                if (resultOfActivityBaseModel.isSuccess()) {
                    activityBaseModel = resultOfActivityBaseModel.getData();
                    // The brand list and the whole model are persisted under these string keys, so
                    // anything reading them back must use the same keys.
                    ObjectWriter.write(EditActivity.this.getApplicationContext(), activityBaseModel.getBrandList(), "list_carbrand_activity");
                    ObjectWriter.write(EditActivity.this.getApplicationContext(), activityBaseModel, "activityBaseModel");
                    // Redraws only after the new model is in the field, so every text row and
                    // visibility rule uses fresh values.
                    setBaseDataToView();
                } else {
                    ToastUtils.ShowToast(EditActivity.this.getApplicationContext(), resultOfActivityBaseModel.getMsg());
                }
            }
        });
    }

    private void initPopWindow() {
        // Inflated with no parent. MATCH_PARENT for width and height makes the popup cover the
        // screen, so its backdrop can catch taps outside the list.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_cusintent_layout, null);
        // 设置弹框的宽度和高度
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        listView = contentView.findViewById(R.id.pop_eventoffer_lv);
        // Entries are appended, so this method must run once per popup; a second call would list
        // four items.
        pop_data.add("结束活动");
        pop_data.add("删除活动");

        PopUpWindowAdapter adapter = new PopUpWindowAdapter(pop_data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        RelativeLayout pop_rl = contentView.findViewById(R.id.pop_rl);
        pop_rl.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both actions first close the popup and then show a confirmation alert. In the alert
        // callback, position -1 dismisses the alert and position 0, the single confirm button,
        // starts the request.
        switch (position) {
            case 0:
                mPopWindow.dismiss();
                AlertViewHelpUtils.showAlertView("提示", "结束的活动不能重新激活，请慎重操作", "取消", new String[]{"确定"}, null, EditActivity.this, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case -1:
                                AlertViewHelpUtils.dismissAlertView();
                                break;
                            case 0:
                                // The in-flight flag stops a second confirm from sending a
                                // duplicate request while the first is still pending.
                                if (!isSubmitClicked_end) {
                                    endActivity();
                                }
                                break;
                        }
                    }
                });
                break;
            case 1:
                mPopWindow.dismiss();
                AlertViewHelpUtils.showAlertView("提示", "删除活动将清除所有该活动的信息，并且无法恢复，请慎重操作", "取消", new String[]{"确定"}, null, EditActivity.this, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case -1:
                                AlertViewHelpUtils.dismissAlertView();
                                break;
                            case 0:
                                if (!isSubmitClicked_del) {
                                    delActivity();
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Each flag is set true when its request starts and cleared only in that request's onFinished
     * callback.
     */
    private boolean isSubmitClicked_end = false;//活动结束保存按钮是否被点击
    private boolean isSubmitClicked_del = false;//活动删除保存按钮是否被点击

    /**
     * Sends the end request for the current model. On success it shows a toast and restarts
     * MainActivitysActivity. Otherwise it shows the server's message and stays on this page.
     */
    private void endActivity() {

        isSubmitClicked_end = true;
        HttpLoadUtils.HttpPostLoad(EditActivity.this, XhttpRequstParamsUtils.post_overactivity(ContextData.getToken(), activityBaseModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                // Clearing the flag here, rather than in onSuccess, allows another attempt after a
                // response reports failure.
                isSubmitClicked_end = false;
            }

            @Override
            public void onSuccess(String result) {
                Return resultOfActivityBaseModel = JsonParser.getJSONObject(result, Return.class);
                if (resultOfActivityBaseModel.isSuccess()) {
                    Toast.makeText(getApplicationContext(), "结束成功", Toast.LENGTH_SHORT).show();
                    //结束活动 返回活动首页
                    Intent intent = new Intent(EditActivity.this, MainActivitysActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back
                    // from the main screen cannot return to the ended activity's pages.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Also closes this screen explicitly after starting the new task.
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), resultOfActivityBaseModel.getMsg());
                }
            }
        });

    }

    /**
     * Same flow as endActivity, but it sends the delete request and uses its own in-flight flag,
     * so the end and delete guards do not block each other.
     */
    private void delActivity() {

        isSubmitClicked_del = true;
        HttpLoadUtils.HttpPostLoad(EditActivity.this, XhttpRequstParamsUtils.post_delactivity(ContextData.getToken(), activityBaseModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                // Cleared only here, in onFinished, mirroring the end request, so the delete
                // action can be confirmed again after a failed response.
                isSubmitClicked_del = false;
            }

            @Override
            public void onSuccess(String result) {
                Return resultOfActivityBaseModel = JsonParser.getJSONObject(result, Return.class);
                if (resultOfActivityBaseModel.isSuccess()) {
                    Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    //删除活动 返回活动首页
                    Intent intent = new Intent(EditActivity.this, MainActivitysActivity.class);
                    // Clears the whole back stack so that no page showing the deleted record stays
                    // reachable with back.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), resultOfActivityBaseModel.getMsg());
                }
            }
        });
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        // Returns true only after closing a showing popup. With no popup open it returns false,
        // leaving the back press to the base class.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
