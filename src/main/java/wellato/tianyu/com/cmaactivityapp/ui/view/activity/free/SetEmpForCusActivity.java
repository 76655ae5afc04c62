/*
 * Shows the active employees of an event and lets the user either pick one employee or tick
 * several to allocate a batch of customers to them. The mode comes from the "viewtype" extra read
 * in initView, and initData depends on it to build the adapter and, in group mode, to collect the
 * customer IDs passed in. Each onResume reloads employees from the server into list, while list_v
 * holds the displayed copies of active rows that search, select-all and item taps act on. Single
 * mode returns the tapped employee and, when "needsave" is set, first posts the change for the
 * passed customer. Group mode posts the ticked employee IDs with the customer IDs and finishes
 * with RESULT_OK on success.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.ListEmpAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ListResultOfMangerCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.MangerCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestAllocationCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListOfEmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.Enums.SetEmpForCusViewType;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JAVAListCopyUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择员工界面：单个添加或为客户群体分配员工
 */
@ContentView(R.layout.activity_f_setempforcus)
public class SetEmpForCusActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.f_setempforcus_back_iv)
    private ImageView f_setempforcus_back_iv;

    @ViewInject(R.id.f_setempforcus_lv)
    private ListView f_addemp_lv;

    @ViewInject(R.id.f_setempforcus_et)
    private EditText f_setempforcus_et;

    @ViewInject(R.id.f_setempforcus_bottom_rl)
    private RelativeLayout f_setempforcus_bottom_rl;

    @ViewInject(R.id.f_setempforcus_check_iv)
    private ImageView f_setempforcus_check_iv;

    @ViewInject(R.id.f_setempforcus_check_tv)
    private TextView f_setempforcus_check_tv;

    @ViewInject(R.id.f_setempforcus_number_tv)
    private TextView f_setempforcus_number_tv;

    @ViewInject(R.id.f_setempforcus_bt)
    private Button f_setempforcus_bt;

    /**
     * Set from the "viewtype" extra in initView; it decides bottom bar visibility, the adapter
     * flag and what an item tap does.
     */
    private SetEmpForCusViewType viewType;

    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;


    /**
     * Last parsed server response; after parsing it is only logged and used to refill list.
     */
    private ResultOfListOfEmployeeModel employeeModel;
    /**
     * Every employee from the last load, inactive ones (active status 0) included; the source for
     * refreshes and searches, and never handed to the adapter.
     */
    private List<EmployeeModel> list;
    /**
     * Rows on screen, as copies of active employees from list. getEmpList and an empty search
     * replace this object rather than refill it, so each change is also pushed to the adapter with
     * setList.
     */
    private List<EmployeeModel> list_v;
    private ListEmpAdapter adapter;

    /**
     * Blocks a second allocation request while one is running; cleared in onFinished or when
     * nothing is ticked.
     */
    private boolean isSaveClicked = false;
    private RequestAllocationCustomerModel requestAllocationCustomerModel;
    /**
     * Rebuilt from the ticked rows on each save attempt.
     */
    private List<String> empIds;
    /**
     * Filled once in initData in group mode and sent unchanged with every allocation request.
     */
    private List<String> cusIds;
    /**
     * Event passed in the "activityBaseModel" extra; it scopes the employee request in getEmpList.
     */
    private ActivityBaseModel model;
    /**
     * Only read in single mode; when true, a tap saves the employee to the customer before
     * closing.
     */
    private boolean needsave = false;

    @ViewInject(R.id.f_setempforcus_search_rl)
    private RelativeLayout f_setempforcus_search_rl;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_setempforcus_back_iv:
                finish();
                break;
            case R.id.f_setempforcus_bt:
                if (!isSaveClicked) {
                    saveSerapateData();
                }
                break;
            case R.id.f_setempforcus_check_iv:
            case R.id.f_setempforcus_check_tv:
                // Select-all flips every visible row to the new state, so with 5 rows shown the
                // counter reads 已选5人, and turning it off clears the counter.
                check = !check;

                for (EmployeeModel e : list_v) {
                    e.setChecked(check);
                }
                if (check) {
                    f_setempforcus_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                    f_setempforcus_number_tv.setText("已选" + list_v.size() + "人");
                } else {
                    f_setempforcus_check_iv.setImageResource(R.mipmap.quan);
                    f_setempforcus_number_tv.setText("");
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);

        // If the loading image has no drawable, start throws a NullPointerException, which is
        // caught so the screen still opens.
        try {
            AnimationDrawable anim = (AnimationDrawable) loading_iv.getDrawable();
            anim.start();
        } catch (NullPointerException e) {
        }

        viewType = (SetEmpForCusViewType) getIntent().getSerializableExtra("viewtype");

        // The search bar is hidden in both modes, so the editor listener in setEvent only fires if
        // it is shown elsewhere.
        f_setempforcus_search_rl.setVisibility(View.GONE);

        // The bottom bar with select-all, counter and save button is shown only in group mode.
        switch (viewType) {
            case 群体分配:
                f_setempforcus_bottom_rl.setVisibility(View.VISIBLE);
                break;
            case 单个添加:
                f_setempforcus_bottom_rl.setVisibility(View.GONE);
                break;
        }

        if (getIntent().getStringExtra("title") != null) {
            f_setempforcus_title_tv.setText(getIntent().getStringExtra("title"));
        }
    }

    @ViewInject(R.id.f_setempforcus_title_tv)
    TextView f_setempforcus_title_tv;

    @Override
    protected void initData() {
        requestAllocationCustomerModel = new RequestAllocationCustomerModel();
        cusIds = new ArrayList<String>();
        empIds = new ArrayList<String>();

        model = new ActivityBaseModel();
        // The empty default model is kept when the extra is missing or of another type.
        Object object = getIntent().getSerializableExtra("activityBaseModel");
        if (object != null && object instanceof ActivityBaseModel) {
            model = (ActivityBaseModel) object;
        } else {
            finish();
        }

        list = new ArrayList<EmployeeModel>();
        list_v = new ArrayList<EmployeeModel>();
        // Both modes bind the adapter to list_v but pass it a different boolean flag.
        switch (viewType) {
            case 单个添加:
                adapter = new ListEmpAdapter(this, list_v, false, 0);
                try {
                    // Defaults to false, so without the extra a tap only returns the employee.
                    needsave = getIntent().getBooleanExtra("needsave", false);
                } catch (Exception ex) {

                }
                break;
            case 群体分配:
                adapter = new ListEmpAdapter(this, list_v, true, 0);
                // Customer IDs are copied out of the passed list once here, before any employees
                // are loaded.
                ListResultOfMangerCustomerModel listResultOfMangerCustomerModel = (ListResultOfMangerCustomerModel) getIntent().getSerializableExtra("listResultOfMangerCustomerModel");
                for (MangerCustomerModel m : listResultOfMangerCustomerModel.getData()) {
                    cusIds.add(m.getCustomerID());
                }
                break;
        }

        // The empty view is added to the list's parent so setEmptyView can show it whenever the
        // adapter has no rows.
        View emptyView = this.getLayoutInflater().inflate(R.layout.empty_view, null);  //加载空视图图片
        ((ViewGroup) f_addemp_lv.getParent()).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));  //显示空视图
        f_addemp_lv.setEmptyView(emptyView);

        f_addemp_lv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume rebuilds list_v from fresh server data, replacing whatever
        // rows were shown.
        getEmpList();
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void setEvent() {
        f_setempforcus_back_iv.setOnClickListener(this);

        f_setempforcus_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search action the keyboard is hidden first, then the visible
                // rows are filtered by the typed text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    searchInList();
                }
                return false;
            }
        });


        f_addemp_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (viewType) {
                    case 单个添加:
                        Intent intent = new Intent();
                        // The tapped employee is returned to the caller under "EmployeeModel"
                        // before any save.
                        intent.putExtra("EmployeeModel", (Serializable) list_v.get(position));
                        setResult(RESULT_OK, intent);

                        if (needsave) {
                            saveEmp(list_v.get(position));
                        } else {
                            finish();
                        }
                        break;
                    case 群体分配:
                        // Toggles the tapped row, then recounts, because the select-all icon and
                        // counter must match the whole visible list.
                        list_v.get(position).setChecked(!list_v.get(position).isChecked());
                        adapter.setList(list_v, 0);
                        adapter.notifyDataSetChanged();


                        // cc starts at the row count and drops by one per unchecked row, so with 4
                        // rows and 1 unchecked the label reads 已选3人 and flag is false; flag stays
                        // true only when every row is ticked.
                        int cc = list_v.size();
                        boolean flag = true;
                        for (int i = 0; i < list_v.size(); i++) {
                            if (!list_v.get(i).isChecked()) {
                                cc--;
                                flag = false;
                            }
                        }

                        if (flag) {
                            check = true;
                            f_setempforcus_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                        } else {
                            check = false;
                            f_setempforcus_check_iv.setImageResource(R.mipmap.quan);
                        }

                        if (cc > 0) {
                            f_setempforcus_number_tv.setText("已选" + cc + "人");
                        } else {
                            f_setempforcus_number_tv.setText("");
                        }
                        break;
                }
            }
        });

        f_setempforcus_check_iv.setOnClickListener(this);
        f_setempforcus_check_tv.setOnClickListener(this);
        f_setempforcus_bt.setOnClickListener(this);
    }

    /**
     * Posts the customer from the "apiCustomerInfoModel" extra together with the chosen employee's
     * ID, then closes on success.
     */
    private void saveEmp(final EmployeeModel e) {
        ApiCustomerInfoModel apiCustomerInfoModel = new ApiCustomerInfoModel();
        Object object = getIntent().getSerializableExtra("apiCustomerInfoModel");
        if (object != null && object instanceof ApiCustomerInfoModel) {
            apiCustomerInfoModel = (ApiCustomerInfoModel) object;
        } else {
            finish();
        }

        // Cancellation, errors and completion do nothing, so only a parsed success closes the
        // screen.
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_UpdateCusEmp(ContextData.getToken(), apiCustomerInfoModel.getId(), e.getId()), new HttpLoadUtils.CallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                Log.d("canceljoinactivit", result);


                Return aReturn = JsonParser.getJSONObject(result, Return.class);
                if (aReturn.isSuccess()) {
                    setResult(RESULT_OK);

                    Toast.makeText(SetEmpForCusActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

                    finish();
                } else {
                    // A failed save keeps the screen open and shows the server's message, so the
                    // user can pick again.
                    ToastUtils.ShowToast(getApplicationContext(), aReturn.getMsg());
                }
            }
        });

    }

    private void searchInList() {
        list_v.clear();
        String data = f_setempforcus_et.getText().toString();

        // An empty query restores a copy of the loaded active employees. Otherwise active rows
        // match by case-sensitive substring on name or phone, and cloned rows are added so edits
        // stay off list.
        if (data.length() == 0) {
            try {
                list_v = JAVAListCopyUtils.deepCopy(list);
            } catch (Exception e) {
            }
            for (Iterator<EmployeeModel> iterator = list_v.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getActiveStatus() == 0) {
                    iterator.remove();
                }
            }
        } else {
            //模糊查询
            for (EmployeeModel e : list) {
                if (e.getActiveStatus() != 0 && (e.getName().contains(data) || e.getPhone().contains(data))) {
                    EmployeeModel v = (EmployeeModel) e.clone();
                    list_v.add(v);
                }
            }
        }

        adapter.setList(list_v, 0);
        adapter.notifyDataSetChanged();

        // Every search replaces the visible rows, so the select-all state and the counter are
        // reset to match.
        check = false;
        f_setempforcus_check_iv.setImageResource(R.mipmap.quan);
        f_setempforcus_number_tv.setText("");
    }

    /**
     * Fetches the event's employees; on success list gets every returned employee and list_v
     * becomes a copy of it without inactive rows.
     */
    private void getEmpList() {
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getactivityemp(ContextData.getToken(), model), new HttpLoadUtils.CallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                employeeModel = JsonParser.getJSONObject(result, ResultOfListOfEmployeeModel.class);
                Log.d("getactivityemp", employeeModel.toString());


                // Clearing and refilling keeps the same list object, which searchInList keeps
                // reading from.
                list.clear();
                list.addAll(employeeModel.getData());

                try {
                    // A deep copy lets rows on screen be ticked without changing the employees
                    // kept in list.
                    list_v = JAVAListCopyUtils.deepCopy(list);

                } catch (Exception e) {

                }
                // Rows with active status 0 are dropped, so a load of 6 employees with 2 inactive
                // shows 4 rows.
                for (Iterator<EmployeeModel> iterator = list_v.iterator(); iterator.hasNext(); ) {
                    EmployeeModel e = iterator.next();
                    if (e.getActiveStatus() == 0) {
                        iterator.remove();
                    }
                }

                adapter.setList(list_v, 0);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Sends only the employees ticked among the visible rows, so rows filtered out by a search are
     * never allocated.
     */
    private void saveSerapateData() {
        // The flag is set before any work so a quick second tap on the save button is ignored.
        isSaveClicked = true;
        empIds.clear();
        for (EmployeeModel e : list_v) {
            if (e.isChecked()) {
                empIds.add(e.getId());
            }
        }

        // With nothing ticked no request is sent, and the flag is cleared so the button works
        // again.
        if (empIds.size() < 1) {
            Toast.makeText(getApplicationContext(), "请选择要分配到的邀约人", Toast.LENGTH_SHORT).show();
            isSaveClicked = false;
            return;
        }

        requestAllocationCustomerModel.setEmpIDs(empIds);
        requestAllocationCustomerModel.setCustomerIDs(cusIds);

        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_allocationcustomer(ContextData.getToken(), requestAllocationCustomerModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Clearing the flag when the request finishes lets the user retry after a failure
                // or a server rejection.
                isSaveClicked = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                Return r = JsonParser.getJSONObject(result, Return.class);
                if (r.isSuccess()) {
                    Toast.makeText(getApplicationContext(), "分配成功", Toast.LENGTH_SHORT).show();

                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), r.getMsg());
                }
            }
        });

    }

    /**
     * Mirrors the select-all icon; set by the select-all click, by item taps when every row is
     * ticked, and reset by searchInList.
     */
    private boolean check = false;
}
