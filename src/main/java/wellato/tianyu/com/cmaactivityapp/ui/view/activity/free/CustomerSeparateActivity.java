/*
 * Shows a list of customers received from the calling screen and lets the user tick them one by
 * one or all at once. The ticked customers can then either be handed to SetEmpForCusActivity for
 * assignment or be deleted on the server after a confirmation dialog. The tick state lives on each
 * MangerCustomerModel in list_v, and the adapter and this activity both read and change it.
 * isSelectAll mirrors the header checkbox and is updated by selectAll and by the adapter's
 * callback. initData relies on the adapter that initView builds, so it must run after initView. A
 * successful assignment or deletion sets RESULT_OK and closes the screen.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.CustomermanagerULRVAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ListResultOfMangerCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.MangerCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestDelCusModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.Enums.SetEmpForCusViewType;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动客户群体分配联系人
 */

@ContentView(R.layout.activity_f_separatecus)
public class CustomerSeparateActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.f_separatecus_title_tv)
    private TextView f_separatecus_title_tv;

    /**
     * Shows the selected count as "已选N人"; both the adapter callback and selectAll write it.
     */
    @ViewInject(R.id.f_separatecus_number_tv)
    private TextView f_separatecus_number_tv;

    /**
     * Together with f_separatecus_check_iv this forms the select-all toggle; both route to
     * selectAll.
     */
    @ViewInject(R.id.f_separatecus_check_tv)
    private TextView f_separatecus_check_tv;

    @ViewInject(R.id.f_separatecus_check_iv)
    private ImageView f_separatecus_check_iv;

    @ViewInject(R.id.f_separatecus_bt)
    private Button f_separatecus_bt;

    /*返回按钮*/
    @ViewInject(R.id.f_separatecus_back_iv)
    private ImageView f_separatecus_back_iv;

    /*移除客户按钮*/
    @ViewInject(R.id.f_separatecus_title_add_tv)
    private TextView f_separatecus_title_add_tv;

    //是否全选
    private boolean isSelectAll = false;

    //防止重复提交
    private boolean isSubmitClicked = false;

    /**
     * Lists list_v through the adapter; load-more and pull-to-refresh are switched off in
     * initView.
     */
    @ViewInject(R.id.f_cusmanager_ulrv)
    private UltimateRecyclerView ultimateRecyclerView;

    private CustomermanagerULRVAdapter adapter;

    /**
     * Activity passed in by the caller; it is forwarded to SetEmpForCusActivity when assigning.
     */
    private ActivityBaseModel model;
    private ListResultOfMangerCustomerModel listResultOfMangerCustomerModel;
    /**
     * The list on screen: initView creates it empty, and initData replaces it with the received
     * data; the check flags on its items drive both the assign and remove actions.
     */
    private List<MangerCustomerModel> list_v;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_separatecus_back_iv:
                //返回
                finish();
                break;
            case R.id.f_separatecus_check_iv:
            case R.id.f_separatecus_check_tv:
                //选择框
                selectAll();
                break;
            case R.id.f_separatecus_bt:
                //分配按钮
                ListResultOfMangerCustomerModel _listResultOfMangerCustomerModel = new ListResultOfMangerCustomerModel();
                List<MangerCustomerModel> _list_v = new ArrayList<MangerCustomerModel>();
                for (MangerCustomerModel m : list_v) {
                    if (m.isCheck()) {
                        _list_v.add(m);
                    }
                }
                // With nothing ticked, a toast is shown and no screen is opened.
                if (_list_v.size() < 1) {
                    Toast.makeText(getApplicationContext(), "请选择要分配的客户", Toast.LENGTH_SHORT).show();
                    return;
                }
                _listResultOfMangerCustomerModel.setData(_list_v);
                Intent intent = new Intent(this, SetEmpForCusActivity.class);
                // The view type tells SetEmpForCusActivity which mode to run in.
                intent.putExtra("viewtype", SetEmpForCusViewType.群体分配);
                intent.putExtra("activityBaseModel", model);
                intent.putExtra("listResultOfMangerCustomerModel", _listResultOfMangerCustomerModel);
                // Request code 102 is the one onActivityResult checks for.
                startActivityForResult(intent, 102);
                break;
            case R.id.f_separatecus_title_add_tv:
                //移除活动客户按钮
                List<String> customerIDs = new ArrayList<String>();
                for (MangerCustomerModel m : list_v) {
                    if (m.isCheck()) {
                        customerIDs.add(m.getCustomerID());
                    }
                }
                if (customerIDs.size() < 1) {
                    Toast.makeText(getApplicationContext(), "请选择要移除的客户", Toast.LENGTH_SHORT).show();
                    return;
                }

                AlertViewHelpUtils.showAlertView("提示", "删除数据后不可恢复，确认要移除吗？",
                        "取消", new String[]{"确定"}, null, this, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    // Cancel only closes the dialog; nothing is sent.
                                    case AlertView.CANCELPOSITION:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    // Position 0 is the single "确定" button, which starts the
                                    // delete request.
                                    case 0:
                                        submitDel();
                                        break;
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分配完成后返回上一页
        if (requestCode == 102 && resultCode == RESULT_OK) {
            // Passes the success on to the screen that opened this one before closing.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // These three views are not declared in this class, so they are inherited fields.
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // Only a NullPointerException, such as from a missing drawable, is swallowed; any other
        // failure still propagates.
        try {
            ((AnimationDrawable) loading_iv.getDrawable()).start();
        } catch (NullPointerException e) {
        }

        // Starting with an empty list gives the adapter a non-null list until initData supplies
        // the real data.
        list_v = new ArrayList<MangerCustomerModel>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ultimateRecyclerView.setLayoutManager(layoutManager);
        ultimateRecyclerView.disableLoadmore();//禁用加载更多
        ultimateRecyclerView.enableDefaultSwipeRefresh(false);//关闭下拉刷新控件
        ultimateRecyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        adapter = new CustomermanagerULRVAdapter(this, list_v, true);
        ultimateRecyclerView.setAdapter(adapter);

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initData() {
        model = new ActivityBaseModel();
        // If either extra is missing, finish() is called, but the method still carries on to the
        // lines below.
        Object obj_model = getIntent().getExtras().getSerializable("activityBaseModel");
        if (obj_model != null && obj_model instanceof ActivityBaseModel) {
            model = (ActivityBaseModel) obj_model;
        } else {
            finish();
        }

        Object obj_listModel = getIntent().getExtras().getSerializable("listResultOfMangerCustomerModel");
        if (obj_listModel != null && obj_listModel instanceof ListResultOfMangerCustomerModel) {
            listResultOfMangerCustomerModel = (ListResultOfMangerCustomerModel) obj_listModel;
        } else {
            finish();
        }
        list_v = listResultOfMangerCustomerModel.getData();
        // selectAll and the button handlers read the check flags from list_v, so the adapter has
        // to work on these same items.
        adapter.setList(list_v);
        adapter.notifyDataSetChanged();

        // Keeps the header in sync when rows are ticked one by one; the count arrives as a String.
        adapter.setOnCheckStateChangeListener(new CustomermanagerULRVAdapter.OnCheckStateChangeListener() {
            @Override
            public void getNumber(String number) {
                f_separatecus_number_tv.setText("已选" + number + "人");
            }

            @Override
            public void isSelectAll(boolean isSelectAll) {
                // Storing the adapter's state means the next selectAll toggles from the real
                // current state.
                CustomerSeparateActivity.this.isSelectAll = isSelectAll;
                if (!CustomerSeparateActivity.this.isSelectAll) {
                    f_separatecus_check_iv.setImageResource(R.mipmap.quan);
                } else {
                    f_separatecus_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                }
            }
        });

    }

    @Override
    protected void setEvent() {
        // Every clickable view goes to the shared onClick switch.
        f_separatecus_check_iv.setOnClickListener(this);
        f_separatecus_check_tv.setOnClickListener(this);
        f_separatecus_bt.setOnClickListener(this);
        f_separatecus_back_iv.setOnClickListener(this);
        f_separatecus_title_add_tv.setOnClickListener(this);
    }

    /**
     * 移除数据
     */
    private void submitDel() {
        // Blocks a second request while one is running; the flag is cleared in onFinished or on
        // the early return below.
        if (isSubmitClicked) {
            return;
        }
        isSubmitClicked = true;
        RequestDelCusModel requestDelCusModel = new RequestDelCusModel();
        // The IDs are read again at submit time, so the request reflects the ticks as they are
        // when the dialog is confirmed.
        List<String> customerIDs = new ArrayList<String>();
        for (MangerCustomerModel m : list_v) {
            if (m.isCheck()) {
                customerIDs.add(m.getCustomerID());
            }
        }
        if (customerIDs.size() < 1) {
            Toast.makeText(getApplicationContext(), "请选择要移除的客户", Toast.LENGTH_SHORT).show();
            // No request is sent on this path, so onFinished will not run; the flag must be reset
            // here or later submits would be blocked.
            isSubmitClicked = false;
            return;
        }
        requestDelCusModel.setCustomerIDs(customerIDs);
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_delcustomer(ContextData.getToken(), requestDelCusModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // A successful Return closes the screen with RESULT_OK; otherwise the server's
                // message is shown and the screen stays open.
                Return r = JsonParser.getJSONObject(result, Return.class);
                if (r.isSuccess()) {
                    Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    CustomerSeparateActivity.this.finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), r.getMsg());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                // This is the only place that clears the guard after a request has been sent.
                isSubmitClicked = false;
            }
        });
    }

    /**
     * 全选反选
     */
    private void selectAll() {
        // Toggles the header state; e.g. going from false to true with 8 customers shows "已选8人",
        // and going back to false clears the text.
        isSelectAll = !isSelectAll;
        if (isSelectAll) {
            f_separatecus_check_iv.setImageResource(R.mipmap.fuxuanqueren);
            f_separatecus_number_tv.setText("已选" + list_v.size() + "人");
        } else {
            f_separatecus_check_iv.setImageResource(R.mipmap.quan);
            f_separatecus_number_tv.setText("");
        }
        // Pushes the new state onto every item, and notifyDataSetChanged then redraws the rows.
        for (MangerCustomerModel model : list_v) {
            model.setCheck(isSelectAll);
        }
        adapter.notifyDataSetChanged();
    }
}
