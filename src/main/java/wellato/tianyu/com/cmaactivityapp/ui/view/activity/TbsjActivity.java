/*
 * Shows a comparison detail screen for one record. The record id comes from the launching intent,
 * one GET request fetches that record's summary rows and per-day rows, and three RecyclerViews
 * show them as a table. Two lists owned by the activity are shared by reference with the three
 * adapters, so the response is copied into them in place and the adapters are notified rather than
 * rebuilt. initView must run before initData, because the request built in getdata reads the id
 * that initView stores. A loading overlay covers the table while the request runs and is hidden on
 * the success, failure and cancel paths.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.LeftTabe;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.RightAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.RightbottomAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.SyncHorizontalScrollView;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.SyncHorizontalScrollViews;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ResultOfCompareDataActivityModel;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dbbgsj)
public class TbsjActivity extends BaseActivity {
    @ViewInject(R.id.rec)
    RecyclerView rec;
    /**
     * Left column adapter, built over sumDataBeans.
     */
    LeftTabe leftTabe;
    @ViewInject(R.id.rec_top)
    RecyclerView rec_top;
    @ViewInject(R.id.rec_bottom)
    RecyclerView rec_bottom;
    RightAdapter rightAdapter;
    RightbottomAdapter rightbottomAdapter;
    @ViewInject(R.id.scos)
    SyncHorizontalScrollView scos;
    @ViewInject(R.id.sco)
    SyncHorizontalScrollViews sco;
    /**
     * Both lists are created once and handed to the adapters in initData. Reassigning them instead
     * of clearing and refilling would leave the adapters pointing at the old lists.
     */
    List<ResultOfCompareDataActivityModel.DataBean.SumDataBean> sumDataBeans = new ArrayList<>();
    List<ResultOfCompareDataActivityModel.DataBean.DayDataBean> dayDataBeans = new ArrayList<>();
    String id;
    @ViewInject(R.id.scoz)
    HorizontalScrollView scoz;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.back_iv)
    ImageView back_iv;
    @ViewInject(R.id.daigen_tv)
    TextView daigen_tv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Precondition: the launching intent must carry extras with an "id" string, because a null
        // getExtras() would throw here.
        id = getIntent().getExtras().getString("id");
    }

    @Override
    protected void initData() {
        leftTabe = new LeftTabe(sumDataBeans);
        rightAdapter = new RightAdapter(dayDataBeans);
        // The bottom grid adapter receives both lists, so a change to either one must be followed
        // by its notify call.
        rightbottomAdapter = new RightbottomAdapter(sumDataBeans, dayDataBeans);
        //创建Manager
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(llm);
        rec.setAdapter(leftTabe);
        rec.setNestedScrollingEnabled(false);
        rec.setHasFixedSize(true);
        rec.setFocusable(false);

        LinearLayoutManager llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec_top.setLayoutManager(llm1);
        rec_top.setNestedScrollingEnabled(false);
        rec_top.setFocusable(false);
        rec_top.setAdapter(rightAdapter);
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        llm2.setRecycleChildrenOnDetach(true);
        rec_bottom.setLayoutManager(llm2);
        rec_bottom.setAdapter(rightbottomAdapter);
        llm2.setAutoMeasureEnabled(false);
        rec_bottom.setHasFixedSize(true);
        rec_bottom.setNestedScrollingEnabled(false);
        rec_bottom.setFocusable(false);
        rec_bottom.setHasFixedSize(true);
        // The fetch starts only after every adapter is attached, so the callback's notify calls
        // always have a target.
        getdata();

    }

    private void getdata() {
        loading_v.setVisibility(View.VISIBLE);
        ((Animatable) loading_iv.getDrawable()).start();

        HttpLoadUtils.HttpGetLoad(false, this, XhttpRequstParamsUtils.GetCompareDataDetail(ContextData.getToken(), id), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                ResultOfCompareDataActivityModel resultOfCompareDataActivityModel = JsonParser.getJSONObject(result, ResultOfCompareDataActivityModel.class);
                // A response flagged unsuccessful shows the server message as a toast and leaves
                // both lists as they were.
                if (!resultOfCompareDataActivityModel.isIsSuccess()) {
                    ToastUtils.ShowToast(TbsjActivity.this, resultOfCompareDataActivityModel.getMsg());
                    loading_v.setVisibility(View.GONE);
                } else {
                    if (resultOfCompareDataActivityModel.getData() != null) {
                        // Both lists are cleared first, so a repeated load replaces the old rows
                        // instead of appending to them.
                        sumDataBeans.clear();
                        dayDataBeans.clear();
                        dayDataBeans.addAll(resultOfCompareDataActivityModel.getData().getDayData());
                        // Three blank day entries marked with setType(true) are appended after the
                        // real days. For example, five days from the server give eight items in
                        // dayDataBeans.
                        for (int i = 0; i < 3; i++) {
                            ResultOfCompareDataActivityModel.DataBean.DayDataBean d = new ResultOfCompareDataActivityModel.DataBean.DayDataBean();
                            d.setType(true);
                            dayDataBeans.add(d);
                        }
                        rightbottomAdapter.notifyDataSetChanged();
                        leftTabe.notifyDataSetChanged();
                        sumDataBeans.addAll(resultOfCompareDataActivityModel.getData().getSumData());
                        rightAdapter.notifyDataSetChanged();
                        // Resets the horizontal scroll to the left edge for the refreshed table.
                        scoz.scrollTo(0, 0);
                    }
                    // This runs whether or not data was present, so a null payload still removes
                    // the overlay.
                    loading_v.setVisibility(View.GONE);


                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failure and cancellation only hide the overlay. No message is shown, and the
                // lists keep any earlier contents.
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                loading_v.setVisibility(View.GONE);

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void setEvent() {

    }

    /**
     * xUtils binds this private method to clicks on back_iv, which is why setEvent sets no
     * listener.
     */
    @Event({R.id.back_iv})
    private void onClick(View view) {
        finish();
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}
