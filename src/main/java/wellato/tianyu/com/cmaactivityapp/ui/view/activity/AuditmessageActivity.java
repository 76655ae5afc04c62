package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.AuditmessageAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.AppJoinApplyModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.ResultOfListResultOfAppJoinApplyListModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Paged list of join applications to audit. Pulling down reloads page 1, and scrolling to the end
 * appends the next page.
 */
@ContentView(R.layout.activity_auditmessage)
public class AuditmessageActivity extends BaseActivity implements com.marshalchen.ultimaterecyclerview.UltimateRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.savr)
    TextView savr;
    @ViewInject(R.id.f_cusmanager_ulrv)
    UltimateRecyclerView ultimateRecyclerView;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    /**
     * Page size sent to the server. pageIndex is 1-based and always points at the next page to
     * request.
     */
    private final int pageSize = 10;
    private boolean haveMoreData = false;
    /**
     * Allows only one list request at a time. It is reset only in onFinished, which runs after
     * success, error or cancel.
     */
    private Boolean isloadingData = false;
    private int pageIndex = 1;
    /**
     * These must stay 2 and 1, because onSuccess switches on the literals 2 and 1, not on these
     * constants.
     */
    private static int UP = 2;
    private static int DOWN = 1;
    private AuditmessageAdapter adapter;
    private List<ResultOfListResultOfAppJoinApplyListModel.DataBeanX.DataBean> list_v;
    AppJoinApplyModel model;
    @ViewInject(R.id.f_statics_sign_back_iv)
    ImageView f_statics_sign_back_iv;
    @ViewInject(R.id.f_statics_sign_title_tv)
    TextView f_statics_sign_title_tv;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;


    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ultimateRecyclerView.setLayoutManager(layoutManager);
        ultimateRecyclerView.setOnLoadMoreListener(this);
        ultimateRecyclerView.setDefaultOnRefreshListener(this);
        ultimateRecyclerView.reenableLoadmore();
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initData() {
        // The empty view is set before the first load so that an empty first page can show it.
        ultimateRecyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        list_v = new ArrayList<>();
        // isyuan true sends status 2 and false sends status 1, together with the row's activity id
        // and id. A successful audit reloads from page 1, so the row's new state comes from the
        // server.
        adapter = new AuditmessageAdapter(list_v, new AuditmessageAdapter.Onclick() {
            @Override
            public void onclick(boolean isyuan, int position) {
                model = new AppJoinApplyModel();
                model.setActivityId(list_v.get(position).getActivityId());
                model.setId(list_v.get(position).getId());
                if (isyuan) {
                    model.setStatus(2);
                } else {
                    model.setStatus(1);
                }
                postSh();
            }
        });
        ultimateRecyclerView.setAdapter(adapter);
        // loading_iv stays visible until the first response hides it, whether success, error or
        // cancel.
        loading_iv.setVisibility(View.VISIBLE);
        onRefresh();
    }

    @Event({R.id.f_statics_sign_back_iv})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_statics_sign_back_iv:
                finish();
                break;
        }
    }

    private void postSh() {

        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.JoinAudit(ContextData.getToken(), model), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("getactivity_joinAct", result);
                Return act
                        = JsonParser.getJSONObject(result, Return.class);

                if (act.isSuccess()){
                    onRefresh();
                }else{
                    ToastUtils.ShowToast(getApplicationContext(), act.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("getactivity_joinAct_e", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.d("getactivity_joinAct_ce", cex.toString());

            }

            @Override
            public void onFinished() {

            }
        });


    }

    private void loadData(final int which) {
        if (!isloadingData) {
            isloadingData = true;
            if (which == DOWN) {
                // A refresh restarts at page 1. The old rows are cleared only when the response
                // arrives, so they stay visible in the meantime.
                pageIndex = 1;
                // Posted to the view's queue so that the spinner change runs after any pending
                // layout.
                ultimateRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ultimateRecyclerView.setRefreshing(true);
                    }
                });
            }
            HttpLoadUtils.HttpGetLoad(false, this, XhttpRequstParamsUtils.GetAppJoinApplyList(ContextData.getToken(), pageIndex, pageSize), new HttpLoadUtils.CallBack() {
                @Override
                public void onSuccess(String result) {
                    loading_iv.setVisibility(View.GONE);
                    Log.d("result_cusList", result);
                    ResultOfListResultOfAppJoinApplyListModel cusData = JsonParser.getJSONObject(result, ResultOfListResultOfAppJoinApplyListModel.class);
                    if (cusData.isIsSuccess()) {
                        cusData.getData();
                        List<ResultOfListResultOfAppJoinApplyListModel.DataBeanX.DataBean> data = cusData.getData().getData();
                        switch (which) {
                            case 1:
                                ultimateRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ultimateRecyclerView.setRefreshing(false);
                                    }
                                });
                                list_v.clear();
                                list_v.addAll(data);
                                break;
                            case 2:
                                list_v.addAll(data);
                                break;
                        }

                        // The adapter already holds this same list, so this call only sets it
                        // again.
                        adapter.setList(list_v);
                        try {
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }

                        // Example: after a refresh, a server reply of page 1 with pageCount 3
                        // moves pageIndex to 2 and allows load-more. A reply of page 3 of 3 leaves
                        // pageIndex as it is and stops further loads.
                        if (cusData.getData().getPageIndex() < cusData.getData().getPageCount()) {
                            pageIndex++;
                            haveMoreData = true;
                        } else {
                            haveMoreData = false;
                        }

                        if (list_v.size() > 0) {
                            ultimateRecyclerView.hideEmptyView();
                        } else {
                            ultimateRecyclerView.showEmptyView();
                        }

                    } else {
                        // On a server-reported failure the loaded rows remain in the list, but the
                        // empty view is shown and refreshing stops.
                        ultimateRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                ultimateRecyclerView.showEmptyView();
                                ultimateRecyclerView.setRefreshing(false);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading_iv.setVisibility(View.GONE);
                    Log.d("result_cusList_ex", ex.toString());
                    // Only a refresh turns the spinner on, so only a refresh turns it off here.
                    if (which == DOWN) {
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
                    loading_iv.setVisibility(View.GONE);
                    if (which == DOWN) {
                        ultimateRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                ultimateRecyclerView.setRefreshing(false);
                            }
                        });
                    }
                }

                @Override
                public void onFinished() {
                    isloadingData = false;
                }
            });
        } else {
            // A request is already running. A second refresh is dropped and its spinner stopped at
            // once; a second load-more is dropped silently.
            if (which == DOWN) {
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
    public void onRefresh() {
        loadData(DOWN);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        Log.e("tage", "" + haveMoreData);
        // Stops requests past the last page, since haveMoreData turns false once pageIndex reaches
        // pageCount.
        if (haveMoreData) {
            loadData(UP);
        }
    }


}
