/*
 * Lets the user view and edit per-employee join and order targets for one activity, then post them
 * to the server. initData reads the ActivityBaseModel passed in the intent, sets labels by its
 * activity type, wires an AimSetAdapter whose callbacks open a numeric input dialog, and starts
 * getBaseData to fetch the saved targets. The shared list feeds the adapter, the bulk-set screen
 * (request code 1) and the totals shown in dd_tv and yy_tv. Selection state lives in each row's
 * isIs flag. saveData copies apiActivityTargetModel into a request model, and gotData and
 * isSaveClicked gate it so it runs only after loading and not twice at once.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.AimSetAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiActivityEmployeeTargetModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiActivityTargetModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivityEmployeeTargetModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivityTargetModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfApiActivityTargetModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_aimset_save)
public class AimSetSaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The one input dialog currently shown; showInputDialog dismisses and replaces it, and the
     * dialog callbacks dismiss it through this field.
     */
    private Dialog mDialog;
    /**
     * 返回按钮
     */
    @ViewInject(R.id.f_aimset_back_iv)
    private ImageView f_aimset_back_iv;
    /**
     * 保存按钮
     */
    @ViewInject(R.id.f_aimset_title_add)
    private TextView f_aimset_title_add;
    /**
     * 批量设置按钮
     */
    @ViewInject(R.id.f_aimset_bulkset_tv)
    private TextView f_aimset_bulkset_tv;
    /**
     * 全选按钮
     */
    @ViewInject(R.id.quanxuan)
    private CheckBox quanxuan;
    /**
     * 数字
     */
    @ViewInject(R.id.f_aimset_aimsetnumber_tv)
    private TextView f_aimset_aimsetnumber_tv;

    /**
     * Shows the sum of every row's order target, recomputed after each edit, bulk set or load.
     */
    @ViewInject(R.id.dd_tv)
    TextView dd_tv;

    /**
     * Shows the sum of every row's join target, recomputed alongside dd_tv.
     */
    @ViewInject(R.id.yy_tv)
    TextView yy_tv;
    /**
     * 列表
     */
    @ViewInject(R.id.f_aimset_lv)
    private ListView f_aimset_lv;
    /**
     * 通话时长
     */
    @ViewInject(R.id.f_call_length_press_et)
    private EditText f_call_length_press_et;
    /**
     * 通话时长布局
     */
    @ViewInject(R.id.f_aimset_call_length_rl)
    private RelativeLayout f_aimset_call_length_rl;
    /**
     * 总计
     */
    @ViewInject(R.id.f_aimset_total_tv)
    TextView f_aimset_total_tv;

    @ViewInject(R.id.sz_bt)
    private TextView sz_bt;

    /**
     * A blank instance until getBaseData replaces it with the server's data; saveData reads the
     * activity ID, target type, join target and employee targets from it.
     */
    private ApiActivityTargetModel apiActivityTargetModel;

    /**
     * Holds the same list object as this activity, so in-place changes to list only need
     * notifyDataSetChanged.
     */
    private AimSetAdapter adapter;

    @ViewInject(R.id.f_aimset_title_tv)
    TextView f_aimset_title_tv;
    @ViewInject(R.id.miao)
    TextView miao;

    @ViewInject(R.id.dd_rl)
    LinearLayout dd_rl;
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.fp_tv)
    TextView fp_tv;
    @ViewInject(R.id.f_call_length_tv)
    TextView f_call_length_tv;
    @ViewInject(R.id.yycj_ll)
    LinearLayout yycj_ll;
    @ViewInject(R.id.yx_tv)
    private TextView yx_tv ;
    @ViewInject(R.id.yycjs_tv)
    TextView yycjs_tv ;
    @ViewInject(R.id.lyout)
    LinearLayout lyout ;
    private boolean gotData = false;//是否加载完了数据
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.bottom)
    RelativeLayout bottom;
    /**
     * Set at the start of saveData and cleared in the request's onFinished or when the call length
     * is invalid, so repeated taps cannot send overlapping posts.
     */
    private boolean isSaveClicked = false;
    /**
     * Count of rows whose isIs flag is set; recounted from scratch each time it is used, never
     * kept up to date incrementally.
     */
    private int isnum = 0 ;

    /**
     * Routes clicks for the back, save and bulk-set buttons registered in setEvent;
     * f_aimset_bulkset_tv is registered but has no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_aimset_back_iv:
                finish();
                break;
            case R.id.f_aimset_title_add://确定
                // Save is ignored while a post is in flight or before getBaseData has succeeded,
                // since apiActivityTargetModel would still be the blank instance.
                if (isSaveClicked) {
                    break;
                }
                if (!gotData) {
                    break;
                }
                saveData();
                break;
            case R.id.f_aimset_bulkset_tv:
                break;

            // Bulk set needs at least one checked row; e.g. with 4 rows and 2 checked, isnum is 2
            // and the whole list plus the activity model go to AimSetBulkSetActivity, whose result
            // comes back through onActivityResult with request code 1.
            case R.id.sz_bt: {
                if (list == null) {
                    return;
                }
                if (list.size() <= 0) {
                    return;
                }
                isnum = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isIs()) {
                        isnum++;
                    }
                }
                if (isnum <= 0) {
                    ToastUtils.ShowToast(this, "无设置目标");
                } else {
                    Intent intent = new Intent(this, AimSetBulkSetActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // list is the ArrayList created in initView, which is Serializable, so the
                    // cast holds.
                    intent.putExtra("model", (Serializable) list);
                    intent.putExtra("activityBaseModel", model);//抛活动模型过去
                    startActivityForResult(intent, 1);
                }
                break;
            }
            default:
                break;
        }
    }

    //自定义输入框，仿ios底部弹窗
    public void showInputDialog(final CreateEditActActivity.CustomInputDialogInterface customInputDialogInterface, String title) {
        // Builds a bottom-sheet style dialog with a numeric EditText, a title and cancel and
        // confirm buttons; neither button closes the dialog here, so each caller's interface must
        // dismiss mDialog itself.
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
            }
        }
        mDialog = null;
        mDialog = new Dialog(this, R.style.custom_bottom_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉白色标题栏
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shurukuang, null);
        TextView tv2 = view.findViewById(R.id.subtitle_tv);
        tv2.setVisibility(View.GONE);//不使用副标题
        final EditText et = view.findViewById(R.id.et);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);//设置弹出的是数字键盘
        mDialog.setContentView(view);

        // Asks the window to show the soft keyboard as soon as the dialog appears.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//弹出时显示软键盘
        mDialog.show();
        // With cancelable off, the back key and outside taps do not close the dialog; only the
        // caller's button handlers can.
        mDialog.setCancelable(false);//空白处不可点击
        final TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        final TextView confirm_tv = view.findViewById(R.id.confirm_tv);

        final TextView title_tv = view.findViewById(R.id.title_tv);
        title_tv.setText(title);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the live Editable, so the callback decides whether the value is
                // acceptable before closing.
                customInputDialogInterface.onPositiveClick(v, et.getText());
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before handing control to the cancel callback.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive())
                {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                customInputDialogInterface.onNegativeClick(cancel_tv);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looks up the loading and data containers again, which are already bound by ViewInject.
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);

        // A NullPointerException when the ImageView has no drawable is swallowed, leaving the
        // spinner static.
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) loading_iv.getDrawable();
            animationDrawable.start();
        } catch (NullPointerException e) {

        }

        // Must exist before initData, which passes this list to the adapter and adds server rows
        // to it.
        list = new ArrayList<>();
    }

    @Override
    protected void initData() {
        apiActivityTargetModel = new ApiActivityTargetModel();
        model = new ActivityBaseModel();
        //得到传过来的活动模型
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The activity model is needed to build the fetch request and to choose which target
        // labels to show.
        Object o = bundle.getSerializable("activityBaseModel");
        if (o != null && o instanceof ActivityBaseModel) {
            model = (ActivityBaseModel) o;
        } else {
            // finish only schedules closing; the rest of this method still runs with the blank
            // ActivityBaseModel created above.
            finish();
        }

        // Activity type 0 shows the order-target area and labels the join column one way; any
        // other type hides it, shows lyout and uses the other label.
        if (model.getAcType() == 0) {
            yycjs_tv.setText("应邀参加目标");
            dd_rl.setVisibility(View.VISIBLE);
            lyout.setVisibility(View.GONE);
        } else {
            yycjs_tv.setText("招揽成功目标");
            dd_rl.setVisibility(View.GONE);
            lyout.setVisibility(View.VISIBLE);
        }
        // Mbonclick edits a row's join target, Ddonclick its order target, and ChcxkClick toggles
        // its selection; all three index into list by adapter position.
        adapter = new AimSetAdapter(this, model, list, new AimSetAdapter.Okclick() {
            @Override
            public void Mbonclick(final int position) {
                showInputDialog(new CreateEditActActivity.CustomInputDialogInterface() {
                    @Override
                    public void onPositiveClick(View v, Editable text) {
                        // An empty entry keeps the dialog open with a toast instead of storing
                        // anything.
                        if (text.toString().equals("")) {
                            ToastUtils.ShowToast(AimSetSaveActivity.this, "不可为空");
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive())
                        {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        try {
                            // Integer.valueOf accepts "12" and stores 12; text such as a value
                            // beyond int range throws NumberFormatException, which shows a toast
                            // and leaves the dialog open.
                            list.get(position).setJoinTarget(Integer.valueOf(text.toString()));
                        } catch (NumberFormatException e) {
                            ToastUtils.ShowToast(AimSetSaveActivity.this, "数值无效");
                            return;
                        }
                        adapter.notifyDataSetChanged();
                        mDialog.dismiss();

                        // Totals are summed as long across all rows; e.g. join targets 3, 5 and 0
                        // give yy = 8, shown in yy_tv.
                        long dd = 0;
                        long yy = 0;
                        for (int i = 0; i < list.size(); i++) {
                            yy += list.get(i).getJoinTarget();
                            dd += list.get(i).getOrderTarget();
                        }
                        // Only the join total is written back to apiActivityTargetModel, and
                        // saveData sends that value as the request's join target.
                        apiActivityTargetModel.setJoinTarget((int) yy);
                        dd_tv.setText(dd + "");
                        yy_tv.setText(yy + "");

                    }

                    @Override
                    public void onNegativeClick(View v) {
                        mDialog.dismiss();
                    }
                }, "请设置数值");
            }

            @Override
            public void Ddonclick(final int position) {
                showInputDialog(new CreateEditActActivity.CustomInputDialogInterface() {
                    @Override
                    public void onPositiveClick(View v, Editable text) {
                        if (text.toString().equals("")) {
                            ToastUtils.ShowToast(AimSetSaveActivity.this, "不可为空");
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive())
                        {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }

                        try {
                            list.get(position).setOrderTarget(Integer.valueOf(text.toString()));
                        } catch (NumberFormatException e) {
                            ToastUtils.ShowToast(AimSetSaveActivity.this, "数值无效");
                            return;
                        }
                        adapter.notifyDataSetChanged();
                        mDialog.dismiss();

                        // Same recount as for join edits, but only the two labels are updated
                        // here.
                        long dd = 0;
                        long yy = 0;
                        for (int i = 0; i < list.size(); i++) {
                            yy += list.get(i).getJoinTarget();
                            dd += list.get(i).getOrderTarget();
                        }
                        dd_tv.setText(dd + "");
                        yy_tv.setText(yy + "");

                    }

                    @Override
                    public void onNegativeClick(View v) {
                        mDialog.dismiss();
                    }
                }, "请设置数值");

            }

            @Override
            public void ChcxkClick(int position, boolean ischeck) {

                // Recounts checked rows after flipping one; e.g. 3 rows with 2 checked shows the
                // count 2 and clears the select-all box, while 3 of 3 checks it.
                isnum = 0;

                list.get(position).setIs(ischeck);
                for (int i = 0; i < list.size(); i++)

                    if (list.get(i).isIs())
                        isnum++;
                if (isnum == list.size()) {

                    // setChecked here fires the select-all listener, but that listener acts only
                    // when the box itself is pressed, so rows are not reset by this call.
                    quanxuan.setChecked(true);
                } else {
                    quanxuan.setChecked(false);
                }
                yx_tv.setText("已选" + isnum);
            }
        });

        f_aimset_lv.setAdapter(adapter);

        getBaseData();
    }

    @Override
    protected void setEvent() {
        // Select-all applies the box's new state to every row's isIs flag and updates the selected
        // count.
        quanxuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {

                if (list == null) {
                    return;
                }
                if (list.size() <= 0) {
                    return;
                }

                // isPressed separates a user tap from programmatic setChecked calls in ChcxkClick
                // and onActivityResult, which must not overwrite individual row choices.
                if (compoundButton.isPressed()) {
                    for (int i = 0; i < list.size(); i++) {

                        list.get(i).setIs(ischeck);
                    }

                    if (ischeck) {
                        yx_tv.setText("已选" + list.size());
                    } else {
                        yx_tv.setText("已选" + 0);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });

        sz_bt.setOnClickListener(this);
        f_aimset_back_iv.setOnClickListener(this);
        f_aimset_title_add.setOnClickListener(this);
        f_aimset_bulkset_tv.setOnClickListener(this);


        // Row taps are handled by the adapter's callbacks, so this listener does nothing.
        f_aimset_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * 批量设置返回后回显
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the bulk-set launch in onClick; other codes or a cancelled result
        // leave the list unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Clearing and refilling keeps the same list object the adapter holds, rather than
            // swapping in list2.
            list.clear();
            List<ApiActivityEmployeeTargetModel> list2 = (List<ApiActivityEmployeeTargetModel>) data.getSerializableExtra("model");
            list.addAll(list2);
            long yy = 0;
            long dd = 0;
            for (int i = 0; i < list.size(); i++) {
                yy += list.get(i).getJoinTarget();
                dd += list.get(i).getOrderTarget();
                 // Selections are cleared after a bulk set, matching the select-all reset below.
                 list.get(i).setIs(false);
            }

            // Both totals and the new row list are stored on the model so that saveData posts the
            // bulk-set values.
            if (apiActivityTargetModel != null) {
                apiActivityTargetModel.setJoinTarget((int) yy);
                apiActivityTargetModel.setOrderTarget((int) dd);
                apiActivityTargetModel.setEmpTarget(list);
            }

            dd_tv.setText(dd + "");
            yy_tv.setText(yy + "");
            adapter.notifyDataSetChanged();
            yx_tv.setText("已选" + 0);
            quanxuan.setChecked(false);
        }

    }


    /**
     * 获取活动目标数据
     */
    private void getBaseData() {
        // Fetches the activity's target data using the stored token and the activity model; the UI
        // is filled only when the parsed result reports success, otherwise its message is shown.
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getactivityaim(ContextData.getToken(), model), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String s) {
                ResultOfApiActivityTargetModel result = JsonParser.getJSONObject(s, ResultOfApiActivityTargetModel.class);
                if (result.isSuccess()) {
                    gotData = true;
                    apiActivityTargetModel = result.getData();
                    // Rows are appended without clearing, so this relies on being called once,
                    // from initData.
                    list.addAll(apiActivityTargetModel.getEmpTarget());
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    int total = 0;
                    // total counts only join targets and feeds the customer and registration
                    // summary line, e.g. 20 customers and targets 3 and 5 give 20 and 8.
                    for (ApiActivityEmployeeTargetModel recentTasksModel : list) {
                        total += recentTasksModel.getJoinTarget();
                    }
                    StringBuffer stringBuffer = new StringBuffer("客户共")
                            .append(apiActivityTargetModel.getCusNum()).append("人，报名目标共").append(total).append("人");
                    f_aimset_aimsetnumber_tv.setText(stringBuffer);
                    // A zero call length is shown as a hint, leaving the field empty so that
                    // saveData sends null unless the user types a value.
                    if (apiActivityTargetModel.getCallLong() == 0) {
                        f_call_length_press_et.setHint("0");
                    } else {
                        f_call_length_press_et.setText(apiActivityTargetModel.getCallLong() + "");
                    }

                    long yy = 0;
                    long dd = 0;
                    for (int i = 0; i < list.size(); i++) {
                        yy += list.get(i).getJoinTarget();
                        dd += list.get(i).getOrderTarget();

                        // Every row starts unselected after loading.
                        list.get(i).setIs(false);
                    }

                    dd_tv.setText(dd + "");
                    yy_tv.setText(yy + "");
                    fp_tv.setText(apiActivityTargetModel.getCusNum() + "");
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 保存设置过的目标
     */
    private void saveData() {
        // Marks a save in progress before building the request, which mirrors the server model's
        // fields.
        isSaveClicked = true;
        RequestActivityTargetModel requestActivityTargetModel = new RequestActivityTargetModel();
        requestActivityTargetModel.setActivityID(apiActivityTargetModel.getActivityID());
        requestActivityTargetModel.setTargetType(apiActivityTargetModel.getTargetType());
        requestActivityTargetModel.setJoinTarget(apiActivityTargetModel.getJoinTarget());
        // An empty call-length field sends null; a numeric one is parsed, and unparseable text
        // aborts the save and re-enables the button.
        if (TextUtils.isEmpty(f_call_length_press_et.getText().toString())) {
            requestActivityTargetModel.setCallLong(null);
        } else {
            try {
                requestActivityTargetModel.setCallLong(Integer.valueOf(f_call_length_press_et.getText().toString()));
            } catch (NumberFormatException e) {
                ToastUtils.ShowToast(this, "通话时长无效");
                isSaveClicked = false;
                return;
            }
        }
        // Each employee row is reduced to ID, order target and join target; when the model has no
        // employee list, the request's employee targets are left unset.
        List<RequestActivityEmployeeTargetModel> requestActivityEmployeeTargetModelList = new ArrayList<>();
        if (apiActivityTargetModel.getEmpTarget() != null) {
            for (ApiActivityEmployeeTargetModel apiActivityEmployeeTargetModel : apiActivityTargetModel.getEmpTarget()) {
                RequestActivityEmployeeTargetModel requestActivityEmployeeTargetModel = new RequestActivityEmployeeTargetModel();
                requestActivityEmployeeTargetModel.setEmpID(apiActivityEmployeeTargetModel.getEmpID());
                requestActivityEmployeeTargetModel.setOrderTarget(apiActivityEmployeeTargetModel.getOrderTarget());
                requestActivityEmployeeTargetModel.setJoinTarget(apiActivityEmployeeTargetModel.getJoinTarget());
                requestActivityEmployeeTargetModelList.add(requestActivityEmployeeTargetModel);
            }
            requestActivityTargetModel.setEmpTarget(requestActivityEmployeeTargetModelList);
        }

        // On success the screen closes; on a server failure the message is shown and the screen
        // stays open for another try.
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_aimset(ContextData.getToken(), requestActivityTargetModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String s) {
                Return r = JsonParser.getJSONObject(s, Return.class);
                if (r.isSuccess()) {
                    ToastUtils.ShowToast(getApplication(), "设置成功");
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), r.getMsg());
                }
            }

            // Runs after success or failure, so the save button works again either way.
            @Override
            public void onFinished() {
                isSaveClicked = false;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
        });
    }


    /**
     * The activity model from the intent, also passed to the adapter, the fetch request and the
     * bulk-set screen.
     */
    private ActivityBaseModel model;
    /**
     * Rows shown by the adapter; filled by getBaseData, edited in place by the dialogs and
     * checkboxes, and replaced in contents by onActivityResult.
     */
    private List<ApiActivityEmployeeTargetModel> list;

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}
