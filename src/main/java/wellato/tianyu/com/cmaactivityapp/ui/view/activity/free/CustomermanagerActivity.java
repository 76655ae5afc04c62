/*
 * Shows one activity's customers as a paged list loaded from the server, with a search box,
 * removable filter chips and a menu for adding or assigning customers. initView builds the list
 * and menu popup, initData reads the ActivityBaseModel extra and starts the first refresh, and
 * setEvent wires the clicks. Search terms, filter values and date ranges live in fields that every
 * request reads. A change to any of them calls loadData(DOWN), which restarts at page 1. loadData
 * runs one request at a time through isloadingData, and a refresh asked for meanwhile is queued in
 * reloadPending and run from onFinished.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.PopUpWindowAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.CustomermanagerULRVAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ListResultOfMangerCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.MangerCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListResultOfMangerCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.CustomermanagerActivityPopWindow;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;
import wellato.tianyu.com.cmaactivityapp.utils.staticFunctions;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 客户管理
 */
@ContentView(R.layout.activity_f_customermanager)
public class CustomermanagerActivity extends BaseActivity implements UltimateRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CustomermanagerActivityPopWindow.CustomermanagerActivityPopWindowConfirm, AdapterView.OnItemClickListener {
    /**
     * Full-screen menu popup built by initPopWindow; its list rows follow the order of pop_data,
     * which onItemClick maps by position.
     */
    private PopupWindow mPopWindow;
    private ListView listView;
    /**
     * Row labels of the menu popup; index 0 is add customer and index 1 is batch handling,
     * matching the cases in onItemClick.
     */
    List<String> pop_data = new ArrayList<String>();
    @ViewInject(R.id.f_cusmanager_back_iv)
    private ImageView f_cusmanager_back_iv;//返回
    @ViewInject(R.id.f_cusmanager_title_add)
    private ImageView f_cusmanager_title_add;//添加客户
    @ViewInject(R.id.f_cusmanager_title_tv)
    private TextView f_cusmanager_title_tv;
    @ViewInject(R.id.f_cusmanager_searchdetail_iv)
    private ImageView f_cusmanager_searchdetail_iv;//更多选项
    @ViewInject(R.id.f_cusmanager_searchdetail_rl)
    private RelativeLayout f_cusmanager_searchdetail_rl;
    @ViewInject(R.id.f_cusmanager_ulrv)
    private UltimateRecyclerView ultimateRecyclerView;
    /**
     * Rows asked for per request; the server's pageIndex and pageCount in each reply decide
     * whether loadMore fetches another page.
     */
    private final int pageSize = 10;
    //列表设置
    private CustomermanagerULRVAdapter adapter;
    //数据源
    private List<MangerCustomerModel> list_v;
    //活动参数
    private ActivityBaseModel model;
    //参数
    private String s;
    private String cusNameOrPhone = "";//客户信息
    private String empNameOrPhone = "";//员工信息
    private Integer status;//分配状态 1.未分配 2.已分配
    private Integer contactStatus;//联系状态  0.未联系 1.已联系
    private Integer contactResult;//联系结果   2.拒绝参加 1.确定参加 0.待定
    private Integer focusCus;//重点关注客户 1.重点 0.非重点
    private Integer callStatus;//拨打情况  0.未打通 1.已打通
    /**
     * One-based number of the next page to request; reset to 1 by every DOWN load and raised only
     * after a reply that reports more pages.
     */
    private int pageIndex = 1;
    /**
     * Set from the last successful reply; loadMore does nothing while it is false, so a failed
     * request leaves the previous value in place.
     */
    private boolean haveMoreData = false;
    /**
     * True from the start of a request until onFinished; while set, loadData returns without
     * sending anything.
     */
    private Boolean isloadingData = false;
    /**
     * Marks a refresh that arrived while a request was running; several such refreshes collapse
     * into a single reload because this is only a flag.
     */
    private boolean reloadPending = false;
    /**
     * DOWN and UP are the literal values 1 and 2 that the switch and type == 1 checks inside
     * loadData compare against, so their values must stay in step with those literals.
     */
    private static int DOWN = 1;
    private static int UP = 2;
    //筛选列表展示
    @ViewInject(R.id.f_cusmanager_cus_tv)
    private TextView f_cusmanager_cus_tv;
    @ViewInject(R.id.f_cusmanager_emp_tv)
    private TextView f_cusmanager_emp_tv;
    @ViewInject(R.id.f_cusmanager_tv)
    private TextView f_cusmanager_tv;//搜索框
    @ViewInject(R.id.f_cusmanager_delsearchdetail_iv)
    private ImageView f_cusmanager_delsearchdetail_iv;//清空搜索框
    //分配供销
    @ViewInject(R.id.f_cusmanager_separate_bt)
    private Button f_cusmanager_separate_bt;
    @ViewInject(R.id.f_cusmanager_separate_bt_rl)
    private RelativeLayout f_cusmanager_separate_bt_rl;//分配供销所在布局
    /**
     * Total record count from the last reply with records above zero, passed to
     * SetEmpForAllCusActivity; a reply with no records hides the button but leaves this value
     * unchanged.
     */
    private int cusnumbers = 0;

    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    /**
     * Handles clicks from the title bar, search box, assign button and the menu popup's backdrop;
     * screen must already exist, which initData ensures before setEvent's listeners can fire.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_cusmanager_back_iv://返回
                finish();
                break;
            case R.id.f_cusmanager_title_add://添加客户
                // Only one popup is shown at a time, so the filter popup is closed before the menu
                // toggles.
                if (screen.isShowing()) {
                    screen.dismiss();
                }
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                } else {
                    //展示popwindow
                    staticFunctions.showAsDropDown(mPopWindow, f_cusmanager_title_add, 0, 0);
                }
                break;
            case R.id.f_cusmanager_searchdetail_iv://更多选项
                if (screen.isShowing()) {
                    screen.dismiss();
                }
                // A new filter popup is built on every open so that it starts from the current
                // filter fields, employee and date ranges rather than from earlier selections.
                screen = new CustomermanagerActivityPopWindow(CustomermanagerActivity.this, status, contactStatus, contactResult, focusCus, callStatus,id,model,type,name,gjstae,ghend,baoyanstae,baoyanend);
                screen.setCustomermanagerActivityPopWindowConfirm(CustomermanagerActivity.this);
                screen.setModel(model,findViewById(R.id.f_cusmanager_searchdetail_rl),id);
                staticFunctions.showAsDropDown(screen, findViewById(R.id.f_cusmanager_searchdetail_rl), 0, 0);
                break;
            case R.id.f_cusmanager_tv://搜索框
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                if (screen.isShowing()) {
                    screen.dismiss();
                }
                // Request code 0 routes the chosen search terms back through onActivityResult,
                // which updates the box and reloads.
                Intent i = new Intent(CustomermanagerActivity.this, CustomerManagerSearchActivity.class);
                i.putExtra("cusNameOrPhone", cusNameOrPhone);
                i.putExtra("empNameOrPhone", empNameOrPhone);
                startActivityForResult(i, 0);
                break;
            case R.id.f_cusmanager_delsearchdetail_iv://清空搜索框
                // Clearing the search also replaces the filter popup with one from the no-argument
                // constructor; the filter fields themselves are untouched and still go into the
                // reload.
                cusNameOrPhone = "";
                empNameOrPhone = "";
                f_cusmanager_tv.setText("");
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                if (screen.isShowing()) {
                    screen.dismiss();
                }
                screen = new CustomermanagerActivityPopWindow(CustomermanagerActivity.this);
                screen.setCustomermanagerActivityPopWindowConfirm(CustomermanagerActivity.this);
                loadData(DOWN);
                break;
            case R.id.f_cusmanager_separate_bt://分配供销
                // Passes the current search, filters and total count so the assignment screen
                // covers the same customer set as the list; its result comes back under request
                // code 101.
                Intent intent = new Intent(this,SetEmpForAllCusActivity.class);
                intent.putExtra("activityBaseModel",model);
                intent.putExtra("cusNameOrPhone",cusNameOrPhone);
                intent.putExtra("empNameOrPhone",empNameOrPhone);
                intent.putExtra("status",status);
                intent.putExtra("contactStatus",contactStatus);
                intent.putExtra("contactResult",contactResult);
                intent.putExtra("focusCus",focusCus);
                intent.putExtra("cusnumbers",cusnumbers);
                intent.putExtra("callStatus",callStatus);
                intent.putExtra("id",id);
                // The tracking date range is sent under init-time keys when acType is 0 and
                // next-call-time keys otherwise, matching the date label chosen in
                // PopWindowConfirm.
                if(model.getAcType() == 0){
                    intent.putExtra("bInitTime",gjstae);
                    intent.putExtra("eInitTime",ghend);
                }else{
                    intent.putExtra("bNextCallTime",gjstae);
                    intent.putExtra("eNextCallTime",ghend);
                }

                intent.putExtra("bNextMainTime",baoyanstae);
                intent.putExtra("eNextMainTime",baoyanend);
                startActivityForResult(intent,101);
                break;
            // The menu popup fills the screen, so a tap on its backdrop layout closes it.
            case  R.id.pop_rl://popwindow布局点击隐藏
                mPopWindow.dismiss();
                break;
        }
    }

    /**
     * Employee id and name picked in the filter popup; an empty id means no employee filter and
     * drops the name from the follow-up chip.
     */
    private String id = "";
    private String name = "";
    /**
     * gjstae and ghend are the start and end of the date range sent as bInitTime/eInitTime or
     * bNextCallTime/eNextCallTime; an empty string leaves that end open.
     */
    private String gjstae = "";
    private String ghend = "";
    /**
     * baoyanstae and baoyanend are the range sent as bNextMainTime/eNextMainTime and shown as the
     * expected maintenance date chip.
     */
    private String baoyanstae = "";
    private String baoyanend = "";
    /**
     * Sets up the loading animation, the menu popup and the list; the adapter made here is what
     * initData hands the activity model to, so this must run first.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // A NullPointerException from an image without a drawable is swallowed so the screen still
        // opens.
        try {
            ( (AnimationDrawable)loading_iv.getDrawable()).start();
        } catch (NullPointerException e) {
        }
        //初始化popwindow
        initPopWindow();
        list_v = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        // Scrolling to the end calls loadMore and pulling down calls onRefresh; both end up in
        // loadData.
        ultimateRecyclerView.setOnLoadMoreListener(this);
        ultimateRecyclerView.setDefaultOnRefreshListener(this);
        // EMPTY_CLEAR_ALL is the library's empty-view mode; loadData shows or hides this view
        // after each successful reply.
        ultimateRecyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        ultimateRecyclerView.reenableLoadmore();
        adapter = new CustomermanagerULRVAdapter(this, list_v, false);
        ultimateRecyclerView.setAdapter(adapter);
    }

    /**
     * Reads the ActivityBaseModel extra that every request and child screen needs and finishes the
     * screen when it is absent or of another type.
     */
    @Override
    protected void initData() {
        // This replaces the list the adapter was built with; each successful load passes list_v to
        // adapter.setList, so the adapter follows the new list.
        list_v = new ArrayList<>();
        model = new ActivityBaseModel();
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        Serializable sModel = b.getSerializable("activityBaseModel");
        if (sModel != null && sModel instanceof ActivityBaseModel) {
            this.model = (ActivityBaseModel) sModel;
            adapter.setActivityBaseModel(model);
        } else {
            finish();
        }
        // The filter popup must exist before any click handler calls screen.isShowing.
        screen = new CustomermanagerActivityPopWindow(CustomermanagerActivity.this);
        screen.setCustomermanagerActivityPopWindowConfirm(CustomermanagerActivity.this);
        onRefresh();
    }

    @Override
    protected void setEvent() {
        f_cusmanager_separate_bt.setOnClickListener(this);//分配供销
        f_cusmanager_back_iv.setOnClickListener(this);//返回
        f_cusmanager_title_add.setOnClickListener(this);//添加客户
        f_cusmanager_searchdetail_iv.setOnClickListener(this);//更多选项
        f_cusmanager_tv.setOnClickListener(this);//搜索框
        f_cusmanager_delsearchdetail_iv.setOnClickListener(this);//清空搜索框

        // The clear icon is visible exactly while the search box holds text; onClick and
        // onActivityResult change that text, and this watcher follows.
        f_cusmanager_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    f_cusmanager_delsearchdetail_iv.setVisibility(View.VISIBLE);
                }else{
                    f_cusmanager_delsearchdetail_iv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        loadData(DOWN);
    }


    /**
     * The item counts are ignored; haveMoreData alone decides, so no request is sent after the
     * last page or after a failed first load.
     */
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        if (haveMoreData) {
            loadData(UP);
        }
    }


    /**
     * Loads one page for the current search and filters; DOWN replaces the list with page 1 and UP
     * appends the page numbered pageIndex.
     */
    private void loadData(final int type) {
        //正在加载数据中：返回/正在刷新中：停止刷新
        if (isloadingData) {
            // A refresh that arrives while a request is running is queued and starts once that
            // request finishes. Its spinner is stopped until then.
            if (type == DOWN) {
                // Example: a pull-to-refresh during a page 2 load sets this flag; when page 2
                // finishes, onFinished runs loadData(DOWN) and page 1 replaces the list. An UP
                // request during a load is dropped.
                reloadPending = true;
                // Posting to the view queues the spinner change on the UI thread after any pending
                // layout work.
                ultimateRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ultimateRecyclerView.setRefreshing(false);
                    }
                });
            }
            return;
        }
        // Set before the request so a second call before its reply returns at the guard above.
        isloadingData = true;


        //刷新时从第一页加载
        if (type == DOWN) {
            // A refresh always restarts from the first page, so later loadMore calls count up from
            // 1 again.
            pageIndex = 1;
            ultimateRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    ultimateRecyclerView.setRefreshing(true);
                }
            });
        }

        // All filter fields are read at this moment, so callers must update them before calling
        // loadData.
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.get_getactivitycus(ContextData.getToken(), model.getId(), cusNameOrPhone, empNameOrPhone, status, contactStatus, contactResult, focusCus, callStatus, pageIndex, pageSize,id,model.getAcType(),gjstae,ghend,baoyanstae,baoyanend), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("result_cusList", result);
                ResultOfListResultOfMangerCustomerModel resultOfMangerCustomerModel = JsonParser.getJSONObject(result, ResultOfListResultOfMangerCustomerModel.class);
                if (resultOfMangerCustomerModel.isSuccess()) {
                    ListResultOfMangerCustomerModel listResultOfMangerCustomerModel = resultOfMangerCustomerModel.getData();
                    // The assign button appears only when the reply reports at least one record;
                    // its text carries the count, e.g. 37 records give "共37条线索，立即分配".
                    if(listResultOfMangerCustomerModel.getRecords()!=null&&listResultOfMangerCustomerModel.getRecords()>0){
                        //存储cusnumbers
                        f_cusmanager_separate_bt.setText("共"+listResultOfMangerCustomerModel.getRecords()+"条线索，立即分配");
                        cusnumbers = listResultOfMangerCustomerModel.getRecords();
                        f_cusmanager_separate_bt_rl.setVisibility(View.VISIBLE);
                    }else{
                        f_cusmanager_separate_bt_rl.setVisibility(View.GONE);
                    }

                    final List<MangerCustomerModel> l_data = listResultOfMangerCustomerModel.getData();
                    f_cusmanager_cus_tv.setText("客户(" + resultOfMangerCustomerModel.getData().getRecords() + ")");
                    // A non-empty message stored under this key is shown on the banner for about
                    // two seconds; the key is then cleared, so the message appears once.
                    final SharedPreferences sp = getSharedPreferences("user_pref",0);
                    String msg = sp.getString("UserInfoModel_NEW_CUS_MSG", "");
                    if (!TextUtils.isEmpty(msg)) {
                        // The sleep runs on a worker thread so the UI thread is not blocked; both
                        // view changes and the preference write go back through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        f_cusmanager_new_customer_tv.setVisibility(View.VISIBLE);
                                        f_cusmanager_new_customer_tv.setText(msg);
                                    }
                                });
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        f_cusmanager_new_customer_tv.setVisibility(View.GONE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("UserInfoModel_NEW_CUS_MSG","");
                                        editor.commit();
                                    }
                                });
                            }
                        }).start();

                    }
                    // Case 1 and case 2 are the values of DOWN and UP.
                    switch (type) {
                        case 1:
                            ultimateRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ultimateRecyclerView.setRefreshing(false);
                                }
                            });
                            //若是刷新页面时，则数据要清空
                            list_v.clear();
                            list_v.addAll(l_data);
                            break;
                        case 2:
                            list_v.addAll(l_data);
                            break;
                    }
                    //是否可以加载
                    if (resultOfMangerCustomerModel.getData().getPageIndex() < resultOfMangerCustomerModel.getData().getPageCount()) {
                        pageIndex++;
                        haveMoreData = true;
                    } else {
                        haveMoreData = false;
                    }
                    //设置数据，展示
                    adapter.setList(list_v);
                    adapter.notifyDataSetChanged();
                    if (list_v.size() > 0) {
                        ultimateRecyclerView.hideEmptyView();
                    } else {
                        ultimateRecyclerView.showEmptyView();
                    }
                }else{
                    // A reply marked unsuccessful leaves the list and paging as they were and only
                    // stops a refresh spinner.
                    if (type == 1) {
                        ultimateRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                ultimateRecyclerView.setRefreshing(false);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("result_cusList_ex", ex.toString());
                if (type == 1) {
                    ultimateRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            ultimateRecyclerView.setRefreshing(false);
                        }
                    });
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // isloadingData is cleared only here, so loadData stays blocked until this callback
            // runs; a queued refresh then starts immediately.
            @Override
            public void onFinished() {
                isloadingData = false;
                if (reloadPending) {
                    reloadPending = false;
                    loadData(DOWN);
                }
            }
        });
    }


    /**
     * Request code 0 returns from the search screen; code 101 returns from the add, batch and
     * assign screens and triggers a refresh plus a broadcast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //模糊搜索回调
        if (resultCode == RESULT_OK && requestCode == 0) {
            empNameOrPhone = data.getStringExtra("empNameOrPhone");
            cusNameOrPhone = data.getStringExtra("cusNameOrPhone");
            // The box shows the employee term when one was returned and the customer term
            // otherwise, so only one of the two is visible at a time.
            if (TextUtils.isEmpty(empNameOrPhone)) {
                f_cusmanager_tv.setText("客户：" + cusNameOrPhone);
            } else {
                f_cusmanager_tv.setText("邀约人：" + empNameOrPhone);
            }
            // The filter popup is rebuilt from scratch here, as with the clear button, while the
            // filter fields keep their values.
            screen = new CustomermanagerActivityPopWindow(CustomermanagerActivity.this);
            screen.setCustomermanagerActivityPopWindowConfirm(CustomermanagerActivity.this);
            loadData(DOWN);
        }
        //更改信息回调
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Changes made on the child screen are picked up by reloading page 1.
            onRefresh();
            //计算到店情况广播
            Intent intent = new Intent();
            intent.setAction("android.guestcount.choice.action");
            sendBroadcast(intent);
        }
    }

    //初始化popwindow
    private void initPopWindow() {
        //获取popwindow视图
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cusintent_layout, null);
        //添加对应视图到popwindow
        mPopWindow = new PopupWindow(view);
        // Full-screen size lets the backdrop layout catch taps outside the list, which onClick
        // turns into a dismiss.
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //添加listview到popwindow
        listView = view.findViewById(R.id.pop_eventoffer_lv);
        pop_data.add("添加客户");
        pop_data.add("批量处理");
        //添加数据到适配器
        PopUpWindowAdapter adapter = new PopUpWindowAdapter(pop_data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        RelativeLayout rl = view.findViewById(R.id.pop_rl);
        rl.setOnClickListener(this);
    }

    /**
     * position follows pop_data's order, so the two cases must move together with the labels added
     * in initPopWindow.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://添加客户
                //传递活动参数
                Bundle bundle_addcust = new Bundle();
                bundle_addcust.putSerializable("activityBaseModel", model);
                Intent intent_addcust = new Intent(CustomermanagerActivity.this, AddCusActivity.class);
                intent_addcust.putExtras(bundle_addcust);
                // Request code 101 makes a successful return refresh this list.
                startActivityForResult(intent_addcust, 101);
                mPopWindow.dismiss();
                break;
            case 1://客户分配
                // Only the rows loaded so far are handed on, not every record the server reported;
                // with nothing loaded, a toast is shown instead.
                if (list_v.size() > 0) {
                    //传递列表数据
                    listResultOfMangerCustomerModel = new ListResultOfMangerCustomerModel();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("activityBaseModel", model);
                    listResultOfMangerCustomerModel.setData(list_v);
                    bundle.putSerializable("listResultOfMangerCustomerModel", listResultOfMangerCustomerModel);
                    Intent intent = new Intent(CustomermanagerActivity.this, CustomerSeparateActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                } else {
                    Toast.makeText(getApplicationContext(), "无可编辑客户", Toast.LENGTH_SHORT).show();
                }
                mPopWindow.dismiss();
                break;
        }
    }

    private ListResultOfMangerCustomerModel listResultOfMangerCustomerModel;
    @ViewInject(R.id.scrollView)
    HorizontalScrollView scrollView;
    @ViewInject(R.id.zhuangtai_ll)
    LinearLayout zhuangtai_ll;
    @ViewInject(R.id.zhuangtai_mage)
    ImageView zhuangtai_mage;
    @ViewInject(R.id.zhuangtai_tv)
    TextView zhuangtai_tv;
    @ViewInject(R.id.genjin_ll)
    LinearLayout genjin_ll;
    @ViewInject(R.id.genjin_mage)
    ImageView genjin_mage;
    @ViewInject(R.id.genjin_tv)
    TextView genjin_tv;
    @ViewInject(R.id.guanzhu_ll)
    LinearLayout guanzhu_ll;
    @ViewInject(R.id.guanzhu_mage)
    ImageView guanzhu_mage;
    @ViewInject(R.id.guanzhu_tv)
    TextView guanzhu_tv;
    @ViewInject(R.id.gjdate_ll)
    LinearLayout gjdate_ll;
    @ViewInject(R.id.gjdate_mage)
    ImageView gjdate_mage;
    @ViewInject(R.id.gjdate_tv)
    TextView gjdate_tv;
    @ViewInject(R.id.genjindate_ll)
    LinearLayout genjindate_ll;
    @ViewInject(R.id.genjindate_mage)
    ImageView genjindate_mage;
    @ViewInject(R.id.genjindate_tv)
    TextView genjindate_tv;
    @ViewInject(R.id.f_cusmanager_new_customer_tv)
    private TextView f_cusmanager_new_customer_tv;

    /**
     * Passed unchanged to the filter popup's constructor; PopWindowConfirm receives thistype but
     * does not store it.
     */
    private int type = 5;
    /**
     * Filter popup; it calls PopWindowConfirm when the user confirms, and is replaced on each
     * open, after a search and after a clear.
     */
    private CustomermanagerActivityPopWindow screen;
    /**
     * Stores the confirmed filters, rebuilds the chip bar from them and reloads from page 1; an
     * empty thisid clears both id and name.
     */
    @Override
    public void PopWindowConfirm(Integer thisstatus, Integer thiscontactStatus, Integer thiscontactResult, Integer thisfocusCus, Integer thiscallStatus,String thisid,String thisname, int thistype,String Thisgjstae,String Thisghend,String Thisbaoyanstae,String Thisbaoyanend) {
        status = thisstatus;
        contactStatus = thiscontactStatus;
        contactResult = thiscontactResult;
        focusCus = thisfocusCus;
        callStatus = thiscallStatus;
        gjstae=Thisgjstae;
        ghend=Thisghend;
        baoyanstae=Thisbaoyanstae;
        baoyanend=Thisbaoyanend;
        if(!thisid.equals("")){
            id=thisid;
            name=thisname;
        }else{
            id="";
            name="";
        }
        // The chip bar is shown first and hidden again at the end if every filter turns out empty.
        scrollView.setVisibility(View.VISIBLE);
        if (status == null) {
            zhuangtai_ll.setVisibility(View.GONE);
        } else if (status == 1) {
            zhuangtai_tv.setText("未分配");
            zhuangtai_ll.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            zhuangtai_tv.setText("已分配");
            zhuangtai_ll.setVisibility(View.VISIBLE);
        }
        // Accept and decline wording depends on the activity type: acType 0 uses invitation
        // wording, any other value uses solicitation wording.
        String textfont="应邀参加";
        String textfontg="拒绝参加";
        if(model.getAcType()==0){
            textfont="应邀参加";
            textfontg="拒绝参加";
        }else{
            textfont="招揽成功";
            textfontg="招揽失败";
        }
        // Only six follow-up combinations produce a chip; e.g. contactStatus 1, contactResult 2
        // and callStatus null shows the decline wording, followed by "：" and the name when an
        // employee is chosen. Any other combination leaves the chip as it was.
        if (contactStatus==null&&contactResult==null&&callStatus==null) {
            genjin_ll.setVisibility(View.GONE);
        } else if (contactStatus==0&&contactResult==null&&callStatus==null) {
            genjin_ll.setVisibility(View.VISIBLE);
            genjin_tv.setText("未邀约");
            Log.e("Tgae","xxxx");
        } else if (contactStatus==1&&contactResult==null&&callStatus==0) {
            genjin_ll.setVisibility(View.VISIBLE);
            genjin_tv.setText("未接通");
        } else if (contactStatus==1&&contactResult==2&&callStatus==null) {
            genjin_ll.setVisibility(View.VISIBLE);
            if(id.equals("")){
                genjin_tv.setText(textfontg);
            }else{
                genjin_tv.setText(textfontg+"："+name);
            }
        } else if (contactStatus==1&&contactResult==0&&callStatus==1) {
            genjin_ll.setVisibility(View.VISIBLE);
            if(id.equals("")){
                genjin_tv.setText("待定");
            }else{
                genjin_tv.setText("待定："+name);
            }
        } else if (contactStatus==1&&contactResult==1&&callStatus==null) {
            genjin_ll.setVisibility(View.VISIBLE);
            if(id.equals("")){
                genjin_tv.setText(textfont);
            }else{
                genjin_tv.setText(textfont+"："+name);
            }
        }
        if (focusCus==null) {
            guanzhu_ll.setVisibility(View.GONE);
        } else if (focusCus==1) {
            guanzhu_ll.setVisibility(View.VISIBLE);
            guanzhu_tv.setText("重点关注：是");
        } else if (focusCus==0) {
            guanzhu_ll.setVisibility(View.VISIBLE);
            guanzhu_tv.setText("重点关注：否");
        }

        // One open end gives a one-sided label: only an end date reads "before end", only a start
        // reads "after start", both read "start-end".
        if (TextUtils.isEmpty(gjstae)&&TextUtils.isEmpty(ghend)) {
            genjindate_ll.setVisibility(View.GONE);
        }else{
            String datefont="";
            if(model.getAcType()==0){
                datefont="建档日期";
            }else{
                datefont="下次跟进日期";
            }
            genjindate_ll.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(gjstae)){
                genjindate_tv.setText(datefont+"："+ghend+"之前");
            }else if(ghend.equals("")){
                genjindate_tv.setText(datefont+"："+gjstae+"之后");
            }else{
                genjindate_tv.setText(datefont+"："+gjstae+"-"+ghend);
            }
        }
        if (TextUtils.isEmpty(baoyanstae)&&TextUtils.isEmpty(baoyanend)) {
            baoyandate_ll.setVisibility(View.GONE);
        }else{
            baoyandate_ll.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(baoyanstae)){
                baoyandate_tv.setText("预计保养日期："+baoyanend+"之前");
            }else if(TextUtils.isEmpty(baoyanend)){
                baoyandate_tv.setText("预计保养日期："+baoyanstae+"之后");
            }else{
                baoyandate_tv.setText("预计保养日期："+baoyanstae+"-"+baoyanend);
            }
        }
        // The filter icon is set to its active image and switched back below only when no filter,
        // employee or date remains.
        f_cusmanager_searchdetail_iv.setImageResource(R.mipmap.shaixuantrue);
        if(status==null&&contactStatus==null&&contactResult==null&&callStatus==null&&id.equals("")&&focusCus==null&&baoyanstae.equals("")&&baoyanend.equals("")&&gjstae.equals("")&&ghend.equals("")) {
            scrollView.setVisibility(View.GONE);
            f_cusmanager_searchdetail_iv.setImageResource(R.mipmap.shaixuan);
        }
        // The chip text is set before the reload so the bar matches the request that is sent.
        loadData(DOWN);
    }

    @ViewInject(R.id.baoyandate_ll)
    LinearLayout baoyandate_ll;
    @ViewInject(R.id.baoyandate_mage)
    ImageView baoyandate_mage;
    @ViewInject(R.id.baoyandate_tv)
    TextView baoyandate_tv;
    /**
     * Close icons on the chips, bound through the xUtils Event annotation; each clears one filter
     * group, hides its chip and reloads page 1.
     */
    @Event(value = {R.id.baoyandate_mage,R.id.genjin_mage,R.id.guanzhu_mage,R.id.genjin_mage,R.id.zhuangtai_mage,R.id.genjindate_mage})
    private void onClickc(View view) {
        switch (view.getId()) {
            case R.id.zhuangtai_mage://状态取消
                // The field is cleared before loadData because the request reads the fields at
                // call time.
                status = null;
                zhuangtai_ll.setVisibility(View.GONE);
                loadData(DOWN);
                // Once the last filter is removed, the bar hides and the icon returns to its
                // inactive image.
                if(status==null&&contactStatus==null&&contactResult==null&&callStatus==null&&id.equals("")&&focusCus==null&&baoyanstae.equals("")&&baoyanend.equals("")&&gjstae.equals("")&&ghend.equals("")) {
                    scrollView.setVisibility(View.GONE);
                    f_cusmanager_searchdetail_iv.setImageResource(R.mipmap.shaixuan);
                }
                break;
            case R.id.genjin_mage://跟进状态取消
                // Clearing follow-up also drops the employee, since its name only appears inside
                // this chip; name itself is left as is.
                contactStatus = null;
                contactResult = null;
                callStatus = null;
                id="";
                genjin_ll.setVisibility(View.GONE);
                loadData(DOWN);
                if(status==null&&contactStatus==null&&contactResult==null&&callStatus==null&&id.equals("")&&focusCus==null&&baoyanstae.equals("")&&baoyanend.equals("")&&gjstae.equals("")&&ghend.equals("")) {
                    scrollView.setVisibility(View.GONE);
                    f_cusmanager_searchdetail_iv.setImageResource(R.mipmap.shaixuan);
                }
                break;
            case R.id.guanzhu_mage://关注状态取消
                focusCus = null;
                guanzhu_ll.setVisibility(View.GONE);
                loadData(DOWN);
                if(status==null&&contactStatus==null&&contactResult==null&&callStatus==null&&id.equals("")&&focusCus==null&&baoyanstae.equals("")&&baoyanend.equals("")&&gjstae.equals("")&&ghend.equals("")) {
                    scrollView.setVisibility(View.GONE);
                    f_cusmanager_searchdetail_iv.setImageResource(R.mipmap.shaixuan);
                }
                break;
            case R.id.genjindate_mage:
                gjstae="";
                ghend="";
                genjindate_ll.setVisibility(View.GONE);
                loadData(DOWN);
                if(status==null&&contactStatus==null&&contactResult==null&&callStatus==null&&id.equals("")&&focusCus==null&&baoyanstae.equals("")&&baoyanend.equals("")&&gjstae.equals("")&&ghend.equals("")) {
                    scrollView.setVisibility(View.GONE);
                    f_cusmanager_searchdetail_iv.setImageResource(R.mipmap.shaixuan);
                }
                break;
            case R.id.baoyandate_mage:
                baoyanstae="";
                baoyanend="";
                baoyandate_ll.setVisibility(View.GONE);
                loadData(DOWN);
                if(status==null&&contactStatus==null&&contactResult==null&&callStatus==null&&id.equals("")&&focusCus==null&&baoyanstae.equals("")&&baoyanend.equals("")&&gjstae.equals("")&&ghend.equals("")) {
                    scrollView.setVisibility(View.GONE);
                    f_cusmanager_searchdetail_iv.setImageResource(R.mipmap.shaixuan);
                }
                break;
        }
    }
    /**
     * Back first closes the menu popup, then the filter popup, and returns true when one was
     * closed; false leaves the back press to the base class.
     */
    @Override
    protected boolean onBackPressedByBaseActivity() {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            return true;
        } else if (screen.isShowing()) {
            screen.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
