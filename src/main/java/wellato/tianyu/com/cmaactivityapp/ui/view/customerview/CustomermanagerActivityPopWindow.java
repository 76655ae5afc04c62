/*
 * Builds a full-screen filter panel for a customer list and hands the chosen filter back through a
 * callback when its confirm button is tapped. The constructor stores the starting filter values,
 * and init() inflates the layout, wires four date pickers and configures this window. When a model
 * is supplied, setData() also builds three single-choice grids. Picking one of the last three
 * contact-state cells opens a second window listing that state's activities, and the chosen
 * activity is committed back into id and names. Every handler writes into the same fields, and the
 * confirm click reads them all back out.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.AddinAdapters;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.RadioGridAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivitySecondResultModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.StringBoolModel;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.staticFunctions;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Filter state lives in the fields below, where an Integer of null means the "all" cell is chosen
 * and an empty date string means no date is set.
 */
public class CustomermanagerActivityPopWindow extends PopupWindow {
    private Context mContext;
    private GridView customermanager_pw_contact_status_gv;
    private GridView customermanager_pw_separate_status_gv;
    private GridView customermanager_pw_contact_result_gv;
    private RadioGridAdapter arrayAdapter;
    private RadioGridAdapter arrayAdapter3;
    private Button customermanager_pw_bt;
    private TextView nextdate_tv;
    private TextView nexten_tv;
    private TextView baoyandate_tv;
    private TextView baoyanend_tv;
    /**
     * Supplies the activity type and the three activity lists that label the contact-state cells
     * and fill the second-level list; it is only assigned by the long constructor.
     */
    private ActivityBaseModel baseModel;
    /**
     * Backing lists for the three grids; setData() appends to them, so each holds entries only
     * after one setData() call.
     */
    private ArrayList<StringBoolModel> statusList = new ArrayList<>();
    private ArrayList<StringBoolModel> contactStatusList = new ArrayList<>();
    private ArrayList<StringBoolModel> focusCusList = new ArrayList<>();
    private CustomermanagerActivityPopWindowConfirm customermanagerActivityPopWindowConfirm;
    /**
     * Set only by the start pickers in this window, so a start date passed to the constructor does
     * not bound the matching end picker's range or check.
     */
    private Date nextdate;
    private Date baoyandate;
    /**
     * Rebuilt on every date-field click and shared by all four pickers; showBouutom() always works
     * on the most recently built one.
     */
    private TimePickerView pvTime;
    /**
     * Distribution filter: null for all, 1 and 2 for the second and third cells.
     */
    private Integer status = null;
    private String name;
    /**
     * contactStatus, contactResult and callStatus are set together as a triple by the
     * contact-state grid; see the mapping in setData().
     */
    private Integer contactStatus = null;
    private Integer contactResult = null;
    private Integer focusCus = null;
    private Integer callStatus = null;
    /**
     * Follow-up and second-range start and end dates, stored as strings from
     * DateUtils.StringToCalendars and parsed back with strToDate or StringToCalendar.
     */
    private String gjstae = "";
    private String ghend = "";
    private String baoyanstae = "";
    private String baoyanend = "";
    /**
     * Pending selection in the second-level list; it is copied into id only when that list's
     * confirm button is tapped.
     */
    private String ids = "";
    private String names = "";
    /**
     * Second-level activity window; it is replaced each time a list is opened and closed with this
     * window in dismiss().
     */
    PopupWindow popupWindow;
    private View customermanager_pw_sp;
    private View view;
    private TextView title;
    private LinearLayout baoyan;
    /**
     * Which second-level list was last opened (0 joinAc, 1 notJoinAc, 2 pendingAc), reported back
     * on confirm.
     */
    private int type;
    /**
     * Anchor view for the second-level window, set only by setModel().
     */
    private View views;
    AddinAdapters adapters = null;
    /**
     * Committed activity id; it is also used to preselect a row when a second-level list opens.
     */
    private String id;

    /**
     * Sets the anchor for the second-level window and the currently selected activity id; call it
     * before a contact-state click that opens a list.
     */
    public void setModel(ActivityBaseModel baseModel, View view, String id) {
        views = view;
        this.id = id;
    }

    /**
     * The confirm button calls this listener without a null check, so it must be set before the
     * panel is shown.
     */
    public void setCustomermanagerActivityPopWindowConfirm(CustomermanagerActivityPopWindowConfirm customermanagerActivityPopWindowConfirm) {
        this.customermanagerActivityPopWindowConfirm = customermanagerActivityPopWindowConfirm;
    }

    /**
     * Leaves baseModel null, so init() skips setData() and no grids are filled; only the date
     * fields and buttons are wired.
     */
    public CustomermanagerActivityPopWindow(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * All filter fields must be assigned before init(), because init() reads them to fill the date
     * texts, the title and the grid selections.
     */
    public CustomermanagerActivityPopWindow(Context mContext, Integer status, Integer contactStatus, Integer contactResult, Integer focusCus, Integer callStatus, String id, ActivityBaseModel baseModel, int type, String names, String gjstae, String ghend, String baoyanstae, String baoyanend) {
        this.mContext = mContext;
        this.status = status;
        this.contactStatus = contactStatus;
        this.contactResult = contactResult;
        this.focusCus = focusCus;
        this.callStatus = callStatus;
        this.baseModel = baseModel;
        this.id = id;
        this.type = type;
        this.names = names;
        this.gjstae = gjstae;
        this.ghend = ghend;
        this.baoyanstae = baoyanstae;
        this.baoyanend = baoyanend;
        init();
    }

    /**
     * Restyles the picker's dialog as a full-width sheet pinned to the bottom with a slide
     * animation. It must run after pvTime is built with isDialog(true); if there is no dialog,
     * nothing changes.
     */
    private void showBouutom() {
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * The steps run in this order: inflate and bind the views, show the stored dates, attach the
     * handlers, configure this window, and then, only when baseModel is set, build the grids and
     * pick the title.
     */
    private void init() {
        view = LayoutInflater.from(mContext).inflate(R.layout.customermanager_popwindow, null);
        customermanager_pw_separate_status_gv = view.findViewById(R.id.customermanager_pw_separate_status_gv);
        customermanager_pw_contact_status_gv = view.findViewById(R.id.customermanager_pw_contact_status_gv);
        customermanager_pw_contact_result_gv = view.findViewById(R.id.customermanager_pw_contact_result_gv);
        nextdate_tv = view.findViewById(R.id.netgjstar_tv);
        nexten_tv = view.findViewById(R.id.netgjend_tv);
        baoyandate_tv = view.findViewById(R.id.baoyanstart_tv);
        baoyanend_tv = view.findViewById(R.id.baoyanend_tv);
        baoyan = view.findViewById(R.id.baoyan);
        title = view.findViewById(R.id.title);
        customermanager_pw_sp = view.findViewById(R.id.customermanager_pw_sp);
        // Tapping this view closes the panel, which through the overridden dismiss() also closes
        // any open second-level list.
        customermanager_pw_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Shows the dates passed to the constructor; with the one-argument constructor these
        // strings are still their initial empty values.
        nextdate_tv.setText(DateUtils.StringToCalendarssz(DateUtils.strToDate(gjstae)));
        nexten_tv.setText(DateUtils.StringToCalendarssz(DateUtils.strToDate(ghend)));
        baoyandate_tv.setText(DateUtils.StringToCalendarssz(DateUtils.strToDate(baoyanstae)));
        baoyanend_tv.setText(DateUtils.StringToCalendarssz(DateUtils.strToDate(baoyanend)));

        customermanager_pw_bt = view.findViewById(R.id.customermanager_pw_bt);
        customermanager_pw_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports every filter field in the order the interface expects, then closes the
                // panel.
                customermanagerActivityPopWindowConfirm.PopWindowConfirm(status, contactStatus, contactResult, focusCus, callStatus, id, names, type, gjstae, ghend, baoyanstae, baoyanend);
                dismiss();
            }
        });
        // Follow-up start picker: the range runs from two years before today to three years after,
        // and the wheel opens on the stored start date when one exists.
        nextdate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -2);
                if (!TextUtils.isEmpty(gjstae)) {
                    selectedDate.setTime(DateUtils.strToDate(gjstae));
                }
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, 3);
                // The picker shows only year, month and day, and its cancel button is relabelled
                // to clear the field instead of only closing.
                pvTime = new TimePickerBuilder(view.getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        nextdate_tv.setText(DateUtils.StringToCalendarssz(date));
                        pvTime.dismiss();
                        nextdate = date;
                        gjstae = DateUtils.StringToCalendars(date);
                        // If the new start is later than the stored end, the end is cleared and a
                        // toast is shown. For example, a new start on day 10 against an end on day
                        // 5 empties the end field.
                        if (!TextUtils.isEmpty(ghend)) {
                            if (nextdate.getTime() > DateUtils.StringToCalendar(ghend).getTime().getTime()) {
                                nexten_tv.setText("");
                                ghend = "";
                                ToastUtils.ShowToast(view.getContext(), "开始时间不能大于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .isCyclic(false)
                        .isDialog(true)
                        .setDate(selectedDate)
                        .setGravity(Gravity.CENTER)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clear button empties the text, the stored string and
                                // nextdate, so the end picker goes back to its default lower
                                // bound.
                                nextdate_tv.setText("");
                                gjstae = "";
                                nextdate = null;
                                pvTime.dismiss();
                            }
                        })
                        .setDecorView(null)
                        .build();
                // Dialog styling must be applied after build() and before show().
                showBouutom();
                pvTime.show();
            }
        });
        // Follow-up end picker: its lower bound is the start date chosen in this window, or two
        // years before today when none has been chosen.
        nexten_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -2);
                Calendar endDate = Calendar.getInstance();
                Calendar selectedDate = Calendar.getInstance();
                if (!TextUtils.isEmpty(ghend)) {
                    selectedDate.setTime(DateUtils.strToDate(ghend));
                }
                // Raising the range start here keeps the wheel from offering days before the
                // chosen start.
                if (nextdate != null) {
                    startDate.setTime(nextdate);
                }
                endDate.add(Calendar.YEAR, 3);
                pvTime = new TimePickerBuilder(view.getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        nexten_tv.setText(DateUtils.StringToCalendarssz(date));
                        ghend = DateUtils.StringToCalendars(date);
                        // A date before nextdate clears the field, shows a toast and leaves the
                        // picker open for another choice; otherwise the picker closes.
                        if (nextdate != null) {
                            if (nextdate.getTime() > date.getTime()) {
                                nexten_tv.setText("");
                                ghend = "";
                                ToastUtils.ShowToast(view.getContext(), "开始时间不能大于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        } else {
                            pvTime.dismiss();
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .isCyclic(false)
                        .isDialog(true)
                        .setDate(selectedDate)
                        .setDecorView(null)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ghend = "";
                                nexten_tv.setText("");
                                pvTime.dismiss();
                            }
                        })
                        .build();
                showBouutom();
                pvTime.show();
            }
        });

        // Second date range start picker, working the same way as the follow-up start but on
        // baoyanstae, baoyandate and baoyanend.
        baoyandate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -2);
                if (!TextUtils.isEmpty(baoyanstae)) {
                    selectedDate.setTime(DateUtils.strToDate(baoyanstae));
                }
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, 3);
                pvTime = new TimePickerBuilder(view.getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        baoyandate_tv.setText(DateUtils.StringToCalendarssz(date));
                        pvTime.dismiss();
                        baoyandate = date;
                        baoyanstae = DateUtils.StringToCalendars(date);
                        // Clears a later-set end that now falls before the new start, with the
                        // same toast.
                        if (!TextUtils.isEmpty(baoyanend)) {
                            if (baoyandate.getTime() > DateUtils.StringToCalendar(baoyanend).getTime().getTime()) {
                                baoyanend_tv.setText("");
                                baoyanend = "";
                                ToastUtils.ShowToast(view.getContext(), "开始时间不能大于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .isCyclic(false)
                        .isDialog(true)
                        .setDate(selectedDate)
                        .setGravity(Gravity.CENTER)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baoyandate_tv.setText("");
                                baoyanstae = "";
                                baoyandate = null;
                                pvTime.dismiss();
                            }
                        })
                        .setDecorView(null)
                        .build();
                showBouutom();
                pvTime.show();
            }
        });
        // Second date range end picker; its lower bound is baoyandate when a start was chosen in
        // this window.
        baoyanend_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -2);
                Calendar selectedDate = Calendar.getInstance();
                if (!TextUtils.isEmpty(baoyanend)) {
                    selectedDate.setTime(DateUtils.strToDate(baoyanend));
                }
                Calendar endDate = Calendar.getInstance();
                if (baoyandate != null) {
                    startDate.setTime(baoyandate);
                }
                endDate.add(Calendar.YEAR, 3);
                pvTime = new TimePickerBuilder(view.getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        baoyanend_tv.setText(DateUtils.StringToCalendarssz(date));
                        baoyanend = DateUtils.StringToCalendars(date);
                        // A date before the chosen start is rejected and the picker stays open;
                        // with no chosen start, any date in range is accepted.
                        if (baoyandate != null) {
                            if (baoyandate.getTime() > date.getTime()) {
                                baoyanend_tv.setText("");
                                baoyanend = "";
                                ToastUtils.ShowToast(view.getContext(), "开始时间不能大于结束时间");
                            } else {
                                pvTime.dismiss();
                            }
                        } else {
                            pvTime.dismiss();
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(21)
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .isCyclic(false)
                        .isDialog(true)
                        .setDate(selectedDate)
                        .setDecorView(null)
                        .setCancelText("清空")
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baoyanend_tv.setText("");
                                baoyanend = "";
                                pvTime.dismiss();
                            }
                        })
                        .build();
                showBouutom();
                pvTime.show();
            }
        });
        // The content view must be set before the panel is shown; setData() runs afterwards
        // because it needs baseModel.
        setmPopWindow();
        if (baseModel != null) {
            setData();
            // acType 1 shows the second date range and one title text; any other value hides that
            // range and uses a different title.
            if (baseModel.getAcType() == 1) {
                baoyan.setVisibility(View.VISIBLE);
                title.setText("下次跟进日期");
            } else {
                baoyan.setVisibility(View.GONE);
                title.setText("建档日期");
            }
        }
    }

    /**
     * Fills the three grids and preselects cells from the stored fields; each cell's index fixes
     * the value its click handler writes back.
     */
    private void setData() {
        // The first cell of each grid starts selected, and a matching stored value moves the
        // selection to its cell.
        StringBoolModel al = new StringBoolModel("全部", true);
        StringBoolModel al2 = new StringBoolModel("未分配", false);
        StringBoolModel al3 = new StringBoolModel("已分配", false);

        statusList.add(al);
        statusList.add(al2);
        statusList.add(al3);

        // Only 1 and 2 move the selection; null or any other status leaves the first cell
        // selected.
        if (status != null) {
            switch (status) {
                case 1:
                    statusList.get(0).setB(false);
                    statusList.get(1).setB(true);
                    break;
                case 2:
                    statusList.get(0).setB(false);
                    statusList.get(2).setB(true);
                    break;
            }
        }
        StringBoolModel al4 = new StringBoolModel("全部", true);
        StringBoolModel al5 = new StringBoolModel("未邀约", false);
        StringBoolModel al6 = new StringBoolModel("未接通", false);
        StringBoolModel al7 = null;
        StringBoolModel al8 = null;
        StringBoolModel al9 = null;
        // The last three cell labels depend on acType (0 or not) and on the matching activity
        // list. A " >" suffix is added unless that list is non-null and empty; for example, a null
        // pendingAc still gives a label with the suffix.
        if (baseModel != null) {
            if (baseModel.getNotJoinAc() != null) {
                if (baseModel.getAcType() == 0) {
                    if (baseModel.getNotJoinAc().size() < 1) {
                        al7 = new StringBoolModel("拒绝参加", false);
                    } else {
                        al7 = new StringBoolModel("拒绝参加 >", false);
                    }
                } else {
                    if (baseModel.getNotJoinAc().size() < 1) {
                        al7 = new StringBoolModel("招揽失败", false);
                    } else {
                        al7 = new StringBoolModel("招揽失败 >", false);
                    }
                }
            } else {
                if (baseModel.getAcType() == 0) {
                    al7 = new StringBoolModel("拒绝参加 >", false);
                } else {
                    al7 = new StringBoolModel("招揽失败 >", false);

                }
            }
            if (baseModel.getPendingAc() != null) {
                if (baseModel.getPendingAc().size() < 1) {
                    al8 = new StringBoolModel("待定", false);
                } else {
                    al8 = new StringBoolModel("待定 >", false);
                }
            } else {
                al8 = new StringBoolModel("待定 >", false);
            }
            if (baseModel.getJoinAc() != null) {
                if (baseModel.getAcType() == 0) {
                    if (baseModel.getJoinAc().size() < 1) {
                        al9 = new StringBoolModel("应邀参加", false);
                    } else {
                        al9 = new StringBoolModel("应邀参加 >", false);
                    }
                } else {
                    if (baseModel.getJoinAc().size() < 1) {
                        al9 = new StringBoolModel("招揽成功", false);
                    } else {
                        al9 = new StringBoolModel("招揽成功 >", false);
                    }
                }
            } else {
                if (baseModel.getAcType() == 0) {
                    al9 = new StringBoolModel("应邀参加 >", false);
                } else {
                    al9 = new StringBoolModel("招揽成功 >", false);

                }
            }
            // Order matters: index 3 is the notJoinAc cell, 4 the pendingAc cell and 5 the joinAc
            // cell, matching the list types opened in the click handler.
            contactStatusList.add(al4);
            contactStatusList.add(al5);
            contactStatusList.add(al6);
            contactStatusList.add(al7);
            contactStatusList.add(al8);
            contactStatusList.add(al9);
        }

        // Repeats the distribution preselection; the outcome is the same as the first pass.
        if (status != null) {
            switch (status) {
                case 1:
                    statusList.get(0).setB(false);
                    statusList.get(1).setB(true);
                    break;
                case 2:
                    statusList.get(0).setB(false);
                    statusList.get(2).setB(true);
                    break;
            }
        }
        StringBoolModel al10 = new StringBoolModel("全部", true);
        StringBoolModel al11 = new StringBoolModel("是", false);
        StringBoolModel al12 = new StringBoolModel("否", false);

        focusCusList.add(al10);
        focusCusList.add(al11);
        focusCusList.add(al12);

        // Maps grid position to the distribution status; position 0 clears the filter back to
        // null.
        RadioGridAdapter arrayAdapter = new RadioGridAdapter(mContext, statusList);
        customermanager_pw_separate_status_gv.setAdapter(arrayAdapter);

        arrayAdapter.setOnItemSelect(new RadioGridAdapter.OnItemSelect() {
            @Override
            public void OnItemClick(int position, String s) {
                Log.d("OnItemClick00011111", position + "——" + s);
                switch (position) {
                    case 0:
                        status = null;
                        break;
                    case 1:
                        status = 1;
                        break;
                    case 2:
                        status = 2;
                        break;
                }
            }
        });


        // Picks the selected contact-state cell from the stored triple (contactStatus,
        // contactResult, callStatus): (null,null,null) gives 0, (0,null,null) gives 1, (1,null,0)
        // gives 2, (1,2,null) gives 3, (1,0,1) gives 4 and (1,1,null) gives 5. These must stay in
        // step with the triples the click handler writes, and an unlisted triple leaves the first
        // cell selected.
        if (contactStatus == null && contactResult == null && callStatus == null) {
            contactStatusList.get(0).setB(true);
        } else if (contactStatus == 0 && contactResult == null && callStatus == null) {
            contactStatusList.get(1).setB(true);
            contactStatusList.get(0).setB(false);
        } else if (contactStatus == 1 && contactResult == null && callStatus == 0) {
            contactStatusList.get(2).setB(true);
            contactStatusList.get(0).setB(false);
        } else if (contactStatus == 1 && contactResult == 2 && callStatus == null) {
            contactStatusList.get(3).setB(true);
            contactStatusList.get(0).setB(false);
        } else if (contactStatus == 1 && contactResult == 0 && callStatus == 1) {
            contactStatusList.get(4).setB(true);
            contactStatusList.get(0).setB(false);
        } else if (contactStatus == 1 && contactResult == 1 && callStatus == null) {
            contactStatusList.get(5).setB(true);
            contactStatusList.get(0).setB(false);

        }
        arrayAdapter3 = new RadioGridAdapter(mContext, contactStatusList);
        customermanager_pw_contact_status_gv.setAdapter(arrayAdapter3);
        arrayAdapter3.setOnItemSelect(new RadioGridAdapter.OnItemSelect() {
            @Override
            public void OnItemClick(int position, String s) {
                Log.d("OnItemClick000222222", position + "——" + s);

                // Each click resets the committed name and id, so a leftover activity choice is
                // not reported for another state; backing out of the second list then reports an
                // empty id.
                switch (position) {
                    case 0:
                        name = "";
                        id = "";
                        contactStatus = null;
                        contactResult = null;
                        callStatus = null;
                        break;
                    case 1:
                        name = "";
                        id = "";
                        contactStatus = 0;
                        contactResult = null;
                        callStatus = null;
                        break;
                    case 2:
                        name = "";
                        id = "";
                        contactStatus = 1;
                        contactResult = null;
                        callStatus = 0;
                        break;
                    // Positions 3, 4 and 5 also open the second-level list of type 1, 2 or 0,
                    // which sets type before the triple is written.
                    case 3:
                        name = "";
                        id = "";
                        initpopupwinow(1);
                        contactStatus = 1;
                        contactResult = 2;
                        callStatus = null;
                        break;
                    case 4:
                        name = "";
                        id = "";
                        initpopupwinow(2);
                        contactStatus = 1;
                        contactResult = 0;
                        callStatus = 1;
                        break;
                    case 5:
                        name = "";
                        id = "";
                        initpopupwinow(0);
                        contactStatus = 1;
                        contactResult = 1;
                        callStatus = null;
                        break;
                }
            }
        });

        // Focus values map in reverse to the last two cells: 1 selects index 1 and 0 selects index
        // 2, and the click handler below writes them back the same way.
        if (focusCus != null) {
            switch (focusCus) {
                case 0:
                    focusCusList.get(0).setB(false);
                    focusCusList.get(2).setB(true);
                    break;
                case 1:
                    focusCusList.get(0).setB(false);
                    focusCusList.get(1).setB(true);
                    break;
            }
        }


        // Position 0 clears the focus filter, position 1 stores 1 and position 2 stores 0.
        RadioGridAdapter arrayAdapter2 = new RadioGridAdapter(mContext, focusCusList);
        customermanager_pw_contact_result_gv.setAdapter(arrayAdapter2);
        arrayAdapter2.setOnItemSelect(new RadioGridAdapter.OnItemSelect() {
            @Override
            public void OnItemClick(int position, String s) {
                Log.d("OnItemClick00033333", position + "——" + s);
                switch (position) {
                    case 0:
                        focusCus = null;
                        break;
                    case 1:
                        focusCus = 1;
                        break;
                    case 2:
                        focusCus = 0;
                        break;
                }
            }
        });

    }

    /**
     * Opens the second-level activity list for one contact result: 0 uses joinAc, 1 notJoinAc and
     * 2 pendingAc. It also records type, which the confirm callback reports. baseModel must be
     * non-null; a null chosen list adds no activities, so no list is shown.
     */
    private void initpopupwinow(int type) {
        // Any earlier second-level window is closed before a new one replaces the field, so only
        // one list is open at a time.
        this.type = type;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.poperji, null);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow();
        TextView customermanager_pw_bt = contentView.findViewById(R.id.customermanager_pw_bt);
        TextView back_iv = contentView.findViewById(R.id.back_iv);
        RecyclerView rlv = contentView.findViewById(R.id.list);
        // Commits the pending choice into the id and names reported by the main confirm button;
        // the back button below closes the list without committing.
        customermanager_pw_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id = ids;
                names = name;
                popupWindow.dismiss();
            }
        });

        rlv.setLayoutManager(new GridLayoutManager(mContext, 1));


        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Every list starts with an "all" row whose id is empty, followed by the chosen
        // activities.
        List<RequestActivitySecondResultModel> modellist = new ArrayList<>();
        RequestActivitySecondResultModel models = new RequestActivitySecondResultModel();
        switch (type) {
            case 0:
                if (baseModel.getJoinAc() != null) {
                    modellist.addAll(baseModel.getJoinAc());
                }
                models.setId("");
                models.setName("全部");
                modellist.add(0, models);
                break;
            case 1:
                if (baseModel.getNotJoinAc() != null) {
                    modellist.addAll(baseModel.getNotJoinAc());
                }
                models.setId("");
                models.setName("全部");
                modellist.add(0, models);
                break;
            case 2:
                if (baseModel.getPendingAc() != null) {
                    modellist.addAll(baseModel.getPendingAc());
                }
                models.setId("");
                models.setName("全部");
                modellist.add(0, models);
                break;
        }

        // A row tap stores its name and id as the pending choice and passes the id to the adapter
        // as the selection.
        adapters = new AddinAdapters(modellist, new AddinAdapters.onitmeclick() {
            @Override
            public void onitemclic(int pos, String ids1, boolean is) {
                name = modellist.get(pos).getName();
                ids = ids1;
                adapters.setType(102, ids);
                if (is) {
                    adapters.notifyDataSetChanged();
                }
            }
        });
        // Counts the rows whose id differs from the committed id. If all of them differ, nothing
        // matches and the selection falls back to empty. Because a grid click sets id to "" first,
        // the "all" row matches, so for example a list of three activities plus the header
        // preselects "all".
        int ok = 0;
        for (int i = 0; i < modellist.size(); i++) {
            if (!modellist.get(i).getId().equals(id)) {
                ok++;
            }
        }
        if (ok == modellist.size()) {
            adapters.setType(102, "");
            ids = "";
        } else {
            adapters.setType(102, id);
            ids = id;
        }
        rlv.setAdapter(adapters);
        // With only the header row there is nothing to choose, so the window is never shown.
        if (modellist.size() < 2) {
            return;
        }
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        popupWindow.setFocusable(false);
        // Shown below the view passed to setModel(); non-focusable, full-screen and with a
        // transparent background like the main panel.
        staticFunctions.showAsDropDown(popupWindow, views, 0, 0);
    }

    /**
     * Makes the panel fill the screen and stay non-focusable, with a fully transparent background
     * drawable.
     */
    public void setmPopWindow() {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    /**
     * Converts dp to pixels with round-half-up. For example, 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.0, which becomes 28.
     */
    public int dp2px(float dp) {
        float density = this.mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * Arguments arrive in the order status, contactStatus, contactResult, focusCus, callStatus,
     * id, names, type and then the four date strings, so statusca is contactStatus, statuscb is
     * contactResult, status2 is focusCus and statuscc is callStatus.
     */
    public interface CustomermanagerActivityPopWindowConfirm {
        void PopWindowConfirm(Integer status, Integer statusca, Integer statuscb, Integer status2, Integer statuscc, String id, String names, int type, String gjstae, String ghend, String baoyanstae, String baoyanend);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
