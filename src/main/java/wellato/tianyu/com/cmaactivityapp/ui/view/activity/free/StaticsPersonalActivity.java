/*
 * Shows one employee's statistics for an activity. It reads the activity model, activity id,
 * employee id and date from the launching intent, fetches a summary from the server, fills a grid
 * of count and rate views, and plots a line chart with one point per returned entry. The chart is
 * set up once in initLineChart, which stores the x axis in xAxis, and setLineChartData redraws it
 * when data arrives or when a radio button switches chartType between the ok-number series and the
 * call-out series. The fetched result stays in activityCount, so redraws and tap handlers reuse it
 * without another request.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiActivityCount;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiContactConditionModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiEmpPowerCount;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfApiActivityCount;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.BaseValueFormatter;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.BasicXAxisValueFormatter;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.BasicYAxisValueFormatter;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LoadingUIUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_statics_new_personal)
public class StaticsPersonalActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.bakc_iv)
    ImageView fFeedbackBakcIv;
    @ViewInject(R.id.clue_num_tv)
    TextView clueNumTv;
    @ViewInject(R.id.baomingliang_rb)
    RadioButton baomingliang_rb;
    @ViewInject(R.id.huchuliang_rb)
    RadioButton huchuliangRb;
    @ViewInject(R.id.yycj_tv)
    TextView yycj_tv;
    @ViewInject(R.id.jjcj)
    TextView jjcj;
    @ViewInject(R.id.yycjl)
    TextView yycjl;
    @ViewInject(R.id.fucusnum_tv)
    TextView fucusnumTv;
    @ViewInject(R.id.pending_num_tv)
    TextView pendingNumTv;
    @ViewInject(R.id.notcontacted_num_tv)
    TextView notcontactedNumTv;
    @ViewInject(R.id.ok_num_tv)
    TextView okNumTv;
    @ViewInject(R.id.notjoin_num_tv)
    TextView notjoinNumTv;
    @ViewInject(R.id.jointartget_num_tv)
    TextView jointartgetNumTv;
    @ViewInject(R.id.taskreachrate_num_tv)
    TextView taskreachrateNumTv;
    @ViewInject(R.id.okrate_num_tv)
    TextView okrateNumTv;
    @ViewInject(R.id.callout_num_tv)
    TextView calloutNumTv;
    @ViewInject(R.id.callok_num_tv)
    TextView callokNumTv;
    @ViewInject(R.id.callokreach_num_tv)
    TextView callokreachNumTv;
    @ViewInject(R.id.callokreachrate_num_tv)
    TextView callokreachrateNumTv;
    @ViewInject(R.id.avgcalltimelong_tv)
    TextView avgcalltimelongTv;
    @ViewInject(R.id.othercontact_num_tv)
    TextView othercontactNumTv;
    @ViewInject(R.id.callout_num_adsfasdftv)
    TextView calloutNumAdsfasdftv;
    @ViewInject(R.id.noinvate_num_tv)
    TextView noinvateNumTv;

    @ViewInject(R.id.allocate_num_tv)
    TextView allocateNumTv;
    @ViewInject(R.id.allocate_num_tv_rl)
    RelativeLayout allocateNumTvRl;

    @ViewInject(R.id.callout_linechart)
    LineChart mChart_Line;

    @ViewInject(R.id.zhankai_shouqi_iv)
    ImageView zhankaiShouqiIv;

    /**
     * Deserialized from the "activitybasemodel" extra; its getAcType() chooses which label set and
     * chart title are used.
     */
    ActivityBaseModel   model;
    /**
     * Holds the server payload after a successful fetch and is null before that; both chart radio
     * buttons redraw from it.
     */
    private ApiActivityCount activityCount;

    /**
     * Read from the extras with "" as the default; an empty id closes the screen in initData.
     */
    private String id;
    private String bDate;
    private String empId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // INVISIBLE rather than GONE, so both views keep their space in the layout.
        zhankaiShouqiIv.setVisibility(View.INVISIBLE);
        allocateNumTvRl.setVisibility(View.INVISIBLE);
        // Must run before any chart data is set, because it assigns xAxis, which setLineChartData
        // uses.
        initLineChart();
    }

    @Override
    protected void initData() {
        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("activitybasemodel");
        id = getIntent().getExtras().getString("id", "");
        empId = getIntent().getExtras().getString("empid", "");
        bDate = getIntent().getExtras().getString("date", "");
        // An empty or missing id ends the screen here, before labels are set or the request is
        // sent.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }

        // Type 0 keeps the default labels held in yycjs and jjcjs. Any other type writes alternate
        // labels and also overwrites those two fields, so later taps on the ok and not-join counts
        // pass the alternate text as the detail screen's type and title.
        if (model.getAcType() == 0) {
            yycj_tv.setText(yycjs);
            jjcj.setText(jjcjs);
            yycjl.setText("应邀参加率");
            baomingliang_rb.setText(yycjs);
        } else {
            yycj_tv.setText("招揽成功");
            jjcj.setText("招揽失败");
            yycjl.setText("招揽成功率");
            baomingliang_rb.setText("招揽成功");
            yycjs = "招揽成功";
            jjcjs = "招揽失败";
        }
        title_tv.setText(getIntent().getExtras().getString("title"));
        // The query carries the token, activity id, employee id and date. The callback switches
        // between the loading, data and error panels through LoadingUIUtils.
        HttpLoadUtils.HttpGetLoad(true,this, XhttpRequstParamsUtils.get_GetEmpConditionChart(ContextData.getToken(), id, empId,bDate), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("getEmpRankingList", result);
                ResultOfApiActivityCount resultModel = JsonParser.getJSONObject(result, ResultOfApiActivityCount.class);
                // A result flagged unsuccessful only shows the server message and leaves the
                // panels as they were, so activityCount stays null.
                if (resultModel.isSuccess()) {
                    LoadingUIUtils.showData(data_v, loading_v, ll_error);
                    activityCount = resultModel.getData();
                    setDataToView();
                } else {
                    ToastUtils.ShowToast(getApplication(),resultModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors and cancellation both end on the error panel.
                LoadingUIUtils.showError(data_v, loading_v, ll_error);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LoadingUIUtils.showError(data_v, loading_v, ll_error);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void setEvent() {
        // setChecked does not fire the click handler, so chartType stays 0. The first chart drawn
        // by setDataToView is therefore the call-out series, which matches this checked button.
        huchuliangRb.setChecked(true);
    }

    /**
     * Handles taps on the count views, the back icon and the two chart radio buttons. The intent
     * starts aimed at StaticSecondActivity, and only the focus case replaces it.
     */
    @Event({R.id.fucusnum_tv, R.id.bakc_iv, R.id.ok_num_tv, R.id.pending_num_tv, R.id.notjoin_num_tv, R.id.baomingliang_rb, R.id.huchuliang_rb})
    private void onViewClicked(View view) {
        Intent intent = new Intent(this, StaticSecondActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.fucusnum_tv:
                bundle.putString("empid", empId);
                // The focus screen receives the model under the key "ActivityBaseModel" plus only
                // the employee id, not the activity id or date.
                bundle.putSerializable("ActivityBaseModel",getIntent().getExtras().getSerializable("activitybasemodel"));
                intent = new Intent(this, StaticsFocusActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.bakc_iv:
                finish();
                break;
            case R.id.ok_num_tv:
                bundle.putString("id", id);
                bundle.putString("empid", empId);
                bundle.putString("date", bDate);
                // The current label is sent as both type and title, so it reflects any change
                // initData made to yycjs.
                bundle.putString("type", yycjs);
                bundle.putString("title", yycjs);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.huchuliang_rb:
                // Any value other than 1 plots call-out numbers. The chart is rebuilt from the
                // stored result, not fetched again.
                title.setText("日呼出量");
                chartType = 2;
                setLineChartData(activityCount.getContactConditionModel());
                break;
            case R.id.baomingliang_rb:
                if (model.getAcType() == 0) {
                    title.setText("日应邀参加");
                } else {
                    title.setText("日招揽成功");
                }
                // 1 selects the getOkNum series and its orange line color.
                chartType = 1;
                setLineChartData(activityCount.getContactConditionModel());
                break;
            case R.id.notjoin_num_tv: {
                bundle.putString("id", id);
                bundle.putString("empid", empId);
                bundle.putString("date", bDate);
                bundle.putString("type", jjcjs);
                bundle.putString("title", jjcjs);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.pending_num_tv: {
                bundle.putString("id", id);
                bundle.putString("empid", empId);
                bundle.putString("date", bDate);
                // This label is fixed, so the pending detail screen gets the same type and title
                // for every activity type.
                bundle.putString("type", "待定数");
                bundle.putString("title", "待定数");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Copies the KPI counts into the text views, appending "%" to the rate values, then draws the
     * chart for the current chartType. It relies on activityCount having been set by a successful
     * response.
     */
    private void setDataToView() {
        ApiEmpPowerCount kpiModel = activityCount.getKPIModel();

        clueNumTv.setText(kpiModel.getSumNum() + "");
        fucusnumTv.setText(kpiModel.getFocusNum() + "");
        notcontactedNumTv.setText(kpiModel.getNotCallNum() + "");
        okNumTv.setText(kpiModel.getOkNum() + "");
        pendingNumTv.setText(kpiModel.getPendingNum() + "");  //待选人数
        notjoinNumTv.setText(kpiModel.getNotJoinNum() + "");
        jointartgetNumTv.setText(kpiModel.getJoinTarget() + "");
        taskreachrateNumTv.setText(kpiModel.getTaskReachRate() + "%");
        okrateNumTv.setText(kpiModel.getOkRate() + "%");
        calloutNumTv.setText(kpiModel.getCallOutNum() + "");
        callokNumTv.setText(kpiModel.getCallOkNum() + "");
        callokreachNumTv.setText(kpiModel.getCallReachNum() + "");
        callokreachrateNumTv.setText(kpiModel.getCallOKReachRate() + "%");
        // The average is split by 60 into a primed part and a double-primed remainder, and the
        // primed part is dropped when it is zero: 125 gives 2'5'' and 45 gives 45''.
        int avgL = kpiModel.getAvgCallTimeLong() / 60;
        avgcalltimelongTv.setText((avgL == 0 ? "" : (avgL + "'")) + (kpiModel.getAvgCallTimeLong() % 60) + "''");
        othercontactNumTv.setText(kpiModel.getOtherContactNum() + "");
        noinvateNumTv.setText(kpiModel.getNoInvateNum() + "");    //未邀约人数
        allocateNumTv.setText(kpiModel.getAllocateNum() + "");    //未拨打的分配人数
        setLineChartData(activityCount.getContactConditionModel());
    }

    private void initLineChart() {
        mChart_Line.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }
        });
        mChart_Line.setDrawGridBackground(false);

        // no description text
        mChart_Line.getDescription().setEnabled(false);
        mChart_Line.setNoDataText("暂无数据");
        // enable touch gestures
        mChart_Line.setTouchEnabled(true);

        // enable scaling and dragging
        mChart_Line.setDragEnabled(true);
        // Only horizontal scaling is allowed, so the y scale stays fixed while the user stretches
        // the x range.
        mChart_Line.setScaleXEnabled(true);
        mChart_Line.setScaleYEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart_Line.setPinchZoom(true);

        xAxis = mChart_Line.getXAxis();
        xAxis.setAxisLineColor(Color.BLACK);
        //设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //隐藏背景网格
        xAxis.setDrawGridLines(false);
        // Each entry sits on an integer x, so a granularity of 1 gives one label per entry and
        // none between entries.
        xAxis.setGranularity(1f); // only intervals of 1

        YAxis leftAxis = mChart_Line.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setValueFormatter(new BasicYAxisValueFormatter());
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setDrawLimitLinesBehindData(true);

        // The left axis is configured but then hidden, as is the right axis, so the chart shows no
        // y labels. The minimum of zero still fixes the bottom of the scale.
        leftAxis.setEnabled(false);

        mChart_Line.getAxisRight().setEnabled(false);
        mChart_Line.getLegend().setForm(Legend.LegendForm.LINE);
    }

    /**
     * Assigned in initLineChart and given a fresh label formatter on each redraw.
     */
    private XAxis xAxis;

    /**
     * Starts at 0, which draws the call-out series until the other radio button is tapped.
     */
    private int chartType = 0; // 1 报名数量，其他 呼出数量

    /**
     * Default labels for activity type 0. initData replaces both for other types, and
     * onViewClicked reads them when it launches detail screens.
     */
    private String yycjs = "应邀参加";
    private String jjcjs = "拒绝参加";

    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.ll_error)
    LinearLayout ll_error;
    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.loading_iv)
    ImageView loadingIv;

    @ViewInject(R.id.callout_linechart)
    LineChart callout_linechart;


    @ViewInject(R.id.new_statics_multiple_use_hidepart_ll)
    LinearLayout newStaticsMultipleUseHidepartLl;

    /**
     * Builds one line data set with one entry per list element. The element's name becomes its x
     * label, and its y value is the ok number when chartType is 1 and the call-out number
     * otherwise.
     */
    private void setLineChartData(List<ApiContactConditionModel> monthMumDataList) {

        // The copy lets the reverse below leave the caller's list, the one held in activityCount,
        // unchanged.
        List<ApiContactConditionModel> arrayList = new ArrayList<ApiContactConditionModel>(monthMumDataList);

        Collections.reverse(arrayList);


        Log.d("monthMumDataList", arrayList.toString());


        // An empty list returns here without touching the chart, so whatever the chart showed
        // before stays on screen.
        int totalCount = arrayList.size();

        if (totalCount <= 0) {
            return;
        }
        String[] showTitleStrings = new String[totalCount];

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Reversing the copy and then walking it from its last index restores the received order
        // through x = orgPosition - i. For [A, B, C] the copy is [C, B, A], and i = 2, 1, 0 puts A
        // at 0, B at 1 and C at 2.
        int orgPosition = totalCount - 1;

        if (chartType != 1) {

            for (int i = totalCount - 1; i >= 0; i--) {
                ApiContactConditionModel apiContactConditionModel = arrayList.get(i);

                showTitleStrings[orgPosition - i] = apiContactConditionModel.getNameStr();

                String valueStr = "" + apiContactConditionModel.getCallOutNum();
                // Concatenating a null count yields the text "null", which is not empty, so the
                // null check is what turns a missing count into 0.
                if (TextUtils.isEmpty(valueStr) || apiContactConditionModel.getCallOutNum() == null) {
                    valueStr = "0";
                }
                yVals.add(new Entry(orgPosition - i, Float.parseFloat(valueStr)));
            }

        } else {

            for (int i = totalCount - 1; i >= 0; i--) {
                ApiContactConditionModel apiContactConditionModel = arrayList.get(i);

                showTitleStrings[orgPosition - i] = apiContactConditionModel.getNameStr();

                String valueStr = "" + apiContactConditionModel.getOkNum();
                if (TextUtils.isEmpty(valueStr) || apiContactConditionModel.getOkNum() == null) {
                    valueStr = "0";
                }
                yVals.add(new Entry(orgPosition - i, Float.parseFloat(valueStr)));
            }
        }

        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yVals, "");
        // The ok series uses a fixed orange, and the call-out series uses the app's blue from
        // resources.
        if (chartType == 1) {
            set1.setColor(Color.parseColor("#f06630"));
            set1.setCircleColor(Color.parseColor("#f06630"));
        } else {
            set1.setColor(getResources().getColor(R.color.app_blue1));
            set1.setCircleColor(getResources().getColor(R.color.app_blue1));
        }

        set1.setLineWidth(1f);
        set1.setCircleRadius(5f);
        set1.setDrawCircleHole(true);
        set1.setValueTextSize(9f);


        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.white));
        set1.setFillAlpha(400);


        set1.setValueFormatter(new BaseValueFormatter());

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // The formatter receives the names collected above, indexed by the same x positions as the
        // entries.
        xAxis.setValueFormatter(new BasicXAxisValueFormatter(showTitleStrings));
        xAxis.setLabelRotationAngle(30f);
        mChart_Line.setData(data);
        mChart_Line.setExtraRightOffset(20f);
        mChart_Line.setExtraLeftOffset(20f);

        // Past ten entries, the axis is fixed to the last index and at most ten x units are
        // visible at a time, so the user drags to see the rest. Shorter lists fit entirely.
        if (monthMumDataList.size() > 10) {
            xAxis.setAxisMaximum(monthMumDataList.size() - 1);
            mChart_Line.setVisibleXRange(0, 10);
        }

        mChart_Line.animateX(1400);
    }

}
