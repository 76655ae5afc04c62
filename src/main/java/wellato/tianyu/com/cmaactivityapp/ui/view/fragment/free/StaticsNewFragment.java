/*
 * Shows the statistics screen for one activity model passed in through the fragment arguments: KPI
 * counts, a daily line chart, an employee list and a car-series list. Each time the fragment
 * becomes visible, getBaseData requests the counts for the model and the current date filter. On
 * success it stores the result in activityCount and pushes it to the text views, the chart and
 * both adapters through setDataToView. The chart is rebuilt whenever the radio buttons change
 * chartType, and each rebuild also refills days, the options of the date picker. Picking a date
 * sets date and reloads the data. Taps on some count views open detail screens with the activity
 * id, the date and a label that initData chooses from the activity type.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseFragment;
import wellato.tianyu.com.cmaactivityapp.data.DataInterface;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.StaticsNewFragmentCHEXIAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.StaticsNewFragmentZHANLIAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiActivityCount;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCarSeriesListModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiContactConditionModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiEmpPowerCount;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfApiActivityCount;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.TbsjActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.DataTbActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.StaticSecondActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.StaticsFocusActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.BaseValueFormatter;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.BasicXAxisValueFormatter;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.BasicYAxisValueFormatter;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.ListViewForScrollView;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LoadingUIUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import org.xutils.x;

@ContentView(R.layout.fragment_f_new_statics)
public class StaticsNewFragment extends BaseFragment {
    /**
     * Exposes the current date filter: an empty string means all dates, otherwise it holds the
     * ten-character prefix of a chart entry name.
     */
    public String getDate() {
        return date;
    }
    /**
     * Returns the model read from the arguments in initData; it is null before initData has run.
     */
    public ActivityBaseModel getModel() {
        return model;
    }

    private ActivityBaseModel model;
    /**
     * Bundle key shared by newInstance and initData, so the model written by one is found by the
     * other.
     */
    private static final String ARG_PARAM1 = "param1";
    @ViewInject(R.id.today_statics_jianbao_ll)
    LinearLayout today_statics_jianbao_ll;
    @ViewInject(R.id.data_v)
    ScrollView data_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.ll_error)
    LinearLayout ll_error;
    @ViewInject(R.id.fucusnum_tv)
    TextView fucusnumTv;
    @ViewInject(R.id.clue_num_tv)
    TextView clueNumTv;
    @ViewInject(R.id.notcontacted_num_tv)
    TextView notcontactedNumTv;
    @ViewInject(R.id.ok_num_tv)
    TextView okNumTv;
    @ViewInject(R.id.pending_num_tv)
    TextView pendingNumTv;
    @ViewInject(R.id.notjoin_num_tv)
    TextView notjoinNumTv;
    @ViewInject(R.id.jointartget_num_tv)
    TextView jointartgetNumTv;
    @ViewInject(R.id.taskreachrate_num_tv)
    TextView taskreachrateNumTv;
    @ViewInject(R.id.okrate_num_tv)
    TextView okrateNumTv;
    @ViewInject(R.id.yuangongzhanli_date_tv)
    TextView yuangongzhanliDateTv;
    @ViewInject(R.id.huchuliang_rb)
    RadioButton huchuliangRb;
    @ViewInject(R.id.baomingliang_rb)
    RadioButton baomingliang_rb;
    @ViewInject(R.id.fragment_f_new_statics_lv)
    ListViewForScrollView fragmentFNewStaticsLv;
    @ViewInject(R.id.fragment_f_new_statics_second_lv)
    ListViewForScrollView fragmentFNewStaticsSecondLv;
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
    @ViewInject(R.id.noinvate_num_tv)
    TextView noinvateNumTv;
    @ViewInject(R.id.allocate_num_tv)
    TextView allocateNumTv;
    @ViewInject(R.id.callout_num_adsfasdftv)
    TextView calloutNumAdsfasdftv;
    @ViewInject(R.id.allocate_num_tv_rl)
    RelativeLayout allocateNumTvRl;
    @ViewInject(R.id.xingming_list_tv)
    TextView xingmingListTv;
    @ViewInject(R.id.callout_list_tv)
    TextView calloutListTv;
    @ViewInject(R.id.calloutrate_list_tv)
    TextView calloutrateListTv;
    @ViewInject(R.id.invite_list_tv)
    TextView inviteListTv;
    @ViewInject(R.id.ok_secondlist_tv)
    TextView okSecondlistTv;
    @ViewInject(R.id.chexi_secondlist_tv)
    TextView chexiSecondlistTv;
    @ViewInject(R.id.callout_linechart)
    LineChart mChart_Line;
    @ViewInject(R.id.new_statics_multiple_use_hidepart_ll)
    LinearLayout newStaticsMultipleUseHidepartLl;
    @ViewInject(R.id.zhankai_shouqi_iv)
    ImageView zhankaiShouqiIv;
    @ViewInject(R.id.list_zhankai_shouqi_iv)
    ImageView listZhankaiShouqiIv;
    @ViewInject(R.id.fragment_f_statics_deleteday_tv)
    TextView fragmentFStaticsDeletedayTv;
    @ViewInject(R.id.jianbao)
    TextView jianbao;
    @ViewInject(R.id.jjcj)
    TextView jjcj;
    @ViewInject(R.id.yycj_tv)
    TextView yycj_tv;
    @ViewInject(R.id.yycjl)
    TextView yycjl;
    /**
     * A single inflated view that init sets as the empty view of both lists.
     */
    private View complex_empty_view;
    @ViewInject(R.id.title)
    TextView title;
    private XAxis xAxis;//折线的X轴
    private int chartType = 0;//1:报名量,其他:呼出量
    private String date = "";
    /**
     * Whether the hidden part of the overview block is shown; init resets it to false and each tap
     * on zhankai_shouqi_iv flips it.
     */
    private boolean isUPPER_ZHANKAI = false;
    /**
     * Whether the employee adapter is in its opened state. setListData forces it to true when
     * fewer than six rows arrive, and it then stays true until the toggle is tapped.
     */
    private boolean isZHANLI_ZHANKAI = false;
    /**
     * Replaced by a new ArrayList built from the server data on each setListData call, then handed
     * to the adapter.
     */
    private List<ApiEmpPowerCount> mZHANLIlist;

    private List<ApiCarSeriesListModel> mCHEXIlist;
    /**
     * Labels sent as the type and title extras to the detail screen; initData overwrites both
     * according to the activity type.
     */
    private String yycjs = "应邀参加";
    private String jjcjs = "拒绝参加";
    private  StaticsNewFragmentZHANLIAdapter zhanliAdapter;
    private  StaticsNewFragmentCHEXIAdapter chexiAdapter;

    /**
     * Puts the model into the arguments bundle as a Serializable so that initData can read it back
     * under ARG_PARAM1.
     */
    public static StaticsNewFragment newInstance(ActivityBaseModel param1) {
        StaticsNewFragment fragment = new StaticsNewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setting the flag here tells onViewCreated that injection has already happened.
        mIsViewCreated = true;
        x.view().inject(this, x.view().inject(this, inflater, container));
        return x.view().inject(this, inflater, container);
    }


    /**
     * Injects against the existing root view only when onCreateView did not set the flag, so the
     * fields are bound on either path.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mIsViewCreated) {
            x.view().inject(this, getView());
        }
    }

    @Override
    protected int setView() {
        return R.layout.fragment_f_new_statics;
    }


    /**
     * Prepares the views before any data arrives: it starts the loading animation, gives both
     * lists an empty view and an adapter over empty lists, configures the chart and selects the
     * call-out chart.
     */
    @Override
    protected void init(View view) {
        // A null drawable is caught here so that init still goes on.
        try{
            ((AnimationDrawable) loading_iv.getDrawable()).start();

        }catch (NullPointerException e){

        }
        // Making the lists non-focusable keeps them from taking focus inside the ScrollView.
        fragmentFNewStaticsLv.setFocusable(false);
        fragmentFNewStaticsSecondLv.setFocusable(false);
        complex_empty_view = LayoutInflater.from(mActivity).inflate(
                R.layout.empty_view, null);
        fragmentFNewStaticsLv.setEmptyView(complex_empty_view);
        fragmentFNewStaticsSecondLv.setEmptyView(complex_empty_view);
initLineChart();
        // Gives the handlers that read activityCount an object before the first load; each
        // successful response in getBaseData replaces it.
        activityCount=new ApiActivityCount();
        // Checks the call-out button as the default. chartType stays 0, which also draws
        // call-outs.
        huchuliangRb.setChecked(true);

        mZHANLIlist = new ArrayList<>();
        mCHEXIlist = new ArrayList<>();
        zhanliAdapter =new StaticsNewFragmentZHANLIAdapter(mZHANLIlist,mActivity,this,isZHANLI_ZHANKAI);
        chexiAdapter = new StaticsNewFragmentCHEXIAdapter(mCHEXIlist,mActivity,false);
        fragmentFNewStaticsLv.setAdapter(zhanliAdapter);
        fragmentFNewStaticsSecondLv.setAdapter(chexiAdapter);
        // Stays empty until setLineChartData builds the date options, so the picker offers no
        // dates before the first chart is drawn.
        days = new String[]{};
        isUPPER_ZHANKAI=false;
        // The extra overview block starts hidden, matching isUPPER_ZHANKAI.
        newStaticsMultipleUseHidepartLl.setVisibility(View.GONE);
    }

    /**
     * Picks the wording from the activity type. acType 0 uses the invitation-acceptance labels and
     * any other value uses the solicitation-result labels. The same strings go into yycjs and
     * jjcjs for the detail screens.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
         // The arguments must hold the model under ARG_PARAM1, which is the case when newInstance
         // created the fragment.
         model= (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1);
         if (model.getAcType()==0) {
             yycj_tv.setText("应邀参加");
             jjcj.setText("拒绝参加");
             yycjl.setText("应邀参加率");
             baomingliang_rb.setText("应邀参加");
             okSecondlistTv.setText("应邀参加人数");
             yycjs = "应邀参加";
             jjcjs = "拒绝参加";
         } else {
             yycj_tv.setText("招揽成功");
             jjcj.setText("招揽失败");
             yycjl.setText("招揽成功率");
             baomingliang_rb.setText("招揽成功");
             okSecondlistTv.setText("招揽成功人数");
             yycjs = "招揽成功";
             jjcjs = "招揽失败";
         }
    }

    /**
     * Payload of the latest successful response; setDataToView, the radio buttons and the
     * summary-entry tap all read it.
     */
    private ApiActivityCount activityCount;
    /**
     * Wrapper of the latest response, carrying the success flag and the message.
     */
    ResultOfApiActivityCount apiActivityCount;
    /**
     * One click handler for every listed id, bound by xUtils. Ids without a case below, such as
     * notcontacted_num_tv and the call counts, do nothing.
     */
    @Event({R.id.huchuliang_rb, R.id.baomingliang_rb,R.id.fucusnum_tv
            ,R.id.notcontacted_num_tv, R.id.ok_num_tv, R.id.pending_num_tv, R.id.notjoin_num_tv
            ,R.id.callout_num_tv,R.id.callok_num_tv
            ,R.id.avgcalltimelong_tv, R.id.list_zhankai_shouqi_iv, R.id.zhankai_shouqi_iv,R.id.yuangongzhanli_date_tv,R.id.today_statics_jianbao_tv,R.id.jianbao})
    private void onViewClicked(View view) {
        // Built up front but started only by the three count cases at the end, which fill bundle
        // with the id, an empty empid, the date filter and a type and title label.
        Intent intent = new Intent(mActivity, StaticSecondActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.fucusnum_tv://关注数弹出界面
                //把活动model传过去
                bundle.putSerializable("ActivityBaseModel",model);
                Intent intent1 = new Intent(getmActivity(), StaticsFocusActivity.class);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.jianbao://简报
                // The summary link is the base address from DataInterface followed by the activity
                // id. It opens through a chooser only when some activity can handle the VIEW
                // intent; otherwise a toast is shown.
                String str = DataInterface.jinrijianbao+model.getId();
                Intent intentk = new Intent();
                intentk.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(str);
                intentk.setData(content_url);
                if (intentk.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(Intent.createChooser(intentk, "请选择浏览器"));
                } else {
                    Toast.makeText(mActivity.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.huchuliang_rb://呼出量
                title.setText("日呼出量");
                // Any value other than 1 draws call-outs. The chart and the date options are
                // rebuilt from the last loaded data without a new request.
                chartType = 2;
                setLineChartData(activityCount.getContactConditionModel());
                break;
            case R.id.baomingliang_rb://报名量
                if (model.getAcType()==0) {
                    title.setText("日应邀参加");
                } else {
                    title.setText("日招揽成功");
                }
                // Value 1 switches the chart to the ok counts and the orange-style line color.
                chartType = 1;
                setLineChartData(activityCount.getContactConditionModel());
                break;
            case R.id.today_statics_jianbao_tv://总结信息填写
                // acType 1 activities stop here with a toast. Otherwise an ended activity opens
                // TbsjActivity by id, and any other status opens DataTbActivity with the model and
                // whether employees may still submit.
                if(model.getAcType()==1){Toast.makeText(getActivity(),"该功能只对售前邀约开放",Toast.LENGTH_SHORT).show();return;}
                if(model.getActivityStatus()==ActivityStatus.已结束){
                    Intent intent2=new Intent(getContext(),TbsjActivity.class);
                    Bundle bundle1=new Bundle();
                    bundle1.putSerializable("id",model.getId());
                    intent2.putExtras(bundle1);
                    startActivity(intent2);
                }else {
                    Intent intent2=new Intent(getContext(),DataTbActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("model",model);
                    bundle1.putBoolean("is",activityCount.isCanEmpSubmit());
                    intent2.putExtras(bundle1);
                    startActivity(intent2);
                }
                break;
            case R.id.zhankai_shouqi_iv://活动总览内容折叠
                try {
                    // Flips the state first. When open, it shows the hidden block with the
                    // collapse icon; when closed, it hides the block and shows the expand icon.
                    isUPPER_ZHANKAI = !isUPPER_ZHANKAI;
                    if (isUPPER_ZHANKAI) {
                        newStaticsMultipleUseHidepartLl.setVisibility(View.VISIBLE);
                        zhankaiShouqiIv.setImageResource(R.mipmap.shouqi);
                    } else {
                        newStaticsMultipleUseHidepartLl.setVisibility(View.GONE);
                        zhankaiShouqiIv.setImageResource(R.mipmap.zhankai_wenzi);
                    }
                }catch (Exception e){

                }
                break;
            case R.id.list_zhankai_shouqi_iv://员工战利折叠，部分条目默认折叠
                try {
                    // setListData applies the new state. With fewer than six rows it resets the
                    // flag to true and hides the toggle, so the flip only matters for longer
                    // lists.
                    isZHANLI_ZHANKAI = !isZHANLI_ZHANKAI;
                    setListData();
                }catch (Exception e){

                }
                break;
            case R.id.yuangongzhanli_date_tv://时间选择
                // days[0] is the all-dates option and the rest are dates taken from the chart, so
                // the picked position indexes days directly.
                AlertViewHelpUtils.showAlertView("请选择", null, "取消", null, days, mActivity, null, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != AlertView.CANCELPOSITION) {
                            if (position == 0) {
                                // An empty date asks the server for all dates.
                                date = "";
                                yuangongzhanliDateTv.setText("全部");
                                LoadingUIUtils.showLoading(data_v, loading_v, ll_error);
                                getBaseData();
                            } else {
                                // For example, with days {all, d1, d2}, position 2 sets date to
                                // d2, shows d2 on the label and reloads.
                                date = days[position];
                                yuangongzhanliDateTv.setText(date);
                                LoadingUIUtils.showLoading(data_v, loading_v, ll_error);
                                getBaseData();
                            }
                        }else {
                            AlertViewHelpUtils.dismissAlertView();
                        }
                    }
                });
                break;
            // Opens the list of refused entries for all employees (empty empid) under the current
            // date filter, labelled with the type-dependent jjcjs.
            case R.id.notjoin_num_tv:
                bundle.putString("id", model.getId());
                bundle.putString("empid", "");
                bundle.putString("date", date);
                bundle.putString("type", jjcjs);
                bundle.putString("title", jjcjs);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            // Same extras as the two sibling cases, but with a fixed pending label that does not
            // depend on the activity type.
            case R.id.pending_num_tv:
                bundle.putString("id", model.getId());
                bundle.putString("empid", "");
                bundle.putString("date", date);
                bundle.putString("type", "待定数");
                bundle.putString("title", "待定数");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            // Uses yycjs, so the detail screen receives the accepted or successful label chosen in
            // initData.
            case R.id.ok_num_tv:
                bundle.putString("id", model.getId());
                bundle.putString("empid", "");
                bundle.putString("date", date);
                bundle.putString("type", yycjs);
                bundle.putString("title", yycjs);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
        }
    }
    /**
     * Tests the FLAG_DEBUGGABLE bit of the application info; any exception yields false.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }
    /**
     * Every onVisible call starts a new request with the current date filter, so counts are
     * refreshed each time the fragment is shown.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        getBaseData();
    }
    /**
     * Copies the KPI values from activityCount into the text views and appends % to the rate
     * fields. It then rebuilds the chart and both lists, so it needs data from a successful load.
     */
    private void setDataToView() {
        ApiEmpPowerCount kpiModel = activityCount.getKPIModel();
        clueNumTv.setText(kpiModel.getSumNum()+"");
        fucusnumTv.setText(kpiModel.getFocusNum()+"");
        notcontactedNumTv.setText(kpiModel.getNotCallNum()+"");
        okNumTv.setText(kpiModel.getOkNum()+"");
        pendingNumTv.setText(kpiModel.getPendingNum()+"");
        notjoinNumTv.setText(kpiModel.getNotJoinNum()+"");
        jointartgetNumTv.setText(kpiModel.getJoinTarget()+"");
        taskreachrateNumTv.setText(kpiModel.getTaskReachRate()+"%");
        okrateNumTv.setText(kpiModel.getOkRate()+"%");
        calloutNumTv.setText(kpiModel.getCallOutNum()+"");
        callokNumTv.setText(kpiModel.getCallOkNum()+"");
        callokreachNumTv.setText(kpiModel.getCallReachNum()+"");
        callokreachrateNumTv.setText(kpiModel.getCallOKReachRate()+"%");
        // Splits the average into whole units of 60 and a remainder: 125 gives 2'5'', while 45 has
        // a zero first part and gives just 45''.
        int minute = kpiModel.getAvgCallTimeLong()/60;
        avgcalltimelongTv.setText((minute==0 ? "" : minute+"'")+ kpiModel.getAvgCallTimeLong()%60+"''");
        othercontactNumTv.setText(kpiModel.getOtherContactNum()+"");
        noinvateNumTv.setText(kpiModel.getNoInvateNum()+"");
        allocateNumTv.setText(kpiModel.getAllocateNum()+"");
        setLineChartData(activityCount.getContactConditionModel());
        setListData();

    }


    /**
     * Options of the date picker, rebuilt by setLineChartData. Index 0 is the all option, followed
     * by one ten-character date per chart point.
     */
    private String[] days;
    /**
     * 从网络获取数据
     */
    private void getBaseData() {
        // Shows the loading view, then requests the counts for the token, model and date; the
        // callback switches to the data view or the error view.
        LoadingUIUtils.showLoading(data_v, loading_v, ll_error);
        HttpLoadUtils.HttpGetLoad(true, getmActivity(), XhttpRequstParamsUtils.get_getEmpActivityCount(ContextData.getToken(),model,date), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
            // When success is false, the message is shown as a toast. The loading view stays in
            // place and the old activityCount is kept.
            apiActivityCount = JsonParser.getJSONObject(result, ResultOfApiActivityCount.class);
            if (apiActivityCount.isSuccess()) {
                LoadingUIUtils.showData(data_v, loading_v, ll_error);
                activityCount = apiActivityCount.getData();
                setDataToView();
            }else {
                ToastUtils.ShowToast(mActivity,apiActivityCount.getMsg());
            }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure and cancellation both show the error view; onFinished does
                // nothing.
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

    /**
     * Copies the employee list into a new ArrayList for its adapter and decides whether the expand
     * toggle is needed. It then does the same copy for the car-series list, taken from the nested
     * data object.
     */
    private void setListData() {
        mZHANLIlist =new ArrayList<ApiEmpPowerCount>(activityCount.getEmpPowerListModel());
        zhanliAdapter.setmList((ArrayList<ApiEmpPowerCount>) mZHANLIlist);
        // Five or fewer rows are shown open and the toggle is hidden. Six or more keep the user's
        // state and show the matching icon.
        if (mZHANLIlist.size()<6){
            isZHANLI_ZHANKAI=true;
            listZhankaiShouqiIv.setVisibility(View.GONE);
        }else {
            listZhankaiShouqiIv.setVisibility(View.VISIBLE);
            if (isZHANLI_ZHANKAI) {
                listZhankaiShouqiIv.setImageResource(R.mipmap.shouqi);
            } else {
                listZhankaiShouqiIv.setImageResource(R.mipmap.zhankai_wenzi);
            }
        }
        // The open state is passed before notifying so that the adapter redraws in that state.
        zhanliAdapter.setOpened(isZHANLI_ZHANKAI);
        zhanliAdapter.notifyDataSetChanged();

        // getCarSeriesListModel wraps the rows, so the list comes from its getData.
        mCHEXIlist = new ArrayList<ApiCarSeriesListModel>(activityCount.getCarSeriesListModel().getData());
        chexiAdapter.setmList((ArrayList<ApiCarSeriesListModel>) mCHEXIlist);
        chexiAdapter.notifyDataSetChanged();
    }
    /**
     * Configures the chart once from init. It allows drag and horizontal zoom only, puts the x
     * labels at the bottom with one per whole step, starts the hidden left axis at zero and turns
     * off the right axis.
     */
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

        // 能否拖动图
        mChart_Line.setTouchEnabled(true);
        mChart_Line.setDragEnabled(true);
        mChart_Line.setScaleXEnabled(true);
        mChart_Line.setScaleYEnabled(false);
        // enable pinch zoom to avoid scaling x- and y-axis separately
        //if disabled, scaling can be done on x- and y-axis separately
        mChart_Line.setPinchZoom(true);

        // 设置x轴的数据
        xAxis = mChart_Line.getXAxis();
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps the labels on whole x values, which are the entry indexes that
        // setLineChartData uses.
        xAxis.setGranularity(1);


        YAxis leftAxis = mChart_Line.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setAxisMinimum(0f);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setValueFormatter(new BasicYAxisValueFormatter());
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setEnabled(false);//不显示最左侧的纵坐标

        mChart_Line.getAxisRight().setEnabled(false);

        mChart_Line.getLegend().setForm(Legend.LegendForm.LINE);
    }

    /**
     * 给表格赋值
     *
     * @param mum_date
     */
    private void setLineChartData(List<ApiContactConditionModel> mum_date) {

        // The list is copied before reversing, so the caller's list keeps its order.
        List<ApiContactConditionModel> monthMumDataList = new ArrayList<>(mum_date);
        // The list is reversed here and read back from the end below, so the points keep the
        // original order. For [A, B, C] it becomes [C, B, A], i runs 2, 1, 0, and A, B, C get x 0,
        // 1, 2 and days[1..3].
        Collections.reverse(monthMumDataList);
        Log.d("monthMumDataList", monthMumDataList.toString());
        int count = monthMumDataList.size();
        String[] xAxisValues;
        // days gets one slot more than the points for the all option at index 0. An empty list
        // clears the chart and returns early, leaving days unchanged.
        if (count > 0) {
            xAxisValues = new String[count];
            days=new String[count+1];
            days[0]="全部";
        } else {
            mChart_Line.clear();
            return;
        }
        ArrayList<Entry> values = new ArrayList<>();
        //对xy轴赋值
        if (chartType == 1) {
            int n = count - 1;
            for (int i = n; i >= 0; i--) {
                ApiContactConditionModel model = monthMumDataList.get(i);
                xAxisValues[n - i] = model.getNameStr();
                // Each name needs at least ten characters for substring; that prefix becomes the
                // date option.
                days[count-i]=model.getName().substring(0,10);

                String resu;
                // A null count is plotted as 0; any other value is converted through its string
                // form.
                if (TextUtils.isEmpty(model.getOkNum() + "") || model.getOkNum() == null) {
                    resu = "0";
                } else {
                    resu = model.getOkNum() + "";
                }

                values.add(new Entry(n - i, Float.parseFloat(resu)));
            }
        }else {
            int n = count - 1;
            for (int i = n; i >= 0; i--) {
                ApiContactConditionModel model = monthMumDataList.get(i);
                xAxisValues[n - i] = model.getNameStr();
                days[count-i]=model.getName().substring(0,10);
                String resu;
                // Same null rule as the ok count, applied to the call-out count.
                if (TextUtils.isEmpty(model.getCallOutNum() + "") || model.getCallOutNum() == null) {
                    resu = "0";
                } else {
                    resu = model.getCallOutNum() + "";
                }
                values.add(new Entry(n - i, Float.parseFloat(resu)));
            }
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "");//显示空的说明

        // 线条颜色
        if (chartType == 1) {
            // The ok chart uses a fixed hex color and the call-out chart uses the app_blue1
            // resource, so the two modes look different.
            set1.setColor(Color.parseColor("#f06630"));
            set1.setCircleColor(Color.parseColor("#f06630"));
        } else {
            set1.setColor(getResources().getColor(R.color.app_blue1));
            set1.setCircleColor(getResources().getColor(R.color.app_blue1));
        }

        set1.setLineWidth(1f);
        set1.setCircleRadius(5f);
        //圆心设置空心
        set1.setDrawCircleHole(true);
        //文字大小
        set1.setValueTextSize(9f);
        //加颜色
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.white));
        set1.setFillAlpha(400);//背景的透明度
        set1.setValueFormatter(new BaseValueFormatter());
        // create a data object with the datasets
        //有几条线图的时候是现实n条线图数据
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        // The labels given to the x-axis formatter below are in the same order as the entry x
        // values, so label k names the point at x k.
        LineData data = new LineData(dataSets);

        //获得标题数据
        xAxis.setValueFormatter(new BasicXAxisValueFormatter(xAxisValues));
        xAxis.setLabelRotationAngle(30f);//x轴标签旋转的角度

        // 图加载数据
        mChart_Line.setData(data);
        mChart_Line.setExtraRightOffset(20f);
        mChart_Line.setExtraLeftOffset(20f);
        // With more than ten points, the axis ends at the last index and only ten units are
        // visible at once, so the user drags to see the rest. For example, 15 points give an axis
        // up to 14 with 0 to 10 shown.
        if (mum_date.size() > 10) {
            xAxis.setAxisMaximum(mum_date.size() - 1);
            mChart_Line.setVisibleXRange(0, 10);//设置显示的数据范围.
        }

        // Animates the line along the x axis over 1400 ms each time new data is set.
        mChart_Line.animateX(1400);
    }

}
