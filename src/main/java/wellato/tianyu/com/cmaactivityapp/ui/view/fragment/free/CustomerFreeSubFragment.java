/*
 * Shows one page-by-page customer list for an activity and lets the user filter it through a
 * search screen. init finds the views, and initRecycleView builds the adapter and starts the first
 * refresh. Pull-to-refresh (onRefresh) and scrolling to the end (loadMore) both go through
 * loadData. loadData sends the shared apiCusParaModel filter with pageIndex and PAGESIZE, then
 * replaces or appends rows in data. Search results come back through onActivityResult into
 * setData, which stores the new filter, shows it in the search bar and reloads from page 1. After
 * each successful load, the server's record count goes to the static callback or, failing that, to
 * the parent CustomerFragment.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseFragment;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.NewCustomerListULAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.ApiCusParaModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListResultOfApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.SearchCustomerActivity;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CustomerFreeSubFragment extends BaseFragment implements UltimateRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view, then xUtils fills the @ViewInject fields from it.
        // initData and the load callbacks use loading_iv and loading_v, so they depend on this
        // injection.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        return view;
    }

    /**
     * Static, so every instance shares it and each newInstance call replaces it. When it is null,
     * loadData reports the count to the parent fragment instead.
     */
    private static MainFragmentCallBack mainFragmentCallBack;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * DOWN means refresh and UP means load more. The switch in loadData's success callback matches
     * the literals 0x01 and 0x02, so these values must stay as they are.
     */
    private static int DOWN = 0x01;
    private static int UP = 0x02;
    private NewCustomerListULAdapter adapter;
    private List<ApiCustomerModel> data;
    private ImageView fragment_main_empty_view_iv;
    private TextView fragment_main_empty_view_tv;
    private UltimateRecyclerView ultimateRecyclerView;
    private RelativeLayout fragment_main_empty_view;
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and it only advances after a
     * successful response that reports more pages.
     */
    private int pageIndex = 1;
    private final int PAGESIZE = 10;
    /**
     * Set after each successful load from the server's page info. It gates loadMore, so no further
     * page is asked for once the last page has arrived.
     */
    private boolean haveMoreData = false;
    /**
     * Customer type read from the arguments, or -1 when none was given. It goes into every request
     * and callback, and choosing the empty layout and the custom empty view depends on whether it
     * is -1.
     */
    private int anInt;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout ll_search;
    private TextView tv_search;
    /**
     * True while a request is in flight; only onFinished sets it back to false. loadData drops any
     * call made while it is true.
     */
    private Boolean isloadingData = false;
    private View loadMoreView;
    /**
     * When true, an empty result shows the fragment's own empty view in place of the list. setData
     * only sets it for type -1 with a non-blank filter.
     */
    private boolean isNeedResetEmptyView = false;
    private final int REQUSET_CODE = 10020;

    private Data datas;


    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.guanzhu_tv)
    TextView guanzhu_tv;
    @ViewInject(R.id.guanzhu_mage)
    ImageView guanzhu_mage;
    @ViewInject(R.id.guanzhu_ll)
    LinearLayout guanzhu_ll;
    @ViewInject(R.id.name_tv)
    TextView name_tv;
    LinearLayout yaoyue_ll;


    public CustomerFreeSubFragment() {
    }

    /**
     * The type and activity go into the arguments bundle, where init and loadData read them back.
     * The callback is stored statically rather than in the bundle.
     */
    public static CustomerFreeSubFragment newInstance(int customerType, ActivityBaseModel activityBaseModel, MainFragmentCallBack fragmentCallBack) {
        mainFragmentCallBack = fragmentCallBack;
        CustomerFreeSubFragment fragment = new CustomerFreeSubFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, customerType);
        args.putSerializable(ARG_PARAM1, activityBaseModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The search bar opens the search screen for a result under REQUSET_CODE. Tapping the
        // empty view's image or text retries with a full refresh.
        switch (v.getId()) {
            case R.id.fragment_main_search_ll:
                Intent intent = new Intent(getmActivity(), SearchCustomerActivity.class);
                startActivityForResult(intent, REQUSET_CODE);
                break;
            case R.id.fragment_main_empty_view_iv:
            case R.id.fragment_main_empty_view_tv:
                onRefresh();
                break;
        }
    }

    public void setDatas(Data datas) {
        this.datas = datas;

    }

    public static final int REQUST_CODE_MAIN = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the search screen is handled. Its "apiCusParaModel" extra
        // becomes the new filter.
        if (requestCode == REQUSET_CODE && resultCode == Activity.RESULT_OK) {
            ApiCusParaModel apiCusParaModel = (ApiCusParaModel) data.getSerializableExtra("apiCusParaModel");
            Log.e("Tage", apiCusParaModel.toString());
            setData(apiCusParaModel);

        }
    }

    public void setData(ApiCusParaModel apiCusParaModel) {
        // tv_search is only set once init has run. Before that, the whole call is ignored and the
        // filter is neither stored nor passed on.
        if (tv_search != null) {
            this.apiCusParaModel = apiCusParaModel;
            datas.setdata(apiCusParaModel);
            String guanzhu = "";
            // A null focus flag becomes "", which matches neither case, so no focus label is
            // shown. Any value other than "0" or "1" behaves the same way.
            switch (apiCusParaModel.getFocusCus() != null ? apiCusParaModel.getFocusCus() : "") {
                case "0":
                    guanzhu = "\u975e\u91cd\u70b9\u5ba2\u6237";
                    //非关注客户
                    break;
                case "1":
                    //关注客户
                    guanzhu = "\u91cd\u70b9\u5ba2\u6237";
                    break;
            }
            // Each non-empty part is followed by one space. For example, name "A", no phone, flag
            // "1" and no contact gives "A " plus the "1" label and a space.
            tv_search.setText((TextUtils.isEmpty(apiCusParaModel.getCusName()) ? "" : apiCusParaModel.getCusName() + " ")
                    +
                    (TextUtils.isEmpty(apiCusParaModel.getPhone()) ? "" : apiCusParaModel.getPhone() + " ")
                    +
                    (TextUtils.isEmpty(guanzhu) ? "" : guanzhu + " ")
                    +
                    (TextUtils.isEmpty(apiCusParaModel.getContactEmpName()) ? "" : apiCusParaModel.getContactEmpName() + " "
                    ));
            // Removing the spaces means a bar made only of separators counts as blank. The custom
            // empty view is then used only for the untyped list (-1) with a real filter.
            if (anInt == -1 && !TextUtils.isEmpty(tv_search.getText().toString().replace(" ", ""))) {
                isNeedResetEmptyView = true;
            } else {
                isNeedResetEmptyView = false;
            }
            onRefresh();
        }
    }

    public interface Data {
        void setdata(ApiCusParaModel apiCusParaModel);
    }

    @Override
    public void loadMore(int itemsCount, final int maxLastVisibleItem) {
        // Requests the next page only if the last successful load reported more pages. Otherwise
        // the scroll-end event is ignored.
        if (haveMoreData) {
            loadData(UP);
        }
    }

    @Override
    public void onRefresh() {

        loadData(DOWN);
    }

    @Override
    protected void init(View view) {
        // Read before initRecycleView, because that method uses anInt to choose the empty layout.
        anInt = getArguments().getInt(ARG_PARAM2, -1);
        tv_search = view.findViewById(R.id.fragment_main_search_tv);
        ll_search = view.findViewById(R.id.fragment_main_search_ll);
        ll_search.setOnClickListener(this);
        ultimateRecyclerView = view.findViewById(R.id.fragment_main_ul);
        fragment_main_empty_view = view.findViewById(R.id.fragment_main_empty_view);
        fragment_main_empty_view_iv = view.findViewById(R.id.fragment_main_empty_view_iv);
        fragment_main_empty_view_iv.setOnClickListener(this);
        fragment_main_empty_view_tv = view.findViewById(R.id.fragment_main_empty_view_tv);
        fragment_main_empty_view_tv.setOnClickListener(this);
        initRecycleView();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shows the full-screen loading overlay with its animation. Every load callback (success,
        // error, cancel) and a skipped loadData call hide it again.
        loading_v.setVisibility(View.VISIBLE);
        ((Animatable) loading_iv.getDrawable()).start();
    }

    private void initRecycleView() {
        data = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getmActivity());
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.setOnLoadMoreListener(this);
        // The untyped list (-1) gets a different empty layout from typed lists.
        if (anInt == -1) {
            ultimateRecyclerView.setEmptyView(R.layout.empty_view_mainactivity_bottom, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        } else {
            ultimateRecyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        }
        ultimateRecyclerView.reenableLoadmore();
        // The adapter holds the same data list that loadData clears and fills. setList in the
        // success callback passes it again before notifying.
        adapter = new NewCustomerListULAdapter(data, getmActivity(), ((ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1)));
        ultimateRecyclerView.setAdapter(adapter);
        adapter.setOnclick(new NewCustomerListULAdapter.onclick() {
            @Override
            public void onclic() {

            }
        });
        // The first page loads as soon as the list is set up, using whatever filter
        // apiCusParaModel holds at that moment.
        onRefresh();
    }


    @Override
    protected int setView() {
        return R.layout.fragment_main;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("Tage", "cccc");
    }

    /**
     * The one filter object sent with every request. setData replaces it, and loadData writes the
     * activity id and type into it before each call.
     */
    ApiCusParaModel apiCusParaModel = new ApiCusParaModel();

    /**
     * 读取数据
     *
     * @param loadType 读取类型：向下（刷新），向上（加载更多）
     */
    private void loadData(final int loadType) {
        // Only one request runs at a time. A call made meanwhile goes to the else branch, which
        // only clears the loading indicators.
        if (!isloadingData) {
            isloadingData = true;
            // Saved so a failed or errored request can roll pageIndex back, for example after a
            // refresh had already reset it to 1.
            final int lastPageIndex = pageIndex;
            if (loadType == DOWN) {
                // A refresh always asks for page 1. Posting setRefreshing to the view's queue runs
                // it once the view has been laid out.
                pageIndex = 1;
                ultimateRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ultimateRecyclerView.setRefreshing(true);
                    }
                });

            }
            // The activity id and type come from the arguments on each call, so every request
            // carries them whatever the filter holds.
            ActivityBaseModel activityBaseModel = ((ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1));
            apiCusParaModel.setActivityID(activityBaseModel.getId());
            apiCusParaModel.setAcType(activityBaseModel.getAcType());
            HttpLoadUtils.HttpPostLoad(getmActivity(), XhttpRequstParamsUtils.getCustomerListParams_new(ContextData.getToken(), pageIndex, PAGESIZE, anInt, apiCusParaModel), new HttpLoadUtils.CallBack() {
                @Override
                public void onSuccess(final String result) {
                    Log.e("Tage", "xxxss" + result);
                    ((Animatable) loading_iv.getDrawable()).stop();
                    loading_v.setVisibility(View.GONE);
                    Log.d("getCustomerListParams_r", result);
                    // The parent's swipe indicator is stopped in every callback. This cast assumes
                    // the parent is a CustomerFragment.
                    if (getParentFragment() != null)
                        ((CustomerFragment) getParentFragment()).swif.setRefreshing(false);
                    ResultOfListResultOfApiCustomerModel resultOfListApiCustomer = JsonParser.getJSONObject(result, ResultOfListResultOfApiCustomerModel.class);
                    if (resultOfListApiCustomer.isSuccess()) {
                        List<ApiCustomerModel> temp = resultOfListApiCustomer.getData().getData();
                        // A refresh replaces the list with the new page; a load-more appends it.
                        switch (loadType) {
                            case 0x01:
                                ultimateRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ultimateRecyclerView.setRefreshing(false);
                                    }
                                });
                                data.clear();
                                data.addAll(temp);
                                break;

                            case 0x02:
                                data.addAll(temp);
                                break;
                        }

                        // Example: page 1 of 3 moves pageIndex to 2 and allows loadMore. Page 3 of
                        // 3 leaves pageIndex at 3 and blocks further loads.
                        if (resultOfListApiCustomer.getData().getPageIndex() < resultOfListApiCustomer.getData().getPageCount()) {
                            pageIndex++;

                            haveMoreData = true;
                        } else {

                            haveMoreData = false;
                        }

                        adapter.setList(data);
                        adapter.notifyDataSetChanged();
                        // Passes the server's total record count (not the size of this page) with
                        // the list type, so the receiver can tell the lists apart.
                        if (mainFragmentCallBack != null) {
                            mainFragmentCallBack.callBack(resultOfListApiCustomer.getData().getRecords(), anInt);
                        } else {
                            MainFragmentCallBack parentCallBack = (CustomerFragment) getParentFragment();
                            if (parentCallBack != null)
                                parentCallBack.callBack(resultOfListApiCustomer.getData().getRecords(), anInt);
                        }
                        // With rows, both empty views are hidden. With none, the list's own empty
                        // view always shows, and the custom view is also shown over it only when
                        // setData asked for it.
                        if (data.size() > 0) {
                            ultimateRecyclerView.hideEmptyView();
                            fragment_main_empty_view.setVisibility(View.GONE);
                            ultimateRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            if (isNeedResetEmptyView) {
                                ultimateRecyclerView.setVisibility(View.GONE);
                                fragment_main_empty_view.setVisibility(View.VISIBLE);
                            } else {
                                fragment_main_empty_view.setVisibility(View.GONE);
                                ultimateRecyclerView.setVisibility(View.VISIBLE);
                            }
                            ultimateRecyclerView.showEmptyView();
                        }


                    } else {
                        // An unsuccessful response keeps the current rows and restores the page
                        // number, so the same page is asked for again next time.
                        pageIndex = lastPageIndex;
                        if (loadType == DOWN)
                            ultimateRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ultimateRecyclerView.setRefreshing(false);
                                }
                            });
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ((Animatable) loading_iv.getDrawable()).stop();
                    loading_v.setVisibility(View.GONE);
                    if (getParentFragment() != null)
                        ((CustomerFragment) getParentFragment()).swif.setRefreshing(false);
                    Log.d("getCustomerListParams_e", ex.toString());
                    // Restoring the page here means a refresh that fails keeps the page number
                    // from before it.
                    pageIndex = lastPageIndex;
                    if (loadType == DOWN)
                        ultimateRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                ultimateRecyclerView.setRefreshing(false);
                            }
                        });
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    ((Animatable) loading_iv.getDrawable()).stop();
                    loading_v.setVisibility(View.GONE);
                    Log.d("getCustomerListParams_c", cex.toString());
                    if (getParentFragment() != null)
                        ((CustomerFragment) getParentFragment()).swif.setRefreshing(false);
                    if (loadType == DOWN)
                        ultimateRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                ultimateRecyclerView.setRefreshing(false);
                            }
                        });
                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel, so the in-flight flag is always cleared
                    // and the next load can proceed.
                    isloadingData = false;

                }
            });

        } else {
            ((Animatable) loading_iv.getDrawable()).stop();
            // A skipped call still clears the spinners, so a pull-to-refresh made during a load
            // does not stay stuck in the refreshing state.
            loading_v.setVisibility(View.GONE);
            if (loadType == DOWN)
                ultimateRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ultimateRecyclerView.setRefreshing(false);
                    }
                });
        }
    }

    /**
     * Gets the total record count and list type after each successful load. The parent
     * CustomerFragment is cast to this type when no static callback is set.
     */
    interface MainFragmentCallBack {
        void callBack(int allSize, int listType);
    }

}
