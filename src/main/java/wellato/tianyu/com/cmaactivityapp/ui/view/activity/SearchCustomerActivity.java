/*
 * Lets the user edit a set of customer search filters held in an ApiCusParaModel, then hands the
 * edited model back to the caller as the activity result. initData reads that model and an
 * ActivityBaseModel from the intent, fills the form, and uses getAcType() to choose which group of
 * fields to show. onClick writes date-range picks and the focus choice straight into the shared
 * model as they happen, while text fields are copied in only when the confirm button is pressed.
 * Three Date fields remember the chosen start of each range so the matching end picker can bound
 * and check against it. reset swaps in an empty model and blanks the form without leaving the
 * screen.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.BaseInfoListAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.CheckTagAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.ApiCusParaModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.BaseSettingModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.EmpLabelModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.Hideinput;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_customer)
public class SearchCustomerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @ViewInject(R.id.activity_searchcustomer_back)
    private ImageView iv_back;
    @ViewInject(R.id.activity_searchcustomer_name)
    private EditText et_name;
    @ViewInject(R.id.activity_searchcustomer_phone)
    private EditText et_phone;
    @ViewInject(R.id.activity_searchcustomer_invite_empname)
    EditText activity_searchcustomer_invite_empname;
    @ViewInject(R.id.activity_searchcustomer_zhongdian)
    private LinearLayout ll_zhongdian;
    @ViewInject(R.id.activity_searchcustomer_reset_tv)
    private TextView tv_reset;
    @ViewInject(R.id.activity_searchcustomer_zhongdian_tv)
    private TextView tv_zhongdian;
    @ViewInject(R.id.start_tv)
    TextView start_tv;
    @ViewInject(R.id.end_tv)
    TextView end_tv;

    @ViewInject(R.id.netgj)
    LinearLayout netgj;
    @ViewInject(R.id.baoyan)
    LinearLayout baoyan;
    @ViewInject(R.id.genjin)
    LinearLayout genjin;
    @ViewInject(R.id.layout)
    LinearLayout layout;
    @ViewInject(R.id.netgjstar_tv)
    TextView netgjstar_tv;
    @ViewInject(R.id.netgjend_tv)
    TextView netgjend_tv;
    @ViewInject(R.id.baoyanstart_tv)
    TextView baoyanstart_tv;
    @ViewInject(R.id.baoyanend_tv)
    TextView baoyanend_tv;

    @ViewInject(R.id.chejiahao_tv)
    EditText chejiahao_tv;
    @ViewInject(R.id.chepaihao_tv)
    EditText chepaihao_tv;
    @ViewInject(R.id.chezhuname_tv)
    EditText chezhuname_tv;
    @ViewInject(R.id.chezhuphone_tv)
    EditText chezhuphone_tv;
    /**
     * Bound to the same view id as activity_searchcustomer_fl below, so both fields refer to one
     * tag layout; initView attaches the adapter through this one.
     */
    @ViewInject(R.id.activity_searchcustomer_fl)
    private TagFlowLayout flowLayout_select;
    @ViewInject(R.id.activity_searchcustomer_fl)
    TagFlowLayout activity_searchcustomer_fl;
    @ViewInject(R.id.title)
    TextView title;
    /**
     * Holds the most recently built picker. Each date case in onClick replaces it, and the select
     * and clear callbacks dismiss whatever picker this field points to when they run.
     */
    private TimePickerView pvTime;
    @ViewInject(R.id.activity_searchcustomer_enter_bt)
    private Button activity_searchcustomer_enter_bt;
    /**
     * Tag adapter over the data list. initView creates the list empty.
     */
    private CheckTagAdapter adapter;
    private List<EmpLabelModel> data;
    /**
     * Filter model shared by every handler. It arrives from the intent, is changed in place by the
     * pickers and the focus sheet, is replaced by reset, and is returned as the result extra on
     * confirm.
     */
    ApiCusParaModel apiCusParaModel;
    /**
     * Only getAcType() is read from this model. A value of 0 selects the name/phone fields and the
     * filing-date layout; any other value selects the owner fields, the next-follow-up layout and
     * the next-main range row.
     */
    private ActivityBaseModel activityBaseModel;
    /**
     * The focus entry currently chosen from settingModelList; tv_zhongdian shows its name.
     */
    private BaseSettingModel old_set;
    /**
     * Kept in the order all, yes, no, so list indexes 0, 1 and 2 line up with the positions in the
     * focus action sheet.
     */
    private List<BaseSettingModel> settingModelList;
    private Dialog dialog;
    private View inflate;
    /**
     * Chosen start of the begin/end range. It is the lower bound for the end_tv picker and the
     * value that picks are compared against.
     */
    private Date date;
    /**
     * Chosen start of the next-call range, used in the same way by the netgjend_tv picker.
     */
    private Date nextdate;
    /**
     * Chosen start of the next-main range, used in the same way by the baoyanend_tv picker.
     */
    private Date baoyandate;

    @ViewInject(R.id.layouts)
    LinearLayout layouts;
    @ViewInject(R.id.activity_searchcustomer_top)
    RelativeLayout activity_searchcustomer_top;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every clickable view shares this activity's onClick, which dispatches on the view id.
        iv_back.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        ll_zhongdian.setOnClickListener(this);
        start_tv.setOnClickListener(this);
        end_tv.setOnClickListener(this);
        baoyanend_tv.setOnClickListener(this);
        baoyanstart_tv.setOnClickListener(this);
        netgjstar_tv.setOnClickListener(this);
        netgjend_tv.setOnClickListener(this);
        activity_searchcustomer_enter_bt.setOnClickListener(this);
        // The tag adapter is given a list that starts empty.
        data = new ArrayList<>();
        adapter = new CheckTagAdapter(data);
        flowLayout_select.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Both extras are cast and used without a null check, so the caller must put both under
        // these exact keys.
        apiCusParaModel = (ApiCusParaModel) getIntent().getSerializableExtra("apiCusParaModel");
        activityBaseModel = (ActivityBaseModel) getIntent().getSerializableExtra("activityBaseModel");
        // acType 0 shows the layouts group under the filing-date title. Any other value shows the
        // layout group under the next-follow-up title.
        if (activityBaseModel.getAcType() == 0) {
            layout.setVisibility(View.GONE);
            layouts.setVisibility(View.VISIBLE);
            title.setText("建档日期");
        } else {
            title.setText("下次跟进日期");
            layouts.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);

        }
        // Of the three range starts, only the begin time is turned back into a Date here. nextdate
        // and baoyandate stay null until picked, so their end pickers fall back to a lower bound
        // two years before today. A null or empty begin time is passed on as an empty string.
        date = DateUtils.getDateYMD(TextUtils.isEmpty(apiCusParaModel.getBeginTime()) ? "" : apiCusParaModel.getBeginTime());
        start_tv.setText(apiCusParaModel.getBeginTime());
        end_tv.setText(apiCusParaModel.getEndTime());

        netgjstar_tv.setText(apiCusParaModel.getBNextCallTime());
        netgjend_tv.setText(apiCusParaModel.getENextCallTime());

        baoyanstart_tv.setText(apiCusParaModel.getBNextMainTime());
        baoyanend_tv.setText(apiCusParaModel.getENextMainTime());


        // Frame and plate numbers fill the same fields for both acType values.
        chejiahao_tv.setText(apiCusParaModel.getFrameNum());
        chepaihao_tv.setText(apiCusParaModel.getCarNo());

        // Name and phone go into one of two field pairs chosen by acType. The confirm button makes
        // the same choice when it reads them back, so the two places must stay in step.
        if (activityBaseModel.getAcType() == 0) {
            et_name.setText(apiCusParaModel.getCusName());
            et_phone.setText(apiCusParaModel.getPhone());
            baoyan.setVisibility(View.GONE);
        } else {
            chezhuname_tv.setText(apiCusParaModel.getCusName());
            chezhuphone_tv.setText(apiCusParaModel.getPhone());
            baoyan.setVisibility(View.VISIBLE);
        }
        activity_searchcustomer_invite_empname.setText(apiCusParaModel.getContactEmpName());

        // The IDs -1, 1 and 0 match the focusCus strings that the switch below maps back to these
        // entries.
        settingModelList = new ArrayList<>();
        BaseSettingModel all = new BaseSettingModel();
        all.setName("全部");
        all.setID(-1);

        BaseSettingModel yes = new BaseSettingModel();
        yes.setName("是");
        yes.setID(1);
        BaseSettingModel no = new BaseSettingModel();
        no.setName("否");
        no.setID(0);

        settingModelList.add(all);
        settingModelList.add(yes);
        settingModelList.add(no);

        //重点关注
        if (apiCusParaModel.getFocusCus() != null) {
            String selected_data = apiCusParaModel.getFocusCus();
            switch (selected_data) {
                case "-1":
                    old_set = all;
                    break;
                case "0":
                    old_set = no;
                    break;
                case "1":
                    old_set = yes;
                    break;
            }
            tv_zhongdian.setText(old_set.getName());
        }
    }

    /**
     * Required by RadioGroup.OnCheckedChangeListener; no action is taken.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Calendars are rebuilt on every click. startDate and endDate3 start two years before now,
     * endDate2 and endDate4 get three years added inside their cases, and endDate1 is the picker's
     * initial position: now, unless a stored value overrides it. So every start picker spans five
     * years, from two years back to three years ahead.
     */
    @Override
    public void onClick(View v) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate1 = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -2);
        Calendar endDate2 = Calendar.getInstance();
        Calendar endDate3 = Calendar.getInstance();
        endDate3.add(Calendar.YEAR, -2);
        Calendar endDate4 = Calendar.getInstance();
        // The soft keyboard is hidden before any branch runs, so it does not cover a picker or the
        // action sheet.
        Hideinput.hideSoftKeyboard(SearchCustomerActivity.this);
        switch (v.getId()) {
            // Text fields reach the model only here; date and focus values were already written
            // when they were picked. The model goes back under the same extra key it arrived with.
            case R.id.activity_searchcustomer_enter_bt:
                Intent intent = new Intent();
                if (activityBaseModel.getAcType() == 0) {
                    apiCusParaModel.setCusName(et_name.getText().toString());
                    apiCusParaModel.setPhone(et_phone.getText().toString());
                } else {
                    apiCusParaModel.setCusName(chezhuname_tv.getText().toString());
                    apiCusParaModel.setPhone(chezhuphone_tv.getText().toString());
                }
                apiCusParaModel.setContactEmpName(activity_searchcustomer_invite_empname.getText().toString());
                apiCusParaModel.setFrameNum(chejiahao_tv.getText().toString());
                apiCusParaModel.setCarNo(chepaihao_tv.getText().toString());
                intent.putExtra("apiCusParaModel", apiCusParaModel);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no
            // model extra.
            case R.id.activity_searchcustomer_back:
                finish();
                break;
            // Clears the filters but stays on the screen; the caller sees the cleared model only
            // after confirm.
            case R.id.activity_searchcustomer_reset_tv:
                reset();
                break;
            case R.id.baoyanstart_tv:
                // The picker opens at the stored next-main start, parsed with strToDate; without
                // one it opens at today.
                if (!TextUtils.isEmpty(apiCusParaModel.getbNextMainTime())) {
                    endDate1.setTime(DateUtils.strToDate(apiCusParaModel.getbNextMainTime()));
                }
                endDate2.add(Calendar.YEAR, 3);
                // A pick is formatted with StringToCalendars, shown, kept in baoyandate and
                // written to the model. If an end is already stored and falls before the new
                // start, the end is blanked in both the view and the model and a toast is shown.
                // For example, with the end stored as the 10th and the start picked as the 12th,
                // 12 > 10, so the end is cleared. The stored end string is turned into millis
                // through StringToCalendar, then getTime twice.
                pvTime = new TimePickerBuilder(SearchCustomerActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        baoyanstart_tv.setText(DateUtils.StringToCalendars(date));
                        pvTime.dismiss();
                        baoyandate = date;
                        apiCusParaModel.setBNextMainTime(DateUtils.StringToCalendars(date));
                        if (!TextUtils.isEmpty(apiCusParaModel.getENextMainTime())) {
                            if (baoyandate.getTime() > DateUtils.StringToCalendar(apiCusParaModel.getENextMainTime()).getTime().getTime()) {
                                baoyanend_tv.setText("");
                                apiCusParaModel.setENextMainTime(null);
                                ToastUtils.ShowToast(SearchCustomerActivity.this, "开始时间不能小于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setRangDate(startDate, endDate2)
                        .isCyclic(false)
                        .setDate(endDate1)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cancel button is relabelled as a clear action. Nulling
                                // baoyandate as well as the model value sends the end picker's
                                // lower bound back to two years before today.
                                apiCusParaModel.setBNextMainTime(null);
                                baoyandate = null;
                                baoyanstart_tv.setText("");
                                pvTime.dismiss();
                            }
                        })
                        .setDecorView(null)
                        .build();
                pvTime.show();
                break;
            // endDate3 moves to the chosen start, so the end wheel cannot scroll before it; the
            // upper bound is three years ahead.
            case R.id.baoyanend_tv:
                if (baoyandate != null) {
                    endDate3.setTime(baoyandate);
                }
                if (!TextUtils.isEmpty(apiCusParaModel.geteNextMainTime())) {
                    endDate1.setTime(DateUtils.strToDate(apiCusParaModel.geteNextMainTime()));
                }
                endDate4.add(Calendar.YEAR, 3);
                // The end is written first and then rolled back if it precedes baoyandate. With no
                // start chosen, any pick inside the range is kept.
                pvTime = new TimePickerBuilder(SearchCustomerActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        baoyanend_tv.setText(DateUtils.StringToCalendars(date));
                        apiCusParaModel.setENextMainTime(DateUtils.StringToCalendars(date));
                        //已选的start
                        if (baoyandate != null) {
                            if (baoyandate.getTime() > date.getTime()) {
                                baoyanend_tv.setText("");
                                apiCusParaModel.setENextMainTime(null);
                                ToastUtils.ShowToast(SearchCustomerActivity.this, "开始时间不能小于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        } else {
                            pvTime.dismiss();
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setDate(endDate1)
                        .setRangDate(endDate3, endDate4)
                        .isCyclic(false)
                        .setDecorView(null)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears only the end; the chosen start and its bound stay as they
                                // are.
                                apiCusParaModel.setENextMainTime(null);
                                baoyanend_tv.setText("");
                                pvTime.dismiss();
                            }
                        })
                        .build();
                pvTime.show();
                break;
            // Next-call start picker, following the same pattern as the next-main start but
            // storing the chosen date in nextdate.
            case R.id.netgjstar_tv:
                if (!TextUtils.isEmpty(apiCusParaModel.getbNextCallTime())) {
                    endDate1.setTime(DateUtils.strToDate(apiCusParaModel.getbNextCallTime()));
                }
                endDate2.add(Calendar.YEAR, 3);
                // When a stored next-call end falls before the newly picked start, the end is
                // blanked in the view and the model and a toast is shown; otherwise the picker is
                // dismissed.
                pvTime = new TimePickerBuilder(SearchCustomerActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        netgjstar_tv.setText(DateUtils.StringToCalendars(date));
                        pvTime.dismiss();
                        nextdate = date;
                        apiCusParaModel.setBNextCallTime(DateUtils.StringToCalendars(date));
                        if (!TextUtils.isEmpty(apiCusParaModel.getENextCallTime())) {
                            if (nextdate.getTime() > DateUtils.StringToCalendar(apiCusParaModel.getENextCallTime()).getTime().getTime()) {
                                netgjend_tv.setText("");
                                apiCusParaModel.setENextCallTime(null);
                                ToastUtils.ShowToast(SearchCustomerActivity.this, "开始时间不能大于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setRangDate(startDate, endDate2)
                        .isCyclic(false)
                        .setDate(endDate1)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the start also nulls nextdate, so the next-call end
                                // picker's lower bound returns to two years before today.
                                apiCusParaModel.setBNextCallTime(null);
                                nextdate = null;
                                netgjstar_tv.setText("");
                                pvTime.dismiss();
                            }
                        })
                        .setDecorView(null)
                        .build();
                pvTime.show();

                break;
            // The lower bound is nextdate if it is set, otherwise two years before today. The
            // initial position is the stored end, or today.
            case R.id.netgjend_tv:
                if (nextdate != null) {
                    endDate3.setTime(nextdate);
                }
                if (!TextUtils.isEmpty(apiCusParaModel.geteNextCallTime())) {
                    endDate1.setTime(DateUtils.strToDate(apiCusParaModel.geteNextCallTime()));
                }
                endDate4.add(Calendar.YEAR, 3);
                // A pick earlier than nextdate is stored and then immediately rolled back to null
                // with a toast. A pick at or after nextdate, or any pick with no start chosen, is
                // kept.
                pvTime = new TimePickerBuilder(SearchCustomerActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        netgjend_tv.setText(DateUtils.StringToCalendars(date));
                        apiCusParaModel.setENextCallTime(DateUtils.StringToCalendars(date));
                        //已选的start
                        if (nextdate != null) {
                            if (nextdate.getTime() > date.getTime()) {
                                netgjend_tv.setText("");
                                apiCusParaModel.setENextCallTime(null);
                                ToastUtils.ShowToast(SearchCustomerActivity.this, "开始时间不能小于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        } else {
                            pvTime.dismiss();
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setRangDate(endDate3, endDate4)
                        .isCyclic(false)
                        .setDate(endDate1)
                        .setDecorView(null)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears only the next-call end value and its label.
                                apiCusParaModel.setENextCallTime(null);
                                netgjend_tv.setText("");
                                pvTime.dismiss();
                            }
                        })
                        .build();
                pvTime.show();

                break;
            // Begin-time start picker. The date it feeds is the only start restored in initData,
            // so a begin time that came in from the caller bounds the end picker from the first
            // click.
            case R.id.start_tv:
                if (!TextUtils.isEmpty(apiCusParaModel.getBeginTime())) {
                    endDate1.setTime(DateUtils.strToDate(apiCusParaModel.getBeginTime()));
                }
                endDate2.add(Calendar.YEAR, 3);
                pvTime = new TimePickerBuilder(SearchCustomerActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        start_tv.setText(DateUtils.StringToCalendars(date));
                        pvTime.dismiss();
                        // The callback parameter is also named date and hides the field, so the
                        // field has to be reached through SearchCustomerActivity.this.
                        SearchCustomerActivity.this.date = date;
                        apiCusParaModel.setBeginTime(DateUtils.StringToCalendars(date));
                        if (!TextUtils.isEmpty(apiCusParaModel.getEndTime())) {
                            if (SearchCustomerActivity.this.date.getTime() > DateUtils.StringToCalendar(apiCusParaModel.getEndTime()).getTime().getTime()) {
                                end_tv.setText("");
                                apiCusParaModel.setEndTime(null);
                                ToastUtils.ShowToast(SearchCustomerActivity.this, "开始时间不能小于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setDate(endDate1)
                        .setRangDate(startDate, endDate2)
                        .isCyclic(false)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This click callback has no date parameter, so the bare name date
                                // here is the field, and clearing it removes the end picker's
                                // lower bound.
                                apiCusParaModel.setBeginTime(null);
                                date = null;
                                start_tv.setText("");
                                pvTime.dismiss();
                            }
                        })
                        .setDecorView(null)
                        .build();
                pvTime.show();
                break;
            // The initial position comes from the stored end time, and the lower bound comes from
            // the field date, set either in initData or by an earlier start pick.
            case R.id.end_tv:
                if (!TextUtils.isEmpty(apiCusParaModel.getEndTime())) {
                    endDate1.setTime(DateUtils.strToDate(apiCusParaModel.getEndTime()));
                }
                if (date != null) {
                    endDate3.setTime(date);
                }
                endDate4.add(Calendar.YEAR, 3);


                pvTime = new TimePickerBuilder(SearchCustomerActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        end_tv.setText(DateUtils.StringToCalendars(date));
                        apiCusParaModel.setEndTime(DateUtils.StringToCalendars(date));
                        //已选的start
                        if (SearchCustomerActivity.this.date != null) {
                            if (SearchCustomerActivity.this.date.getTime() > date.getTime()) {
                                end_tv.setText("");
                                apiCusParaModel.setEndTime(null);
                                ToastUtils.ShowToast(SearchCustomerActivity.this, "开始时间不能小于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        } else {
                            pvTime.dismiss();
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setRangDate(endDate3, endDate4)
                        .isCyclic(false)
                        .setDate(endDate1)
                        .setDecorView(null)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                apiCusParaModel.setEndTime(null);
                                end_tv.setText("");
                                pvTime.dismiss();
                            }
                        })
                        .build();
                pvTime.show();
                break;
            case R.id.activity_searchcustomer_zhongdian:
                Hideinput.hideSoftKeyboard(SearchCustomerActivity.this);
                // Sheet positions 0, 1 and 2 select settingModelList entries all, yes and no. The
                // label shows that entry's name rather than the sheet's option text. Choosing all
                // writes null instead of "-1", so when the screen reopens, initData skips the
                // focus mapping and old_set stays null.
                new AlertView("重点关注\n请选择重点关注类型", null, "取消", null, new String[]{"全部", "重点关注", "非重点关注"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                old_set = settingModelList.get(position);
                                apiCusParaModel.setFocusCus(null);
                                tv_zhongdian.setText(old_set.getName());
                                break;
                            case 1:
                                old_set = settingModelList.get(position);
                                apiCusParaModel.setFocusCus("1");
                                tv_zhongdian.setText(old_set.getName());
                                break;
                            case 2:
                                old_set = settingModelList.get(position);
                                apiCusParaModel.setFocusCus("0");
                                tv_zhongdian.setText(old_set.getName());
                                break;
                            // The handler treats position -1 as the cancel button and closes the
                            // sheet through AlertViewHelpUtils.
                            case -1:
                                AlertViewHelpUtils.dismissAlertView();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    private void reset() {
        // The model is replaced with a new empty instance rather than cleared field by field, so
        // later picks and the confirm button write into the new object. The three start dates are
        // nulled so every end picker returns to its default lower bound.
        apiCusParaModel = new ApiCusParaModel();
        date = null;
        nextdate = null;
        baoyandate = null;
        et_name.setText("");
        et_phone.setText("");
        // Sets the focus label directly to the all entry's text; old_set is left as it was.
        tv_zhongdian.setText("全部");
        activity_searchcustomer_invite_empname.setText("");
        chejiahao_tv.setText("");
        chepaihao_tv.setText("");
        chezhuname_tv.setText("");
        chezhuphone_tv.setText("");
        netgjend_tv.setText("");
        netgjstar_tv.setText("");
        baoyanstart_tv.setText("");
        baoyanend_tv.setText("");
        start_tv.setText("");
        end_tv.setText("");
    }

    /**
     * No extra wiring happens here; initView attaches the listeners.
     */
    @Override
    protected void setEvent() {

    }

    /**
     * Shows a bottom list over settingModelList, and BaseInfoListAdapter receives old_set as the
     * current choice. A tap updates old_set and the label but, unlike the action sheet in onClick,
     * does not write focusCus into the model.
     */
    public void showDialog() {
        dialog = new Dialog(SearchCustomerActivity.this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(SearchCustomerActivity.this).inflate(
                R.layout.dialog_bottom_addcustomer, null);
        ListView dialog_lv = inflate.findViewById(R.id.dialog_bottom_lv);
        dialog_lv.setAdapter(new BaseInfoListAdapter(SearchCustomerActivity.this, settingModelList, old_set));
        dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                old_set = settingModelList.get(position);
                tv_zhongdian.setText(old_set.getName());
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // With bottom gravity, lp.y offsets the window upward from the bottom edge, here by 20
        // pixels.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

}
