/*
 * Runs the screen for creating a new activity or editing an existing one. initData reads the
 * intent extras. An ActivityBaseModel extra switches the screen to edit mode and prefills the
 * shared RequestActivityBaseModel `baseModel`, the brand lists and the three second-level result
 * lists. setDataToView then copies that state into the widgets, and getdata fetches recently used
 * result names. Every click goes through onClick, which opens the date pickers (bounded by the
 * "EndDate" extra), the brand picker (handled in onActivityResult), the add-name dialogs, or check
 * followed by save. check must run before save, because check is what copies the typed name and
 * remark into `baseModel`.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.CreateEditActivityInviteResultSecondLVAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactResult;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.GetLatelyContactSecondResults;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.IdNameModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivitySecondResultModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AdddInvitationActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.ListViewForScrollView;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.Hideinput;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations bind the layout and the widget fields. initView, initData and setEvent
 * all use those fields directly, so injection has to have happened before any of them runs.
 */
@ContentView(R.layout.activity_f_createeditact)
public class CreateEditActActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.f_createedit_back_iv)
    private ImageView f_createedit_back_iv;
    @ViewInject(R.id.f_createedit_title_tv)
    private TextView f_createedit_title_tv;
    @ViewInject(R.id.f_createedit_title_add_iv)
    private ImageView f_createedit_title_add_iv;
    @ViewInject(R.id.f_createedit_activitybrand_rl)
    private RelativeLayout f_createedit_activitybrand_rl;
    @ViewInject(R.id.f_createedit_activitybrand_tv)
    private TextView f_createedit_activitybrand_tv;
    @ViewInject(R.id.f_createedit_begintime_rl)
    private RelativeLayout f_createedit_begintime_rl;
    @ViewInject(R.id.f_createedit_begintime_tv)
    private TextView f_createedit_begintime_tv;
    @ViewInject(R.id.f_createedit_endtime_rl)
    private RelativeLayout f_createedit_endtime_rl;
    @ViewInject(R.id.f_createedit_endtime_tv)
    private TextView f_createedit_endtime_tv;
    @ViewInject(R.id.f_createedit_introduction_et)
    private EditText f_createedit_introduction_et;
    @ViewInject(R.id.f_createedit_save_bt)
    private Button f_createedit_save_bt;
    @ViewInject(R.id.f_createedit_name_et)
    private EditText f_createedit_name_et;
    @ViewInject(R.id.f_createedit_inviteresult_join_rl)
    RelativeLayout fCreateeditInviteresultJoinRl;
    @ViewInject(R.id.f_createedit_inviteresult_join_lv)
    ListViewForScrollView fCreateeditInviteresultJoinLv;
    @ViewInject(R.id.f_createedit_inviteresult_notsure_rl)
    RelativeLayout fCreateeditInviteresultNotsureRl;
    @ViewInject(R.id.f_createedit_inviteresult_notsure_lv)
    ListViewForScrollView fCreateeditInviteresultNotsureLv;
    @ViewInject(R.id.f_createedit_inviteresult_notjoin_rl)
    RelativeLayout fCreateeditInviteresultNotjoinRl;
    @ViewInject(R.id.f_createedit_inviteresult_notjoin_lv)
    ListViewForScrollView fCreateeditInviteresultNotjoinLv;
    @ViewInject(R.id.f_createedit_begintime_iv)
    ImageView f_createedit_begintime_iv;
    @ViewInject(R.id.f_createedit_endtime_iv)
    ImageView f_createedit_endtime_iv;
    @ViewInject(R.id.f_createedit_name_rl)
    RelativeLayout f_createedit_name_rl;


    @ViewInject(R.id.zuijin_tv)
    TextView zuijin_tv;


    //选择时间
    private TimePickerView pvTime;
    /**
     * Guards against submitting twice. It is set before save starts, and reset on a server
     * failure, a network error or a cancel so the user can retry. It stays set after a success
     * because the screen then closes.
     */
    private boolean isSaveClicked = false;
    /**
     * Read from the intent. When true, a successful save opens AdddInvitationActivity with the
     * server's reply instead of only finishing.
     */
    private boolean needToMainActivity = false;
    /**
     * These lists are filled and emptied in place, followed by notifyDataSetChanged on the
     * matching adapter, and save hands the same list objects to `baseModel`. Assigning a new list
     * object to a field would separate it from the list its adapter was built with in initView.
     */
    private List<RequestActivitySecondResultModel> joinSecondList;
    private List<RequestActivitySecondResultModel> notSureSecondList;
    private List<RequestActivitySecondResultModel> notJoinSecondList;
    private CreateEditActivityInviteResultSecondLVAdapter joinAdapter;
    private CreateEditActivityInviteResultSecondLVAdapter notSureAdapter;
    private CreateEditActivityInviteResultSecondLVAdapter notJoinAdapter;
    /**
     * `brandList` holds the brand objects whose names fill the brand label. `brandIdList` holds
     * their ids in the same order, is what goes into `baseModel` and is what the brand picker
     * receives. The code always clears and refills the two lists together.
     */
    private ArrayList<CarBrandModel> brandList;
    private ArrayList<String> brandIdList;
    /**
     * The request body that save posts. It stays empty for a new activity and is prefilled from
     * the "activityBaseModel" extra in edit mode.
     */
    private RequestActivityBaseModel baseModel;
    /**
     * Set to false once an existing activity has been loaded into the screen.
     */
    private boolean isNewActivity = true;


    @ViewInject(R.id.juj_tv)
    TextView juj_tv;
    @ViewInject(R.id.can_tv)
    TextView can_tv;
    @ViewInject(R.id.hdlx_tv)
    TextView hdlx_tv;
    @ViewInject(R.id.hdlx_iv)
    ImageView hdlx_iv;
    @ViewInject(R.id.hdlx_rl)
    RelativeLayout hdlx_rl;
    private int type = 101;

    /**
     * Parsed from the string extra "type". A value of 1 limits the end date to at most 29 days
     * after the begin date, without checking the "EndDate" extra.
     */
    private int LimitsType = 0;

    /**
     * The only input dialog that may be open. showInputDialog replaces it, the dialog callbacks
     * dismiss it, and finish closes it if it is still showing.
     */
    private Dialog mDialog;
    /**
     * Taken from the "is" extra. When true, getdata never makes the recent-results button visible.
     */
    private boolean is = false;
    /**
     * Recent second-level results from the last successful getdata call. setDataview merges them
     * into the three lists, so it needs this field to be set.
     */
    private GetLatelyContactSecondResults.DataBean models;
    /**
     * Activity type, 0 or 1. It starts from the "AcType" extra, the type chooser can change it,
     * and it is sent both in the recent-results query and in the saved model.
     */
    private int acType = 0;

    @Event(R.id.back_text_back_iv)
    private void onClicks(View v) {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Starts the loading animation, hides the keyboard when either text field loses focus, and
     * creates the three result lists and their adapters. initData adds to these lists and calls
     * their adapters, so this setup must already have run.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // These three fields also carry @ViewInject. The explicit lookups set them whether or not
        // injection already has.
        data_v = findViewById(R.id.data_v);


        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);

        // If loading_iv has no drawable, getDrawable returns null and start throws a
        // NullPointerException. That exception is swallowed, so the screen opens without the
        // animation.
        try {
            AnimationDrawable anim = (AnimationDrawable) loading_iv.getDrawable();
            anim.start();
        } catch (NullPointerException e) {
        }

        // When the name field loses focus, the keyboard is closed. The introduction field below
        // gets the same listener.
        f_createedit_name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == false) {
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                0); //强制隐藏键盘
                    }
                }
            }
        });
        f_createedit_introduction_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == false) {
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                0); //强制隐藏键盘
                    }
                }
            }
        });
        // The lists start empty. initData fills them only in edit mode, and the brand picker, the
        // add-name dialogs and setDataview can change them later.
        joinSecondList = new ArrayList<>();
        notSureSecondList = new ArrayList<>();
        notJoinSecondList = new ArrayList<>();
        joinAdapter = new CreateEditActivityInviteResultSecondLVAdapter(joinSecondList, this);
        notSureAdapter = new CreateEditActivityInviteResultSecondLVAdapter(notSureSecondList, this);
        notJoinAdapter = new CreateEditActivityInviteResultSecondLVAdapter(notJoinSecondList, this);
        fCreateeditInviteresultJoinLv.setAdapter(joinAdapter);
        fCreateeditInviteresultNotsureLv.setAdapter(notSureAdapter);
        fCreateeditInviteresultNotjoinLv.setAdapter(notJoinAdapter);

    }

    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.data_v)
    ScrollView data_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;

    /**
     * Reads the intent into the fields, switches to edit mode when an existing activity is passed
     * in, and then shows the data and starts the recent-results request. The intent must carry an
     * extras bundle, because getExtras() is used without a null check here and in onClick and
     * save. A "type" extra that is not a number makes Integer.valueOf throw.
     */
    @Override
    protected void initData() {
        brandList = new ArrayList<>();
        brandIdList = new ArrayList<>();
        is = getIntent().getExtras().getBoolean("is", false);
        LimitsType = Integer.valueOf(getIntent().getExtras().getString("type", "0"));
        acType = getIntent().getExtras().getInt("AcType", 0);

        // A new activity keeps this model empty, so only the user's input fills it.
        baseModel = new RequestActivityBaseModel();
        try {

            // Edit mode starts only when the extra exists and is an ActivityBaseModel. Any other
            // value, or no value, leaves the screen in create mode.
            Serializable s = getIntent().getExtras().getSerializable("activityBaseModel");

            if (s != null && s instanceof ActivityBaseModel) {
                ActivityBaseModel model = (ActivityBaseModel) s;
                baseModel.setId(model.getId());
                baseModel.setName(model.getName());


                baseModel.setRemark(model.getRemark());
                baseModel.setEndDate(model.getEndDate());
                // Each date is kept both as its string and as the Date parsed by
                // DateUtils.getDateYMD, because the pickers compare only the Date forms.
                baseModel.setEndDate_d(DateUtils.getDateYMD(model.getEndDate()));
                baseModel.setBeginDate(model.getBeginDate());
                baseModel.setBeginDate_d(DateUtils.getDateYMD(model.getBeginDate()));
                // Each id/name pair is turned into a CarBrandModel, and its id is added to
                // brandIdList at the same index. With two brands, brandList holds both names and
                // brandIdList their two ids in the same order.
                for (IdNameModel idNameModel : model.getBrandList()) {
                    CarBrandModel carBrandModel = new CarBrandModel();
                    carBrandModel.setName(idNameModel.getName());
                    carBrandModel.setId(idNameModel.getId());
                    brandList.add(carBrandModel);
                    brandIdList.add(carBrandModel.getId());

                }
                Log.d("fatal_BrandList",
                        model.getBrandList().toString());
                // `baseModel` gets the brandIdList object itself, so onActivityResult clearing and
                // refilling that list also changes what `baseModel` holds.
                baseModel.setBrandList(brandIdList);
                // The title and the button text change to the edit-mode wording.
                f_createedit_title_tv.setText("编辑活动");

                f_createedit_save_bt.setText("保存");
                isNewActivity = false;
                // Each server list is copied before it goes into the field lists. Then the same
                // field lists, not copies, are set on `baseModel`.
                joinSecondList.addAll(new ArrayList(model.getJoinAc()));
                joinAdapter.notifyDataSetChanged();
                notSureSecondList.addAll(new ArrayList<>(model.getPendingAc()));
                notSureAdapter.notifyDataSetChanged();
                notJoinSecondList.addAll(new ArrayList<>(model.getNotJoinAc()));
                notJoinAdapter.notifyDataSetChanged();
                baseModel.setJoinAc(joinSecondList);
                baseModel.setPendingAc(notSureSecondList);
                baseModel.setNotJoinAc(notJoinSecondList);

                // Only the arrow icons are hidden. The date rows still have click listeners from
                // setEvent.
                f_createedit_begintime_iv.setVisibility(View.INVISIBLE);
                f_createedit_endtime_iv.setVisibility(View.INVISIBLE);

                // In edit mode the activity type cannot be changed, so the type chooser in onClick
                // cannot be reached.
                hdlx_iv.setVisibility(View.GONE);
                hdlx_rl.setClickable(false);
                hdlx_rl.setEnabled(false);
            }

        } catch (NullPointerException e) {
            // A null part of the passed model, such as a missing brand or result list, ends the
            // copying at that point. The error is reported to Bugly, and setup goes on with
            // whatever was copied up to then.
            CrashReport.postCatchedException(e);
        }


        try {
            // Any failure reading this flag leaves it false, so a successful save simply finishes
            // the screen.
            needToMainActivity = getIntent().getExtras().getBoolean("needToMainActivity", false);
        } catch (Exception e) {


        }

        // setDataToView relies on `acType` and `baseModel` being set above. getdata sends `acType`
        // in its query, so both calls must come after the extras are read.
        setDataToView();
        getdata(false);

    }

    /**
     * Builds a day-precision picker limited to startDate..endDate. The listener decides which date
     * was picked by the id of the view passed to pvTime.show, so the caller must show the picker
     * against either the begin or the end text view. The builder shows the year, month and day
     * wheels, hides the time wheels, and disables wrap-around between the range ends.
     */
    private void initTimePicker(Calendar startDate, Calendar endDate) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen day is stored as a yyyy-MM-dd string and also as the Date that
                // DateUtils.getDateYMD parses from that string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                switch (v.getId()) {
                    case R.id.f_createedit_begintime_tv:
                        // If a stored end date falls before the new begin date, the end date is
                        // cleared from the model and from its text view. For example, with the end
                        // set two days before the new begin, the user has to pick the end again.
                        if (baseModel.getEndDate() != null && baseModel.getEndDate_d() != null) {
                            if (baseModel.getEndDate_d().getTime() < DateUtils.getDateYMD(sdf.format(date)).getTime()) {
                                Toast.makeText(getApplicationContext(), "开始时间不能小于结束时间", Toast.LENGTH_SHORT).show();
                                baseModel.setEndDate("");
                                baseModel.setEndDate_d(null);
                                f_createedit_endtime_tv.setText("");
                            }
                        }
                        ((TextView) v).setText(sdf.format(date));
                        baseModel.setBeginDate(sdf.format(date));
                        baseModel.setBeginDate_d(DateUtils.getDateYMD(sdf.format(date)));
                        break;
                    case R.id.f_createedit_endtime_tv:
                        // An end pick is rejected when DateUtils.getDaySubAccurate returns a
                        // negative value for the begin date and the chosen date. In that case the
                        // end is cleared rather than kept at its old value.
                        if (baseModel.getBeginDate_d() != null && DateUtils.getDaySubAccurate(baseModel.getBeginDate_d(), DateUtils.getDateYMD(sdf.format(date))) < 0) {

                            Toast.makeText(getApplicationContext(), "开始时间不能小于结束时间", Toast.LENGTH_SHORT).show();
                            baseModel.setEndDate("");
                            baseModel.setEndDate_d(null);
                            ((TextView) v).setText("");

                        } else {
                            ((TextView) v).setText(sdf.format(date));
                            baseModel.setEndDate(sdf.format(date));
                            baseModel.setEndDate_d(DateUtils.getDateYMD(sdf.format(date)));
                        }
                        break;
                }
            }
        })


                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(21)

                .setRangDate(startDate, endDate)
                .isCyclic(false)
                .setDecorView(null)
                .build();
    }


    /**
     * Sends every clickable row to onClick. The type row is registered here too, but initData
     * disables it in edit mode.
     */
    @Override
    protected void setEvent() {
        f_createedit_back_iv.setOnClickListener(this);
        f_createedit_title_add_iv.setOnClickListener(this);
        f_createedit_begintime_rl.setOnClickListener(this);
        f_createedit_endtime_rl.setOnClickListener(this);
        f_createedit_save_bt.setOnClickListener(this);
        f_createedit_activitybrand_rl.setOnClickListener(this);

        zuijin_tv.setOnClickListener(this);
        fCreateeditInviteresultJoinRl.setOnClickListener(this);
        fCreateeditInviteresultNotsureRl.setOnClickListener(this);
        fCreateeditInviteresultNotjoinRl.setOnClickListener(this);

        hdlx_rl.setOnClickListener(this);
    }

    /**
     * Merges the recent results from `models` into the three lists, one category at a time. Local
     * entries whose name matches a fetched name are removed first, and then every fetched entry is
     * appended. For example, a local list [A, B] and fetched [B, C] become [A, B, C], where B is
     * now the fetched object. Entries added by hand with other names stay.
     */
    private void setDataview() {
        Iterator<RequestActivitySecondResultModel> it1 = joinSecondList.iterator();
        while (it1.hasNext()) {
            RequestActivitySecondResultModel z = it1.next();

            // Names must match exactly, including case and spaces, for a local entry to be
            // replaced.
            for (int i = 0; i < models.getJoinAc().size(); i++) {
                if (z.getName().equals(models.getJoinAc().get(i).getName())) {
                    it1.remove();
                    break;
                }
            }


        }
        // An empty fetched list leaves the local join list as it was after the removal pass, which
        // removed nothing in that case.
        if (models.getJoinAc().size() < 1) {


        } else {
            joinSecondList.addAll(models.getJoinAc());
        }


        Iterator<RequestActivitySecondResultModel> it2 = notJoinSecondList.iterator();
        while (it2.hasNext()) {
            RequestActivitySecondResultModel z = it2.next();

            for (int i = 0; i < models.getNotJoinAc().size(); i++) {
                if (z.getName().equals(models.getNotJoinAc().get(i).getName())) {
                    it2.remove();
                    break;
                }
            }


        }
        if (models.getNotJoinAc().size() < 1) {


        } else {
            notJoinSecondList.addAll(models.getNotJoinAc());
        }


        Iterator<RequestActivitySecondResultModel> it3 = notSureSecondList.iterator();
        while (it3.hasNext()) {
            RequestActivitySecondResultModel z = it3.next();

            for (int i = 0; i < models.getPendingAc().size(); i++) {
                if (z.getName().equals(models.getPendingAc().get(i).getName())) {
                    it3.remove();
                    break;
                }
            }


        }

        if (models.getPendingAc().size() < 1) {


        } else {
            notSureSecondList.addAll(models.getPendingAc());
        }
        // All three adapters are refreshed after the lists are changed in place.
        joinAdapter.notifyDataSetChanged();
        notJoinAdapter.notifyDataSetChanged();
        notSureAdapter.notifyDataSetChanged();

    }

    /**
     * Closes the soft keyboard on every click before dispatching by view id.
     */
    @Override
    public void onClick(View v) {
        //隐藏键盘
        Hideinput.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.zuijin_tv:
                setDataview();
                break;
            // The type chooser has two choices. Index 0 sets the first wording and shows the brand
            // row, and index 1 sets the second wording and hides it. Both choices fetch the recent
            // results again for the new `acType`, so the recent-results button follows the new
            // type. Any other position changes nothing.
            case R.id.hdlx_rl:
                new AlertView("请选择活动类型", null, "取消",
                        null,
                        new String[]{"售前邀约", "售后招徕"},
                        this,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            acType = 0;
                            can_tv.setText("应邀参加");//应邀
                            juj_tv.setText("拒绝参加");//拒绝
                            hdlx_tv.setText("售前邀约");//活动类型
                            f_createedit_activitybrand_rl.setVisibility(View.VISIBLE);
                            getdata(true);
                        } else if (position == 1) {
                            acType = 1;
                            can_tv.setText("招徕成功");//应邀
                            juj_tv.setText("招徕失败");//拒绝
                            hdlx_tv.setText("售后招徕");//活动类型
                            f_createedit_activitybrand_rl.setVisibility(View.GONE);
                            getdata(true);
                        }
                    }
                }).show();

                break;

            case R.id.f_createedit_back_iv:
                //返回
                this.finish();
                break;

            // The picker receives the current brand ids so it can show them as selected. Its
            // result returns under request code 0, which onActivityResult handles.
            case R.id.f_createedit_activitybrand_rl:
                //跳转选择活动品牌界面
                Intent intent0 = new Intent(this, ActivityBrandSetActivity.class);
                intent0.putExtra("brandIdList", brandIdList);
                startActivityForResult(intent0, 0);
                break;

            case R.id.f_createedit_begintime_rl:
                // The begin picker starts at today and ends at the "EndDate" extra. Without that
                // extra, this click does nothing.
                Calendar selectedDate = Calendar.getInstance();

                if (getIntent().getExtras().getString("EndDate") == null) {

                } else {
                    Calendar endDate = Calendar.getInstance();

                    // If today is the same day as "EndDate", the current-time Calendar is kept as
                    // the upper bound; otherwise the bound is set to the parsed "EndDate". Either
                    // way the range ends on that day.
                    if (DateUtils.getDateYMD(DateUtils.CalendarToStringYYMMDD(endDate)).getTime() == (DateUtils.getDateYMD(getIntent().getExtras().getString("EndDate")).getTime())) {


                    } else {
                        endDate.setTime(DateUtils.getDateYMD(getIntent().getExtras().getString("EndDate")));

                    }
                    // Once today is past "EndDate", a toast explains that the period has expired
                    // and no picker opens.
                    if (DateUtils.getDateYMD(DateUtils.CalendarToStringYYMMDD(Calendar.getInstance())).getTime() > (DateUtils.getDateYMD(getIntent().getExtras().getString("EndDate")).getTime())) {

                        ToastUtils.ShowToast(CreateEditActActivity.this, "激活时间已到期无法选择");
                        return;

                    }
                    initTimePicker(selectedDate, endDate);
                    // Showing the picker against the begin text view sends the choice to the begin
                    // branch of the listener.
                    pvTime.show(f_createedit_begintime_tv);

                    return;
                }

                break;
            // The end picker needs the "EndDate" extra and a begin date. The range starts at the
            // begin date, and its upper bound depends on LimitsType.
            case R.id.f_createedit_endtime_rl:

                Calendar selectedDate1 = Calendar.getInstance();

                if (getIntent().getExtras().getString("EndDate") == null) {

                } else {

                    // Until a begin date exists, a toast asks for one and no picker opens.
                    if (baseModel.getBeginDate() == null) {
                        Toast.makeText(CreateEditActActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();


                    } else {

                        // When LimitsType is 1, the range runs from the begin date through 29 days
                        // later, which is 30 selectable days counting the begin day. The "EndDate"
                        // extra is not checked in this branch.
                        if (LimitsType == 1) {
                            selectedDate1.setTime(baseModel.getBeginDate_d());
                            Calendar startDate2 = Calendar.getInstance();
                            startDate2.setTime(baseModel.getBeginDate_d());
                            startDate2.add(Calendar.DAY_OF_MONTH, 29);
                            initTimePicker(selectedDate1, startDate2);
                            pvTime.show(f_createedit_endtime_tv);
                            return;

                        } else {

                            selectedDate1.setTime(baseModel.getBeginDate_d());

                            Calendar selectedDate2 = Calendar.getInstance();

                            // When LimitsType is not 1, the range runs from the begin date to
                            // "EndDate", with the same same-day and expiry handling as the begin
                            // picker.
                            if (DateUtils.getDateYMD(DateUtils.CalendarToStringYYMMDD(selectedDate2)).getTime() == (DateUtils.getDateYMD(getIntent().getExtras().getString("EndDate")).getTime())) {

                            } else {
                                selectedDate2.setTime(DateUtils.getDateYMD(getIntent().getExtras().getString("EndDate")));

                            }
                            if (DateUtils.getDateYMD(DateUtils.CalendarToStringYYMMDD(Calendar.getInstance())).getTime() > (DateUtils.getDateYMD(getIntent().getExtras().getString("EndDate")).getTime())) {

                                ToastUtils.ShowToast(CreateEditActActivity.this, "激活时间已到期无法选择");
                                return;

                            }
                            initTimePicker(selectedDate1, selectedDate2);
                            pvTime.show(f_createedit_endtime_tv);
                            return;
                        }

                    }
                }


                break;

            // Adds a name to the "join" list through the input dialog, with a title that depends
            // on `acType`. Blank input closes the dialog with a toast. A name exactly equal to an
            // existing one shows a toast and leaves the dialog open. Any other name is stored as
            // typed and tagged ContactResult.参加. Only the blank check trims the input, so "A " and
            // "A" can both be added.
            case R.id.f_createedit_inviteresult_join_rl:


                //编辑参加的二级选项
                String title;
                if (acType == 0) {
                    title = "请设置“应邀参加”的二级选项";
                } else {
                    title = "请设置“招徕成功”的二级选项";

                }
                showInputDialog(new CustomInputDialogInterface() {
                    @Override
                    public void onPositiveClick(View view, Editable str) {
                        if (str.toString().trim().equals("")) {
                            Toast.makeText(getApplication(), "未输入任何数据", Toast.LENGTH_SHORT).show();

                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

                            }
                            // Each callback has to dismiss mDialog itself, because
                            // showInputDialog's confirm handler does not close the dialog.
                            mDialog.dismiss();
                            return;
                        }
                        for (RequestActivitySecondResultModel z : joinSecondList) {

                            if (str.toString().equals(z.getName())) {
                                Toast.makeText(getApplication(), "该二级结果已经存在", Toast.LENGTH_SHORT).show();

                                // Returning here without dismissing keeps the dialog and its text
                                // open, so the user can edit the duplicate name.
                                return;
                            }
                        }
                        RequestActivitySecondResultModel s = new RequestActivitySecondResultModel();

                        s.setName(str.toString());
                        s.setContactResult(ContactResult.参加);
                        joinSecondList.add(s);
                        joinAdapter.notifyDataSetChanged();

                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        mDialog.dismiss();
                    }
                }, title);
                break;

            // Same flow as the join dialog, but for the "not join" list, with entries tagged
            // ContactResult.不参加.
            case R.id.f_createedit_inviteresult_notjoin_rl:
                //编辑拒绝参加的二级选项

                String title1;
                if (acType == 0) {
                    title1 = "请设置“拒绝参加”的二级选项";
                } else {
                    title1 = "请设置“招徕失败”的二级选项";

                }
                showInputDialog(new CustomInputDialogInterface() {
                    @Override
                    public void onPositiveClick(View view, Editable str) {

                        if (str.toString().trim().equals("")) {
                            Toast.makeText(getApplication(), "未输入任何数据", Toast.LENGTH_SHORT).show();

                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

                            }
                            mDialog.dismiss();
                            return;
                        }

                        for (RequestActivitySecondResultModel z : notJoinSecondList) {
                            if (str.toString().equals(z.getName())) {
                                Toast.makeText(getApplication(), "该二级结果已经存在", Toast.LENGTH_SHORT).show();

                                return;
                            }
                        }
                        RequestActivitySecondResultModel s = new RequestActivitySecondResultModel();

                        s.setName(str.toString());
                        s.setContactResult(ContactResult.不参加);
                        notJoinSecondList.add(s);
                        notJoinAdapter.notifyDataSetChanged();

                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        mDialog.dismiss();
                    }
                }, title1);
                break;
            // Same flow for the pending list, with a fixed title and entries tagged
            // ContactResult.待定.
            case R.id.f_createedit_inviteresult_notsure_rl:
                //编辑未定的二级选项
                showInputDialog(new CustomInputDialogInterface() {
                    @Override
                    public void onPositiveClick(View view, Editable str) {

                        if (str.toString().trim().equals("")) {
                            Toast.makeText(getApplication(), "未输入任何数据", Toast.LENGTH_SHORT).show();

                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

                            }
                            mDialog.dismiss();
                            return;
                        }
                        for (RequestActivitySecondResultModel z : notSureSecondList) {
                            if (str.toString().equals(z.getName())) {
                                Toast.makeText(getApplication(), "该二级结果已经存在", Toast.LENGTH_SHORT).show();

                                return;
                            }
                        }
                        RequestActivitySecondResultModel s = new RequestActivitySecondResultModel();
                        s.setName(str.toString());
                        s.setContactResult(ContactResult.待定);
                        notSureSecondList.add(s);
                        notSureAdapter.notifyDataSetChanged();
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        mDialog.dismiss();
                    }
                }, "请设置“待定”的二级选项");
                break;
            case R.id.f_createedit_save_bt:
                // check runs first and fills in the name and remark. The flag then blocks a second
                // save until the current request fails or is cancelled.
                if (check() && !isSaveClicked) {
                    isSaveClicked = true;
                    save();
                }
                break;
        }
    }

    /**
     * Checks the name, begin date and end date in that order. The first empty one shows a toast
     * and returns false. Only when all three are present are the typed name and introduction
     * copied into `baseModel`; the introduction may be empty.
     */
    private boolean check() {
        if (TextUtils.isEmpty(f_createedit_name_et.getText())) {
            Toast.makeText(this, "活动名称必填", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(f_createedit_begintime_tv.getText())) {
            Toast.makeText(this, "开始时间必选", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(f_createedit_endtime_tv.getText())) {
            Toast.makeText(this, "结束时间必选", Toast.LENGTH_SHORT).show();
            return false;
        }
        baseModel.setName(f_createedit_name_et.getText().toString());
        baseModel.setRemark(f_createedit_introduction_et.getText().toString());
        return true;
    }

    /**
     * Completes `baseModel` and posts it with the session token. Success either finishes the
     * screen or opens AdddInvitationActivity with the server's reply, depending on
     * needToMainActivity. Any failure resets isSaveClicked so the button works again.
     */
    private void save() {
        baseModel.setJoinAc(joinSecondList);
        baseModel.setPendingAc(notSureSecondList);
        baseModel.setNotJoinAc(notJoinSecondList);
        baseModel.setAcType(acType);
        // A missing or empty "Code" extra becomes null in the model. Any other value, such as
        // "X1", is sent as given.
        baseModel.setCode("".equals(getIntent().getExtras().getString("Code", "")) ? null : getIntent().getExtras().getString("Code", ""));

        Log.d("fatal_baseModelbas",
                baseModel.toString());


        HttpLoadUtils.HttpPostLoad(CreateEditActActivity.this,
                XhttpRequstParamsUtils.save_new_activity(ContextData.getToken(), baseModel),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {

                        Log.d("fatal_baseModelbas_ons", result);
                        ResultOfActivityBaseModel returnRequestActivitySecondResultModel = JsonParser.getJSONObject(result, ResultOfActivityBaseModel.class);
                        // A server-side rejection shows the server's message and allows another
                        // save. A success leaves isSaveClicked set while the screen closes.
                        if (returnRequestActivitySecondResultModel.isSuccess()) {
                            showShort("保存成功");
                            if (needToMainActivity) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", returnRequestActivitySecondResultModel);
                                // The reply object is passed under "model", and this screen closes
                                // as the next one opens.
                                openActivityAndCloseThis(AdddInvitationActivity.class, bundle);
                                return;
                            }
                            finish();
                        } else {
                            showShort(returnRequestActivitySecondResultModel.getMsg());
                            isSaveClicked = false;
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network errors and cancellations only re-enable saving; no message is
                        // shown here.
                        isSaveClicked = false;
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        isSaveClicked = false;
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Copies `baseModel`, the brand selection and `acType` into the widgets. Stored date strings
     * must be at least 10 characters long, because only their first 10 characters, the yyyy-MM-dd
     * part, are shown.
     */
    private void setDataToView() {
        f_createedit_begintime_tv.setText(baseModel.getBeginDate() == null ? "" : baseModel.getBeginDate().substring(0, 10));
        f_createedit_endtime_tv.setText(baseModel.getEndDate() == null ? "" : baseModel.getEndDate().substring(0, 10));
        // Moves the cursor to the end of the prefilled name.
        f_createedit_name_et.setText(baseModel.getName());
        f_createedit_name_et.setSelection(f_createedit_name_et.getText().length());
        f_createedit_introduction_et.setText(baseModel.getRemark());
        f_createedit_name_et.setSelection(f_createedit_name_et.getText().length());

        // The brand label is empty for no brands, the brand's name for one brand, and a count for
        // more, so three brands show "已选3个".
        if (brandList.size() < 1) {
            f_createedit_activitybrand_tv.setText("");
        } else if (brandList.size() == 1) {
            f_createedit_activitybrand_tv.setText(brandList.get(0).getName());
        } else {
            f_createedit_activitybrand_tv.setText("已选" + brandList.size() + "个");
        }


        // Sets the result-list labels, the type label and the brand row's visibility to match
        // `acType`. A value other than 0 or 1 leaves the widgets as they are.
        switch (acType) {
            case 0:
                acType = 0;
                can_tv.setText("应邀参加");//应邀
                juj_tv.setText("拒绝参加");//拒绝
                hdlx_tv.setText("售前邀约");//活动类型
                f_createedit_activitybrand_rl.setVisibility(View.VISIBLE);
                break;
            case 1:
                acType = 1;
                can_tv.setText("招徕成功");//应邀
                juj_tv.setText("招徕失败");//拒绝
                hdlx_tv.setText("售后招徕");//活动类型
                f_createedit_activitybrand_rl.setVisibility(View.GONE);

                break;
        }


    }

    /**
     * Handles only the brand picker's result, request code 0 with RESULT_OK. The "backlist" extra
     * replaces the whole selection, so brands deselected in the picker disappear here. A cancel or
     * any other code keeps the current selection.
     */
    @Override
    protected void onActivityResult(int req, int resp, Intent data) {
        super.onActivityResult(req, resp, data);

        if (req == 0 && resp == RESULT_OK) {
            brandList.clear();
            brandIdList.clear();
            ArrayList<CarBrandModel> modelsArrayList = new ArrayList<>();
            modelsArrayList = (ArrayList<CarBrandModel>) data.getSerializableExtra("backlist");
            for (CarBrandModel model : modelsArrayList) {
                brandList.add(model);
                brandIdList.add(model.getId());

            }

            // The label uses the same empty, single-name or count rule as setDataToView.
            baseModel.setBrandList(brandIdList);
            if (brandList.size() < 1) {
                f_createedit_activitybrand_tv.setText("");
            } else if (brandList.size() == 1) {
                f_createedit_activitybrand_tv.setText(brandList.get(0).getName());
            } else {
                f_createedit_activitybrand_tv.setText("已选" + brandList.size() + "个");
            }

        }
    }

    /**
     * Callbacks for showInputDialog. onPositiveClick receives the confirm view and the live
     * Editable from the text field, read at click time. Both callbacks are responsible for closing
     * mDialog.
     */
    public interface CustomInputDialogInterface {
        void onPositiveClick(View view, Editable str);

        void onNegativeClick(View view);
    }

    /**
     * Serializable holder for a Code, an IsSuccess flag and a Msg, exposed through plain getters
     * and setters.
     */
    class BaseReturnModel implements Serializable {
        public Object Code;
        public boolean IsSuccess;
        public Object Msg;

        public Object getCode() {
            return Code;
        }

        public void setCode(Object code) {
            Code = code;
        }

        public boolean isSuccess() {
            return IsSuccess;
        }

        public void setSuccess(boolean success) {
            IsSuccess = success;
        }

        public Object getMsg() {
            return Msg;
        }

        public void setMsg(Object msg) {
            Msg = msg;
        }

        @Override
        public String toString() {
            return "BaseReturnModel{" +
                    "Code='" + Code + '\'' +
                    ", IsSuccess=" + IsSuccess +
                    ", Msg='" + Msg + '\'' +
                    '}';
        }
    }

    /**
     * A dialog that is still showing is dismissed and dropped before the activity finishes, so it
     * is not left open on a closing window.
     */
    @Override
    public void finish() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.finish();


    }

    //弹出对话框
    public void showInputDialog(final CustomInputDialogInterface customInputDialogInterface, String dialogTitle) {
        // Any earlier dialog is closed first, and failures while closing it are ignored, so only
        // one input dialog is open at a time.
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
            }
        }
        mDialog = null;
        // A bottom-styled dialog without a title, showing the input layout.
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard along with the dialog.
        mDialog = new Dialog(this, R.style.custom_bottom_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shurukuang, null);
        mDialog.setContentView(view);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mDialog.show();
        // After this call, the back key and touches outside do not close the dialog. Only the
        // callbacks' own dismiss calls close it.
        mDialog.setCancelable(false);
        final EditText et = view.findViewById(R.id.et);
        final TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        final TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        TextView title_tv = view.findViewById(R.id.title_tv);
        title_tv.setText(dialogTitle);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm handler passes the text to the callback and does nothing else; it
                // neither validates nor dismisses.
                customInputDialogInterface.onPositiveClick(confirm_tv, et.getText());
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the cancel callback runs, while the dialog's view
                // still has its window token.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                }
                customInputDialogInterface.onNegativeClick(cancel_tv);
            }
        });


    }

    /**
     * 更新数据
     */
    private void getdata(final boolean is) {
        // Asks for recently used second-level results for the current `acType`. The `is` parameter
        // is passed on to HttpLoadUtils.HttpGetLoad and hides the field of the same name, so the
        // field is read below as CreateEditActActivity.this.is.
        HttpLoadUtils.HttpGetLoad(is, CreateEditActActivity.this,
                XhttpRequstParamsUtils.GetLatelyContactSecondResults(ContextData.getToken(), acType + ""),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) // 获取数据成功会调用这里
                    {
                        GetLatelyContactSecondResults contactSecondResults = JsonParser.getJSONObject(result, GetLatelyContactSecondResults.class);

                        // A failed reply shows the server's message and leaves `models` and the
                        // button unchanged.
                        if (contactSecondResults.isIsSuccess() == false) {
                            ToastUtils.ShowToast(CreateEditActActivity.this, contactSecondResults.getMsg());

                            return;
                        } else {

                            // A reply without data also leaves `models` and the button unchanged.
                            if (contactSecondResults.getData() == null) {
                                return;
                            } else {
                                // `models` is stored before the visibility check, so setDataview
                                // can use it whenever the button is visible.
                                models = contactSecondResults.getData();
                                // If all three fetched lists are empty, the button is hidden even
                                // when the "is" flag is false. Otherwise it is shown only when
                                // that flag is false.
                                if (contactSecondResults.getData().getJoinAc().size() < 1 && contactSecondResults.getData().getNotJoinAc().size() < 1 && contactSecondResults.getData().getPendingAc().size() < 1) {
                                    zuijin_tv.setVisibility(View.GONE);

                                } else {

                                    if (CreateEditActActivity.this.is == false) {
                                        zuijin_tv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }


                    // Errors and cancellations are ignored, so the button keeps the visibility it
                    // had before.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) // 获取数据失败会调用这里
                    {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) // 获取数据取消会调用这里
                    {


                    }

                    @Override
                    public void onFinished() // 获取数据完成后会调用这里
                    {

                    }
                });

    }


}
