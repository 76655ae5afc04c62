/*
 * Shows one customer's record inside a sales activity, fetched from the server by customer id, and
 * lets the user call the customer, log other follow-ups, toggle focus status, edit single fields,
 * switch between two tabs, or delete the customer. initData reads two serialized intent extras,
 * sets visibility from the activity type and the employee role, then calls getBaseData; onResume
 * also calls getBaseData each time the screen returns. A successful fetch replaces viewDataModel,
 * sets dataLoaded, renders through setDataToView and refills the contact log list; onClick ignores
 * every tap until that first success. Child screens are started with request code 101, and an OK
 * result or a successful focus toggle sets needsRefresh, which makes the back press report
 * RESULT_OK to the caller.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.CustomerdetailsAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.CustomerinfoAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiContactLogModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarSeriesModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.FocusCusStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestDelCusModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfApiCustomerInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.CarBrandSelectActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.Enums.SetEmpForCusViewType;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewCallResultActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetEmpForCusActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SingleInputActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.NoScrollListview;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.CallUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.MediaManager;
import wellato.tianyu.com.cmaactivityapp.utils.NullInString;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.customerdetails)
public class CustomerdetailsActivity extends BaseActivity {
    /**
     * This is the first tab's content. It is shown by item1 and by the delete fall-through, and
     * hidden by item2.
     */
    @ViewInject(R.id.layout)
    ScrollView layout;
    @ViewInject(R.id.xiugai)
    ImageView xiugai;
    @ViewInject(R.id.title1)
    TextView title1;
    @ViewInject(R.id.title2)
    TextView title2;
    @ViewInject(R.id.title_xian1)
    TextView title_xian1;
    @ViewInject(R.id.title_xian2)
    TextView title_xian2;
    /**
     * This is the second tab's content, the reverse of layout. It is shown only after item2 is
     * tapped.
     */
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.item2)
    LinearLayout item2;
    @ViewInject(R.id.name_tv)
    TextView name_tv;
    @ViewInject(R.id.phone_tv)
    TextView phone_tv;
    @ViewInject(R.id.byphone_tv)
    TextView byphone_tv;
    @ViewInject(R.id.yaoyuer_tv)
    TextView yaoyuer_tv;
    @ViewInject(R.id.yixiangchexi_tv)
    TextView yixiangchexi_tv;
    @ViewInject(R.id.chexinchexi_tv)
    TextView chexinchexi_tv;
    @ViewInject(R.id.chushidengj_tv)
    TextView chushidengj_tv;
    @ViewInject(R.id.chushigenjin_tv)
    TextView chushigenjin_tv;
    @ViewInject(R.id.yaoyuekg_tv)
    TextView yaoyuekg_tv;
    @ViewInject(R.id.chejiahao_tv)
    TextView chejiahao_tv;
    @ViewInject(R.id.chepaihao_tv)
    TextView chepaihao_tv;
    @ViewInject(R.id.jiandan_tv)
    TextView jiandan_tv;
    @ViewInject(R.id.baoyan_tv)
    TextView baoyan_tv;
    @ViewInject(R.id.chepaihaos_tv)
    TextView chepaihaos_tv;
    @ViewInject(R.id.lichengshu_tv)
    TextView lichengshu_tv;
    @ViewInject(R.id.jiandan_ll)
    LinearLayout jiandan_ll;
    @ViewInject(R.id.item1)
    LinearLayout item1;
    @ViewInject(R.id.yixiangchexi_ll)
    LinearLayout yixiangchexi_ll;
    @ViewInject(R.id.vis_layout)
    LinearLayout vis_layout;
    @ViewInject(R.id.vvvvv)
    View vvvvv;
    @ViewInject(R.id.f_statics_sign_back_iv)
    ImageView f_statics_sign_back_iv;
    @ViewInject(R.id.f_statics_sign_title_tv)
    TextView f_statics_sign_title_tv;
    /**
     * Receives the CustomerinfoAdapter built in initData over the shared datas list.
     */
    @ViewInject(R.id.f_customerstatus_lv)
    private NoScrollListview f_customerstatus_lv;
    @ViewInject(R.id.f_customerstatus_call_bt)
    Button f_customerstatus_call_bt;
    @ViewInject(R.id.f_customerstatus_otherfollow_bt)
    Button f_customerstatus_otherfollow_bt;
    /**
     * Holds the call and other follow-up buttons. setDataToView shows it only when
     * viewDataModel.isOwner() is true.
     */
    @ViewInject(R.id.f_customerstatus_bottom_rl)
    RelativeLayout f_customerstatus_bottom_rl;
    @ViewInject(R.id.f_customerstatus_bottom_ll)
    LinearLayout f_customerstatus_bottom_ll;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    /**
     * Its text, background and color follow the focus status in setDataToView, and tapping it
     * toggles that status on the server.
     */
    @ViewInject(R.id.guanzhu)
    TextView guanzhu;
    @ViewInject(R.id.name)
    TextView name;
    /**
     * Shows the contact count, rewritten after each successful fetch as "跟进" + size + "次".
     */
    @ViewInject(R.id.gj)
    TextView gj;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    /**
     * Multi-line summary whose content depends on the activity type; see setDataToView.
     */
    @ViewInject(R.id.data)
    TextView data;
    /**
     * Visibility is decided once in initData from the employee role and authority.
     */
    @ViewInject(R.id.f_customerstatus_delete_tv)
    TextView f_customerstatus_delete_tv;
    @ViewInject(R.id.savr)
    TextView savr;
    /**
     * Gets a new CustomerdetailsAdapter over 50 copies of the user label on every render.
     */
    @ViewInject(R.id.rec)
    RecyclerView rec;
    /**
     * The overdue label, visible only while getDueDays() is above zero.
     */
    @ViewInject(R.id.yq)
    TextView yq;

    /**
     * Comes from the "apiCustomerModel" extra, and its id keys every fetch. setDataToView copies
     * fresh server values into it, so calls and follow-ups started later carry the latest name,
     * phones and status.
     */
    private ApiCustomerModel apiCustomerModel;
    /**
     * The latest server copy of the customer. It stays null until the first successful
     * getBaseData, which is why onClick returns early while dataLoaded is false.
     */
    private ApiCustomerInfoModel viewDataModel;
    private CustomerinfoAdapter adapter;
    /**
     * Comes from the "activityBaseModel" extra. getAcType() == 0 selects the brand-and-series
     * layout and any other value the car number, mileage and maintenance layout. getEmpRole() and
     * getEmpAuthority() decide delete visibility and whether the 邀约人 edit is offered.
     */
    private ActivityBaseModel activityBaseModel;
    /**
     * True from onPause until the next onResume, and exposed through isOnPause().
     */
    private boolean isOnPause = false;
    /**
     * The same list instance is given to the adapter at construction. Each fetch clears and
     * refills it in place, so the adapter keeps seeing the current rows.
     */
    private List<ApiContactLogModel> datas = new ArrayList<>();
    /**
     * Becomes true only on a successful fetch and is never reset. After the first load, taps stay
     * enabled even while a later refresh is still running.
     */
    private boolean dataLoaded = false;
    /**
     * Set when a child screen returns RESULT_OK for request 101 or when a focus toggle succeeds.
     * onBackPressed turns it into RESULT_OK for the caller.
     */
    private boolean needsRefresh = false;
    public boolean isOnPause() {
        return this.isOnPause;
    }

    /**
     * Marks the screen paused and calls MediaManager.stop() before the superclass pause, on every
     * pause.
     */
    @Override
    protected void onPause() {
        this.isOnPause = true;
        MediaManager.stop();
        super.onPause();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
    /**
     * Rebuilt with 50 copies of the user label on each setDataToView. The local list inside the
     * xiugai branch of onClick shadows it.
     */
    private List<String> list;

    /**
     * Both extras are cast without a null check, and activityBaseModel is dereferenced at once, so
     * the caller must always supply it. The adapter is attached before any data arrives and starts
     * empty.
     */
    @Override
    protected void initData() {
        apiCustomerModel = (ApiCustomerModel) getIntent().getSerializableExtra("apiCustomerModel");
        activityBaseModel = (ActivityBaseModel) getIntent().getSerializableExtra("activityBaseModel");
        adapter = new CustomerinfoAdapter(this, datas, activityBaseModel);
        f_customerstatus_lv.setAdapter(adapter);
        // Type 0 hides vis_layout. Any other type hides the intent series row and the jiandan row
        // and shows vis_layout instead.
        if(activityBaseModel.getAcType() == 0){
            vis_layout.setVisibility(View.GONE);
        }else {
            yixiangchexi_ll.setVisibility(View.GONE);
            jiandan_ll.setVisibility(View.GONE);
            vis_layout.setVisibility(View.VISIBLE);
        }
        Log.e("Tage",activityBaseModel.toString());
        // Delete is offered to 超管 always, and to 管理员 only when an authority object exists and
        // isManageCustomer() is true. Every other role, and 管理员 without that permission, gets it
        // hidden.
        switch (activityBaseModel.getEmpRole()) {
            case 超管:
                f_customerstatus_delete_tv.setVisibility(View.VISIBLE);
                break;
            case 管理员:
                if (activityBaseModel.getEmpAuthority() != null) {
                    if (activityBaseModel.getEmpAuthority().isManageCustomer())
                        f_customerstatus_delete_tv.setVisibility(View.VISIBLE);
                    else
                        f_customerstatus_delete_tv.setVisibility(View.GONE);
                } else
                    f_customerstatus_delete_tv.setVisibility(View.GONE);
                break;
            default:
                f_customerstatus_delete_tv.setVisibility(View.GONE);
        }
        // Starts the first fetch. Nothing is rendered and no tap is handled until it succeeds.
        getBaseData();
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Clears the paused flag and refetches on every resume, so edits made in SingleInputActivity,
     * CarBrandSelectActivity or SetEmpForCusActivity appear without onActivityResult doing any
     * loading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isOnPause = false;
        getBaseData();
    }

    /**
     * Renders viewDataModel into every view. It first copies eight fields back into
     * apiCustomerModel, because the call button and the follow-up dialog read that object rather
     * than viewDataModel.
     */
    private void setDataToView() {
        apiCustomerModel.setName(viewDataModel.getName());
        apiCustomerModel.setPhone(viewDataModel.getPhone());
        apiCustomerModel.setSparePhone(viewDataModel.getSparePhone());
        apiCustomerModel.setBrand(viewDataModel.getBrand());
        apiCustomerModel.setSeries(viewDataModel.getSeries());
        apiCustomerModel.setContactTimes(viewDataModel.getContactTimes());
        apiCustomerModel.setFocusCus(viewDataModel.getFocusCus());
        apiCustomerModel.setCallStatus(viewDataModel.getCallStatus());
        list = new ArrayList<>();
        // The user label is the "UserInfoModel_Name" preference (default "用户名") followed by at
        // most the last four characters of "USER_NAME". For example, "User" with "13800001234"
        // gives "User1234", "User" with "ab" gives "Userab", and an empty USER_NAME adds nothing.
        SharedPreferences preferences = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        String userName = preferences.getString("UserInfoModel_Name", "用户名");
        if (!TextUtils.isEmpty(preferences.getString("USER_NAME", ""))) {
            if (preferences.getString("USER_NAME", "").length() >= 4) {
                userName = userName + preferences.getString("USER_NAME", "").
                        substring(preferences.getString("USER_NAME", "").length() - 4,
                                preferences.getString("USER_NAME", "").length());
            } else {
                userName = userName + preferences.getString("USER_NAME", "");
            }
        } else {
            userName = userName + preferences.getString("USER_NAME", "");
        }
        // Feeds 50 identical rows to CustomerdetailsAdapter, one label per row.
        for (int i = 0; i < 50; i++) {
            list.add(userName);
        }
        CustomerdetailsAdapter a1 = new CustomerdetailsAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){};
        // The bottom action bar is shown only for the customer's owner, so other users see the
        // details but get no call or follow-up buttons.
        if (viewDataModel.isOwner()) {
            f_customerstatus_bottom_rl.setVisibility(View.VISIBLE);
        } else {
            f_customerstatus_bottom_rl.setVisibility(View.GONE);
        }
        name.setText(viewDataModel.getName());
        rec.setAdapter(a1);
        // rec sits inside scrolling content, and turning off its nested scrolling makes it move
        // with the parent instead of scrolling on its own.
        rec.setNestedScrollingEnabled(false);
        rec.setLayoutManager(linearLayoutManager);

        // Type 0 summary: "brand·series", a blank line, then the next contact date. Brand "A" and
        // series "B" give "A·B"; brand only gives "A·"; series only gives "B"; both empty give
        // "--". The car number view is hidden for this type.
        if (activityBaseModel.getAcType() == 0){
            chepaihao_tv.setVisibility(View.GONE);
            String strs = "";
            String a =TextUtils.isEmpty(viewDataModel.getBrand())?"":viewDataModel.getBrand()+"·";
            String ass =TextUtils.isEmpty(viewDataModel.getSeries())?"":viewDataModel.getSeries();
            strs = a+ass;
            data.setText((TextUtils.isEmpty(strs)?"--\n\n":strs+"\n\n") + (TextUtils.isEmpty(viewDataModel.getNextContactTime())?"下次跟进日期：-- ":"下次跟进日期："+DateUtils.
                    StringToCalendarssz(DateUtils.getDateYMDHMS(viewDataModel.getNextContactTime()))));
        }else {
            // Other types: "series·model", then the expected maintenance date, then the next
            // contact date, each line followed by a blank line except the last. A missing date
            // shows "--" after its label, and the car number view shows getCarNo() or "--".
            String strs = "";
            String a =TextUtils.isEmpty(viewDataModel.getSeries())?"":viewDataModel.getSeries()+"·";
            String ass =TextUtils.isEmpty(viewDataModel.getCarModel())?"":viewDataModel.getCarModel();
            chepaihao_tv.setVisibility(View.VISIBLE);
            chepaihao_tv.setText(TextUtils.isEmpty(viewDataModel.getCarNo())?"--":viewDataModel.getCarNo());
            strs = a+ass;
            data.setText((TextUtils.isEmpty(strs)?"--\n\n":strs+"\n\n")+
                    (TextUtils.isEmpty(viewDataModel.getNextMainTainDate())?"预计保养日期：--\n\n": "预计保养日期："+DateUtils.
                            StringToCalendarssz(DateUtils.getDateYMDHMS(viewDataModel.getNextMainTainDate()))+"\n\n")+
                    (TextUtils.isEmpty(viewDataModel.getNextContactTime())?"下次跟进日期：--":"下次跟进日期："+DateUtils.
                            StringToCalendarssz(DateUtils.getDateYMDHMS(viewDataModel.getNextContactTime()))));
        }

        // For example, a due-days value of 3 shows "逾期3天", while 0 or a negative value hides the
        // label.
        if (viewDataModel.getDueDays()>0){
            yq.setText("逾期"+viewDataModel.getDueDays()+"天");
            yq.setVisibility(View.VISIBLE);
        }else {
            yq.setVisibility(View.GONE);
        }


        Log.e("Tage",viewDataModel.getFocusCus()+"xxxxx");
        // Only the non-focus status shows "关注" with light text on cus_bgs. Every other status
        // value shows "已关注" in blue on cus_bg.
        if (viewDataModel.getFocusCus() == FocusCusStatus.非重点客户) {
            guanzhu.setText("关注");
            guanzhu.setBackground(getResources().getDrawable(R.drawable.cus_bgs));
            guanzhu.setTextColor(Color.parseColor("#f5f5f5"));
        } else {
            guanzhu.setText("已关注");
            guanzhu.setBackground(getResources().getDrawable(R.drawable.cus_bg));
            guanzhu.setTextColor(Color.parseColor("#46a8f4"));
        }


        name_tv.setText(TextUtils.isEmpty(viewDataModel.getName())?"--":viewDataModel.getName());
        phone_tv.setText(TextUtils.isEmpty(viewDataModel.getPhone())?"--":viewDataModel.getPhone());
        byphone_tv.setText(TextUtils.isEmpty(viewDataModel.getSparePhone())?"--":viewDataModel.getSparePhone());
        yaoyuer_tv.setText(TextUtils.isEmpty(viewDataModel.getEmpName())?"--":viewDataModel.getEmpName());
        // Intent series is "brand|series". Brand "A" alone gives "A|", series "B" alone gives "B",
        // and both empty give "--". The series-and-model row below follows the same pattern.
        if (TextUtils.isEmpty(viewDataModel.getBrand()) && TextUtils.isEmpty(viewDataModel.getSeries())){
            yixiangchexi_tv.setText("--");
        }else {
            String s1 = TextUtils.isEmpty(viewDataModel.getBrand())?"":viewDataModel.getBrand()+"|";
            String s2 = TextUtils.isEmpty(viewDataModel.getSeries())?"":viewDataModel.getSeries();
            String s12 = s1+s2;
            yixiangchexi_tv.setText(s12);
        }
        if (TextUtils.isEmpty(viewDataModel.getSeries()) && TextUtils.isEmpty(viewDataModel.getCarModel())){
            chexinchexi_tv.setText("--");
        }else {
            String s1 = TextUtils.isEmpty(viewDataModel.getSeries())?"":viewDataModel.getSeries()+"|";
            String s2 = TextUtils.isEmpty(viewDataModel.getCarModel())?"":viewDataModel.getCarModel();
            String s12 = s1+s2;
            chexinchexi_tv.setText(s12);
        }
        chushidengj_tv.setText(TextUtils.isEmpty(viewDataModel.getInitialLevel())?"--":viewDataModel.getInitialLevel());
        chushigenjin_tv.setText(TextUtils.isEmpty(viewDataModel.getInitialTalkRecord())?"--":viewDataModel.getInitialTalkRecord());
        // A result label is produced only when getStatus() == 1, and the labels for codes 0, 1 and
        // 2 differ by activity type. Any other status, or a result code outside 0 to 2, leaves
        // result null, and the view then shows "--".
        String result = null;
        if (viewDataModel.getStatus() == 1) {
            if (activityBaseModel.getAcType() == 0) {
                switch (viewDataModel.getResult()) {
                    case 0:
                        result = "待定";
                        break;
                    case 1:
                        result = "应邀参加";
                        break;
                    case 2:
                        result = "拒绝参加";
                        break;
                }
            } else {
                switch (viewDataModel.getResult()) {
                    case 0:
                        result = "待定";
                        break;
                    case 1:
                        result = "招揽成功";
                        break;
                    case 2:
                        result = "招揽失败";
                        break;
                }
            }
        }
        Log.e("Tage",""+viewDataModel.getResult());
        // The second result name is appended after "|" only when a result label exists. For
        // example, code 0 with a second result "X" shows "待定|X", and a null result hides the
        // second name too.
        yaoyuekg_tv.setText(TextUtils.isEmpty(result)?"--":result +(TextUtils.isEmpty(viewDataModel.getSecondResultName())?"":"|"+viewDataModel.getSecondResultName()));
        chejiahao_tv.setText(TextUtils.isEmpty(viewDataModel.getFrameNum())?"--":viewDataModel.getFrameNum());
        jiandan_tv.setText(TextUtils.isEmpty(viewDataModel.getInitTime())?"--":DateUtils.StringToCalendarssz(DateUtils.getDateYMDHMS(viewDataModel.getInitTime())));
        baoyan_tv.setText(TextUtils.isEmpty(viewDataModel.getNextMainTainDate())?"--":DateUtils.StringToCalendarssz(DateUtils.getDateYMDHMS(viewDataModel.getNextMainTainDate())));
        chepaihaos_tv.setText(TextUtils.isEmpty(viewDataModel.getCarNo())?"--":viewDataModel.getCarNo());
        // The mileage string is shown as given with "km" appended, for example "12000" becomes
        // "12000km".
        lichengshu_tv.setText(TextUtils.isEmpty(viewDataModel.getMileage())?"--":viewDataModel.getMileage()+"km");

    }

    @Event({R.id.f_statics_sign_back_iv, R.id.guanzhu, R.id.f_customerstatus_call_bt, R.id.f_customerstatus_otherfollow_bt,
            R.id.guanzhu, R.id.item1, R.id.item2, R.id.xiugai, R.id.f_customerstatus_delete_tv})
    private void onClick(View view) {
        if (!dataLoaded)
            return;
        switch (view.getId()) {
            case R.id.f_statics_sign_back_iv:
                onBackPressed();
                break;
            case R.id.f_customerstatus_call_bt:
                // The activity id is stamped onto the customer before dialing. After each call
                // path, activityBaseModel is written with ObjectWriter under the key "models".
                apiCustomerModel.setActivityId(activityBaseModel.getId());
                // With no spare number the main number is dialed at once. Otherwise a chooser
                // lists the main and spare numbers in that order.
                if (TextUtils.isEmpty(NullInString.GetRidOfNull(apiCustomerModel.getSparePhone()))){
                    CallUtils.call(CustomerdetailsActivity.this, apiCustomerModel, true);
                    ObjectWriter.write(context.getApplicationContext(), activityBaseModel, "models");
                }else {

                    AlertViewHelpUtils.showAlertView("请选择您要拨打的号码",null,"取消",
                            new String[]{viewDataModel.getPhone(),viewDataModel.getSparePhone()},null,CustomerdetailsActivity.this,
                            null,new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o,int position) {
                                    // Position -1 dismisses the chooser and 0 dials
                                    // apiCustomerModel as it stands. Position 1 dials a clone
                                    // whose phone is replaced by the spare number, so the shared
                                    // model keeps the main number.
                                    switch (position){
                                        case -1:
                                            AlertViewHelpUtils.dismissAlertView();
                                            break;
                                        case 0:
                                            CallUtils.call(CustomerdetailsActivity.this, apiCustomerModel, true);
                                            ObjectWriter.write(context.getApplicationContext(), activityBaseModel, "models");
                                            break;
                                        case 1:
                                            ApiCustomerModel apiCustomerModel_copy = (ApiCustomerModel) apiCustomerModel.clone();
                                            apiCustomerModel_copy.setPhone(viewDataModel.getSparePhone());
                                            CallUtils.call(CustomerdetailsActivity.this,apiCustomerModel_copy,true);
                                            ObjectWriter.write(context.getApplicationContext(), activityBaseModel, "models");
                                            break;
                                    }
                                }
                            });
                }
                break;
            case R.id.f_customerstatus_delete_tv://移除
                // The dialog does not block, so the fall-through below runs right away and
                // switches to the first tab while the confirmation is still open. Only position 0
                // performs the delete.
                AlertViewHelpUtils.showAlertView("提示","删除数据后不可恢复，确认要移除吗？","取消",
                        new String[]{"确定"},null,CustomerdetailsActivity.this,
                        null,new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int position) {
                                switch (position){
                                    case -1:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        submitDel();
                                        break;
                                }
                            }
                        });
                //无 break：接着切换到第一页
            case R.id.item1:
                // Selecting the first tab highlights title1 and its underline, dims title2, hides
                // its underline, and swaps layout in for layout2.
                title1.setTextColor(Color.parseColor("#f06630"));
                title_xian1.setVisibility(View.VISIBLE);
                title2.setTextColor(Color.parseColor("#333333"));
                title_xian2.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                break;
            case R.id.f_customerstatus_otherfollow_bt://其它跟进

                // The intent is built before the switch on every tap and carries a clone of the
                // customer with "is" set to true. Positions 0, 1 and 2 map to ContactType 1, 2 and
                // 3, and -1 only dismisses. Results come back under request code 101.
                AlertViewHelpUtils.showAlertView("请选择跟进方式",null,"取消",
                        null,new String[]{"微信","客户来电","其它"},CustomerdetailsActivity.this,
                        null,new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int position) {
                                Intent intent = new Intent(CustomerdetailsActivity.this, NewCallResultActivity.class);
                                intent.putExtra("data", (ApiCustomerModel) apiCustomerModel.clone());
                                intent.putExtra("is", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                switch (position){
                                    case -1:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        intent.putExtra("ContactType", 1);
                                        startActivityForResult(intent, 101);
                                        break;
                                    case 1:
                                        intent.putExtra("ContactType", 2);
                                        startActivityForResult(intent, 101);
                                        break;
                                    case 2:
                                        intent.putExtra("ContactType", 3);
                                        startActivityForResult(intent, 101);
                                        break;
                                }
                            }
                        });
                break;
            case R.id.item2:
                // The mirror of the first tab: title2 is highlighted and layout2 replaces layout.
                title2.setTextColor(Color.parseColor("#f06630"));
                title_xian2.setVisibility(View.VISIBLE);
                title1.setTextColor(Color.parseColor("#333333"));
                title_xian1.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                break;
            case R.id.guanzhu:
                // Sends 0 when the customer is currently 重点客户 and 1 otherwise, which inverts the
                // status. On success the screen refetches and marks needsRefresh, so the button is
                // redrawn from the server's answer rather than flipped locally.
                int focusw = viewDataModel.getFocusCus() == FocusCusStatus.重点客户?0:1;
                HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_UpdateFocusCus(ContextData.getToken(),
                        viewDataModel.getId(), focusw), new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("Tage",result);
                        AlertViewHelpUtils.dismissAlertView();
                        Return returnModel = JsonParser.getJSONObject(result, Return.class);
                        if (returnModel.isSuccess()) {
                            Toast.makeText(CustomerdetailsActivity.this.getApplication(), "修改成功", Toast.LENGTH_SHORT).show();
                            needsRefresh = true;
                            getBaseData();
                        } else {
                            Toast.makeText(CustomerdetailsActivity.this.getApplication(), returnModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        AlertViewHelpUtils.dismissAlertView();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        AlertViewHelpUtils.dismissAlertView();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case R.id.xiugai:
                // Picker index 0 is name, 1 phone, 2 spare number, and 3 intent series for type 0
                // or mileage otherwise. Index 4, 邀约人, is added only for 超管, or for 管理员 whose
                // authority allows managing customers, using the same rule as delete visibility.
                final List<String> list = new ArrayList<>();
                list.add("客户姓名");
                list.add("客户电话");
                list.add("备用号码");
                if (activityBaseModel.getAcType() == 0){
                    list.add("意向车系");
                }else {
                    list.add("里程数");
                }
                switch (activityBaseModel.getEmpRole()) {
                    case 超管:
                        list.add("邀约人");
                        break;
                    case 管理员:
                        if (activityBaseModel.getEmpAuthority() != null) {
                            if (activityBaseModel.getEmpAuthority().isManageCustomer()) {
                                list.add("邀约人");
                            }
                        }
                        break;
                }
                // One intent to SingleInputActivity serves indexes 0 to 3. The bundle passes the
                // whole viewDataModel, a title and a type code from 1 to 4 that names the field to
                // edit.
                final Intent intent = new Intent(CustomerdetailsActivity.this,SingleInputActivity.class);
                OptionsPickerView pvOptions = new OptionsPickerBuilder(CustomerdetailsActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        Bundle bundle = new Bundle();
                        switch (options1){
                            case 0:
                                bundle.putSerializable("apiCustomerInfoModel",viewDataModel);
                                bundle.putInt("type",1);
                                bundle.putString("title","修改客户姓名");
                                intent.putExtras(bundle);
                                startActivityForResult(intent,101);
                                break;
                            case 1:
                                bundle.putSerializable("apiCustomerInfoModel",viewDataModel);
                                bundle.putString("title","修改客户号码");
                                bundle.putInt("type",2);
                                intent.putExtras(bundle);
                                startActivityForResult(intent,101);
                                break;
                            case 2:
                                bundle.putSerializable("apiCustomerInfoModel",viewDataModel);
                                bundle.putString("title","修改客户备用号码");
                                bundle.putInt("type",3);
                                intent.putExtras(bundle);
                                startActivityForResult(intent,101);
                                break;
                            case 3:
                                // For type 0, index 3 opens CarBrandSelectActivity instead, with
                                // empty brand and series models and the customer id. The local
                                // intent here shadows the outer one.
                                if (activityBaseModel.getAcType() == 0){
                                    CarBrandModel carBrandModel = new CarBrandModel();
                                    CarSeriesModel carSeriesModel = new CarSeriesModel();
                                    Intent intent = new Intent(CustomerdetailsActivity.this,CarBrandSelectActivity.class);
                                    intent.putExtra("carBrandModel",carBrandModel);
                                    intent.putExtra("carSeriesModel",carSeriesModel);
                                    intent.putExtra("id",viewDataModel.getId());
                                    startActivityForResult(intent,101);
                                }  else {
                                    bundle.putSerializable("apiCustomerInfoModel",viewDataModel);
                                    bundle.putString("title","修改里程数");
                                    bundle.putInt("type",4);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent,101);
                                }
                                break;
                            case 4:
                                // Index 4 exists only when the role allowed it, and the role is
                                // checked again here. For any other role no screen is started.
                                Intent emIntent = null;
                                switch (activityBaseModel.getEmpRole()) {
                                    case 超管:
                                        emIntent = new Intent(CustomerdetailsActivity.this, SetEmpForCusActivity.class);
                                        emIntent.putExtra("activityBaseModel", activityBaseModel);
                                        emIntent.putExtra("viewtype", SetEmpForCusViewType.单个添加);
                                        emIntent.putExtra("needsave", true);
                                        emIntent.putExtra("title", "选择邀约人");
                                        emIntent.putExtra("apiCustomerInfoModel", viewDataModel);
                                        emIntent.putExtras(bundle);
                                        startActivityForResult(emIntent, 101);
                                        break;
                                    case 管理员:
                                        if (activityBaseModel.getEmpAuthority() != null) {
                                            if (activityBaseModel.getEmpAuthority().isManageCustomer()) {
                                                emIntent = new Intent(CustomerdetailsActivity.this, SetEmpForCusActivity.class);
                                                emIntent.putExtra("activityBaseModel", activityBaseModel);
                                                emIntent.putExtra("viewtype", SetEmpForCusViewType.单个添加);
                                                emIntent.putExtra("needsave", true);
                                                emIntent.putExtra("title", "选择邀约人");
                                                emIntent.putExtra("apiCustomerInfoModel", viewDataModel);
                                                emIntent.putExtras(bundle);
                                                startActivityForResult(emIntent, 101);
                                            }
                                        }
                                        break;
                                }
                                break;
                        }
                    }


                }).build();
                pvOptions.setPicker(list);
                pvOptions.show();
                break;
        }
    }


    /**
     * Deletes this one customer by wrapping its id in a single-element list. On success it sets
     * RESULT_OK, broadcasts "android.guestcount.choice.action" so other screens can react, and
     * finishes. A failure reply shows the server message and leaves the screen open.
     */
    private void submitDel() {
        RequestDelCusModel json = new RequestDelCusModel();
        List<String> lists = new ArrayList<>();
        lists.add(viewDataModel.getId());
        json.setCustomerIDs(lists);
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.
                        post_delcustomer(ContextData.getToken(), json), new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Return aReturn = JsonParser.getJSONObject(result, Return.class);
                        if (aReturn.isSuccess()) {
                            Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            Intent intent = new Intent();
                            intent.setAction("android.guestcount.choice.action");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            ToastUtils.ShowToast(getApplicationContext(), aReturn.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                    }
                }
        );

    }

    /**
     * Fetches the customer by apiCustomerModel's id with the current token. A success reply
     * renders everything and rebuilds the contact rows. A failure reply only shows its message,
     * and network errors or cancellations are only logged, so the views keep whatever was last
     * shown.
     */
    private void getBaseData() {
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.getCustomerinfo_new(ContextData.getToken(), apiCustomerModel.getId()),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("getCustomerinfo", result);
                        ResultOfApiCustomerInfoModel resultOfCustomerModel = JsonParser.
                                getJSONObject(result, ResultOfApiCustomerInfoModel.class);
                        if (resultOfCustomerModel.isSuccess()) {
                            dataLoaded = true;
                            viewDataModel = new ApiCustomerInfoModel();
                            Log.d("getCustomerinfo00", resultOfCustomerModel.toString());
                            viewDataModel = resultOfCustomerModel.getData();
                            Log.d("getCustomerinfo01", viewDataModel.toString());
                            setDataToView();
                            datas.clear();
                            Log.d("getCustomerinfo02", viewDataModel.getContacts().toString());
                            // The contacts are copied into the existing datas list instead of
                            // replacing the field, so the list instance given to the adapter in
                            // initData stays the one being displayed.
                            datas.addAll(new ArrayList<ApiContactLogModel>(viewDataModel.getContacts()));
                            adapter.setData(datas);
                            gj.setText("跟进"+datas.size()+"次");

                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.ShowToast(getApplicationContext(), resultOfCustomerModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.d("getCustomerinfoex", ex.toString());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.d("getCustomerinfocex", cex.toString());
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Any child screen returning RESULT_OK for request 101 only flags needsRefresh. The reload
     * itself happens in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            needsRefresh = true;
            Log.e("Tage", "ssssssss");
        }
    }

    /**
     * Always finishes. The caller gets RESULT_OK only after a successful edit or focus toggle;
     * otherwise no result is set here, and Activity's default RESULT_CANCELED is returned.
     */
    @Override
    public void onBackPressed() {
        if (needsRefresh) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finish();
        }
    }
}
