/*
 * Records the outcome of a customer contact and posts it as a RequestContactLogModel. The fields
 * are the result and second result, car brand and series, focus flag, next contact date, mileage,
 * remark, up to six photos and an optional SMS template. initData fixes the call status and
 * visible rows from intent extras and a cached activity model, while getBaseActivityInfo and
 * getData refresh the activity and SMS templates in the background. Saving runs as a chain: below
 * SDK 29 with a recording, submitRecord uploads it to OSS first; submitImage then uploads each
 * photo and counts completions, and only the last one lets saveData post the log, optionally open
 * the SMS composer, broadcast and finish. Upload or network failures go to the handlers Handler,
 * which clears the save guard and offers to resubmit along the same branches.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.MyApplication;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.data.DataInterface;
import wellato.tianyu.com.cmaactivityapp.data.Image;
import wellato.tianyu.com.cmaactivityapp.service.RecordService;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.ReleaseLifeAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.ResultOfListOfApiSMGmouldModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.ReturnStsResult;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.AppFileLogModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CallStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarSeriesModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactResult;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.FocusCusStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivitySecondResultModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestContactLogModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.BigPhotoActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.DialogActivity;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.Hideinput;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.InitTakePhotoUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.OssUtils;
import wellato.tianyu.com.cmaactivityapp.utils.RecordFile;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huxq17.handygridview.HandyGridView;
import com.huxq17.handygridview.listener.OnItemCapturedListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements the click, checked-change, image-grid callback, permission and photo-result
 * interfaces itself, so every listener registered in setEvent, initAdapter and getTakePhoto routes
 * back into this one instance and writes into its shared requestContactLogModel.
 */
@ContentView(R.layout.activity_f_call_result)
public class NewCallResultActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ReleaseLifeAdapter.CallBack, InvokeListener, TakePhoto.TakeResultListener {
    /**
     * Current brand choice; it is sent to CarBrandSelectActivity so the picker opens on it, and it
     * is replaced from the picker's result in onActivityResult.
     */
    private CarBrandModel carBrandModel;
    private CarSeriesModel carSeriesModel;
    @ViewInject(R.id.f_callresult_ll_inviteresult)
    private LinearLayout f_callresult_ll_inviteresult;
    @ViewInject(R.id.f_callresult_title_tv_inviteresult)
    private TextView f_callresult_title_tv_inviteresult;
    @ViewInject(R.id.f_callresult_tv_inviteresult)
    private TextView f_callresult_tv_inviteresult;
    @ViewInject(R.id.f_callresult_wait)
    private RadioButton f_callresult_wait;
    @ViewInject(R.id.f_callresult_rb_join)
    private RadioButton f_callresult_rb_join;
    @ViewInject(R.id.f_callresult_not_join)
    private RadioButton f_callresult_not_join;
    @ViewInject(R.id.f_callresult_bt)
    private Button f_callresult_bt;
    @ViewInject(R.id.f_callresult_rg)
    private RadioGroup f_callresult_rg;
    @ViewInject(R.id.f_callresult_car_tv)
    private TextView f_callresult_car_tv;
    @ViewInject(R.id.f_callresult_car_ll)
    private LinearLayout f_callresult_car_ll;
    @ViewInject(R.id.f_callresult_et_remark)
    private EditText f_callresult_et_remark;
    @ViewInject(R.id.f_customerstatus_back)
    ImageView f_customerstatus_back;
    private ApiCustomerModel customerModel;
    /**
     * Call length from the intent extra. For phone contacts initData treats 0 as a failed dial, -1
     * as unknown (the user ticks whether it connected), and any other value as connected with a
     * recording. It is also stored as ContactLong.
     */
    private Long duration;
    private ActivityBaseModel activityBaseModel;
    /**
     * Only set in the connected-call branch of initData; when non-null below SDK 29, saving
     * uploads it before the photos.
     */
    private RecordFile recordFile;

    /**
     * Request body that every listener on this screen writes into and that saveData posts.
     */
    private RequestContactLogModel requestContactLogModel;
    private TimePickerView pvTime;
    @ViewInject(R.id.yixiangchexi_view)
    View yixiangchexi_view;
    @ViewInject(R.id.duanxinmb_tv)
    TextView duanxinmb_tv;
    @ViewInject(R.id.guanzhu_view)
    View guanzhu_view;
    @ViewInject(R.id.f_callresult_isfocus)
    LinearLayout f_callresult_isfocus;
    @ViewInject(R.id.f_callresult_isfocus_iv)
    ImageView f_callresult_isfocus_iv;
    @ViewInject(R.id.f_callresult_tv_isfocus)
    TextView f_callresult_tv_isfocus;

    @ViewInject(R.id.genjin_date)
    LinearLayout genjin_date;
    @ViewInject(R.id.genjin_date_iv)
    ImageView genjin_date_iv;
    @ViewInject(R.id.genjin_datetv)
    TextView genjin_datetv;
    /**
     * Guards the save button against a second save; saveData sets it, and a failed response or the
     * handlers dialog clears it.
     */
    private boolean isSaveClicked = false;
    @ViewInject(R.id.data_v)
    ScrollView data_v;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    /**
     * Shown only when duration is -1, letting the user state whether the call connected.
     */
    @ViewInject(R.id.activtiy_callresult_cb_issucess)
    private CheckBox activtiy_callresult_cb_issucess;
    @ViewInject(R.id.activtiy_callresult_rl_issucess)
    private RelativeLayout activtiy_callresult_rl_issucess;
    private AtomicBoolean isUploadResultRan = new AtomicBoolean(false);
    private ThreadFactory namedThreadFactoryRecord = new ThreadFactoryBuilder().setNameFormat("submitRecord-FollowUp-%d").build();
    private ScheduledExecutorService executorServiceRecord = new ScheduledThreadPoolExecutor(1, namedThreadFactoryRecord);
    @ViewInject(R.id.lichengshu_ll)
    LinearLayout lichengshu_ll;
    @ViewInject(R.id.lichengshu_tv)
    EditText lichengshu_tv;
    @ViewInject(R.id.lichengshu_view)
    View lichengshu_view;


    @ViewInject(R.id.qiatanjilu_image_gv)
    HandyGridView qiatanjilu_image_gv;
    @ViewInject(R.id.num)
    TextView num;
    /**
     * Grid model: local photos first, then one add tile of type_which 17 at the end; showImg drops
     * the tile once six photos fill the list.
     */
    ReleaseLifeAdapter adapter;
    List<Image> Magelist;
    private TakePhoto takePhoto;
    /**
     * Last photo upload task; each submitFile call overwrites it.
     */
    OSSAsyncTask task;

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Seeds the grid with only the add tile, so it starts with one cell and zero photos. The grid
     * is kept in MODE.NONE: the capture listener enlarges a held cell to 1.2x, and on release it
     * restores the scale and sets the mode back to NONE.
     */
    private void initAdapter() {
        Magelist = new ArrayList<Image>();
        Image image = new Image();
        image.setType_which(17);
        Magelist.add(image);
        adapter = new ReleaseLifeAdapter(this, Magelist, qiatanjilu_image_gv);
        adapter.setOnImageItemClickLister(this);
        qiatanjilu_image_gv.setAdapter(adapter);
        qiatanjilu_image_gv.setMode(HandyGridView.MODE.NONE);
        qiatanjilu_image_gv.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View view, int i) {
                view.setScaleX(1.2f);
                view.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View view, int i) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                qiatanjilu_image_gv.setMode(HandyGridView.MODE.NONE);
            }
        });
    }

    /**
     * Inserts new photos before the add tile and reports the photo count to handler as message
     * 101, which writes n/6 into num. Example: [tile] plus two picks gives [a, b, tile] and obj 2.
     * Five photos plus the tile and one more pick grows the list to 7 and obj becomes 6. The tile
     * is then removed, so exactly six photos remain and no add cell shows. A null or empty result
     * sends obj 0 without touching the list.
     */
    private void showImg(ArrayList<TImage> images) {
        Message message = new Message();
        message.what = 101;
        if (null == images || images.size() <= 0) {
            message.obj = 0;
        } else {
            ArrayList<Image> imageArrayList = tImageToImage(images);
            // With photos present the last element is the add tile, so inserting at size - 1 keeps
            // the tile at the end.
            if (Magelist.size() > 1) {
                Magelist.addAll(Magelist.size() - 1, imageArrayList);
                message.obj = Magelist.size() - 1;
            } else {
                Magelist.addAll(0, imageArrayList);
                message.obj = Magelist.size() - 1;
            }
            if (Magelist.size() > MAXSIZE) {
                Magelist.remove(Magelist.size() - 1);
            }
            adapter.notifyDataSetChanged();
        }
        handler.sendMessage(message);
    }

    /**
     * Loads SMS templates for the activity into beanLis. With any type other than 101 it picks the
     * default template into bean. With type 101 it opens SmgActivity for result 101 so the user
     * can choose. isToAc is passed to HttpLoadUtils unchanged.
     */
    private void getData(boolean isToAc, int type) {
        HttpLoadUtils.HttpGetLoad(isToAc, this, XhttpRequstParamsUtils.get_GetSmgList(ContextData.getToken(), activityBaseModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                ResultOfListOfApiSMGmouldModel rmodel = JsonParser.getJSONObject(result, ResultOfListOfApiSMGmouldModel.class);
                if (rmodel.isIsSuccess()) {
                    if (rmodel.getData() != null) {
                        beanLis = rmodel.getData();
                        // With the SMS box ticked and no templates, the picker is not opened;
                        // unticking the box makes chex's listener reset the label too.
                        if (type == 101 && chex.isChecked() && rmodel.getData().size() < 1) {
                            Toast.makeText(NewCallResultActivity.this, "管理员暂未设置短信模板", Toast.LENGTH_SHORT).show();
                            iismg = false;
                            chex.setChecked(false);
                            return;
                        }
                        // The loop keeps the last template flagged default, so with two defaults
                        // the later one wins; if none is flagged, bean keeps its previous value.
                        if (type != 101) {
                            for (int i = 0; i < rmodel.getData().size(); i++) {
                                if (rmodel.getData().get(i).isIsDefault()) {
                                    bean = rmodel.getData().get(i);
                                }
                            }
                        }

                    }
                    // The picker opens even with an empty list when the SMS box is not ticked,
                    // because the check above needs the box ticked.
                    if (type == 101) {
                        Intent intent = new Intent(NewCallResultActivity.this, SmgActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", (Serializable) beanLis);
                        bundle.putSerializable("activityBaseModel", activityBaseModel);
                        // The picker gets the current template id, or the fixed id zzzz when no
                        // template is chosen.
                        if (bean != null) {
                            bundle.putString("id", bean.getId());
                        } else {
                            bundle.putString("id", "zzzz");
                        }
                        intent.putExtras(bundle);
                        // SmgActivity's choice returns in onActivityResult under request code 101
                        // as the extra model.
                        startActivityForResult(intent, 101);
                    }
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), rmodel.getMsg());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.LogofDebug("GetMyOrderByUser_get", cex.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LogofDebug("GetMyOrderByUser_get", ex.toString());

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Converts picked photos into grid items of type_which 18 and type_from 1, the kind that
     * imageSelectBack opens in BigPhotoActivity and submitImage uploads. Each id becomes the OSS
     * object key: csa/, then the year-month text from DateUtils, a slash, and the compressed file
     * name. For example, a compressed path ending in /p1.jpg gives csa/ plus that text plus
     * /p1.jpg.
     */
    private ArrayList<Image> tImageToImage(ArrayList<TImage> tImages) {
        ArrayList<Image> images = new ArrayList<>();
        String name = "csa/" + DateUtils.CalendarToStringYYMM(Calendar.getInstance()) + "/";
        for (TImage tImage : tImages) {
            Image image = new Image();
            image.setType_from(1);
            image.setType_which(18);
            image.setCompressPath(tImage.getCompressPath());
            image.setOriginalPath(tImage.getOriginalPath());
            String compressPath = tImage.getCompressPath();
            // Takes the text after the last slash; a path with no slash is used whole, because
            // lastIndexOf returns -1 and the substring starts at 0.
            String s = compressPath.substring(compressPath.lastIndexOf("/") + 1);
            image.setId(name + s);
            images.add(image);
        }
        return images;
    }

    /**
     * Handles every view click registered in setEvent, hiding the soft keyboard before any branch
     * runs.
     */
    @Override
    public void onClick(View v) {
        Hideinput.hideSoftKeyboard(this);
        switch (v.getId()) {
            // Save path. On SDK 29 and above no recording is uploaded; only photos and the log are
            // sent. Below 29, a recording set by initData is uploaded first by submitRecord, which
            // then calls submitImage. The handlers resubmit button repeats the same branching.
            case R.id.f_callresult_bt:
                if (isSaveClicked) {
                    return;
                }
                if (check()) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (requestContactLogModel.getContactType() == 0 && requestContactLogModel.getContactLong() > 0) {
                            requestContactLogModel.setContactLong(requestContactLogModel.getContactLong());
                        }
                        loading_v.setVisibility(View.VISIBLE);
                        submitImage(true);
                    } else if (recordFile != null) {
                        loading_v.setVisibility(View.VISIBLE);
                        submitRecord();
                    } else {
                        loading_v.setVisibility(View.VISIBLE);
                        submitImage(true);
                    }
                }
                break;
            case R.id.f_callresult_car_ll:
                Intent i = new Intent(this, CarBrandSelectActivity.class);
                i.putExtra("carBrandModel", carBrandModel);
                i.putExtra("carSeriesModel", carSeriesModel);
                startActivityForResult(i, 0);
                // Kept disabled until onResume, so a second tap cannot start another picker while
                // the first one opens.
                f_callresult_car_ll.setClickable(false);
                break;
            case R.id.f_callresult_isfocus_iv:
            case R.id.f_callresult_tv_isfocus:
                // Item 0 marks the customer FocusCusStatus.重点客户 and item 1 FocusCusStatus.非重点客户,
                // each with its label; cancel keeps the previous value.
                AlertViewHelpUtils.showAlertView("是否重点关注", null, "取消", null, new String[]{"是", "否"}, this, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                f_callresult_tv_isfocus.setText("是");
                                requestContactLogModel.setFocusCus(FocusCusStatus.重点客户);
                                break;
                            case 1:
                                f_callresult_tv_isfocus.setText("否");
                                requestContactLogModel.setFocusCus(FocusCusStatus.非重点客户);
                                break;
                        }
                        AlertViewHelpUtils.dismissAlertView();
                    }
                });
                break;
            // Runs after onCheckedChanged has set the result and cleared the second result,
            // because CompoundButton.performClick toggles before it calls the click listener. It
            // then offers the activity's join second results; the picked id becomes SecondResult
            // and the label becomes the prefix, a bar and the name.
            case R.id.f_callresult_rb_join:
                requestContactLogModel.setResult(ContactResult.parse("1"));
                List<String> strings = new ArrayList<>();
                // A null join list throws inside the loop and is swallowed, so the array is empty,
                // no dialog shows and only the main result stays set.
                try {
                    for (RequestActivitySecondResultModel activityModel : activityBaseModel.getJoinAc()) {
                        strings.add(activityModel.getName());
                    }
                } catch (Exception e) {
                }
                String[] sts = strings.toArray(new String[strings.size()]);
                if (sts.length > 0) {
                    AlertViewHelpUtils.showAlertViewWithCancel("请选择", null, null, null, sts, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            AlertViewHelpUtils.dismissAlertView();
                            // If the lookup fails, SecondResult is left untouched and the label
                            // falls back to the prefix alone.
                            try {
                                requestContactLogModel.setSecondResult(activityBaseModel.getJoinAc().get(position).getId());
                                if (activityBaseModel.getAcType() == 0) {
                                    f_callresult_tv_inviteresult.setText("应邀参加|" + activityBaseModel.getJoinAc().get(position).getName());
                                } else {
                                    f_callresult_tv_inviteresult.setText("招揽成功|" + activityBaseModel.getJoinAc().get(position).getName());
                                }
                            } catch (Exception e) {
                                if (activityBaseModel.getAcType() == 0) {
                                    f_callresult_tv_inviteresult.setText("应邀参加");
                                } else {
                                    f_callresult_tv_inviteresult.setText("招揽成功");
                                }
                            }
                        }
                    });
                }
                break;
            // Same flow for the pending result, using ContactResult.待定's name as the prefix; a
            // failed lookup leaves the label as onCheckedChanged set it.
            case R.id.f_callresult_wait:
                requestContactLogModel.setResult(ContactResult.parse("0"));
                List<String> strings3 = new ArrayList<>();
                try {
                    for (RequestActivitySecondResultModel activityModel : activityBaseModel.getPendingAc()) {
                        strings3.add(activityModel.getName());
                    }
                } catch (Exception e) {
                }
                String[] sts3 = strings3.toArray(new String[strings3.size()]);
                if (sts3.length > 0) {
                    AlertViewHelpUtils.showAlertViewWithCancel("请选择", null, null, null, sts3, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            AlertViewHelpUtils.dismissAlertView();
                            try {
                                requestContactLogModel.setSecondResult(activityBaseModel.getPendingAc().get(position).getId());
                                f_callresult_tv_inviteresult.setText(ContactResult.待定.name() + "|" + activityBaseModel.getPendingAc().get(position).getName());
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                break;
            // Same flow for the not-join result, with prefixes chosen by AcType as in the join
            // branch.
            case R.id.f_callresult_not_join:
                requestContactLogModel.setResult(ContactResult.parse("2"));
                List<String> strings2 = new ArrayList<>();
                try {
                    for (RequestActivitySecondResultModel activityModel : activityBaseModel.getNotJoinAc()) {
                        strings2.add(activityModel.getName());
                    }
                } catch (Exception e) {
                }
                String[] sts2 = strings2.toArray(new String[strings2.size()]);
                if (sts2.length > 0) {
                    AlertViewHelpUtils.showAlertViewWithCancel("请选择", null, null, null, sts2, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            AlertViewHelpUtils.dismissAlertView();
                            try {
                                requestContactLogModel.setSecondResult(activityBaseModel.getNotJoinAc().get(position).getId());
                                if (activityBaseModel.getAcType() == 0) {
                                    f_callresult_tv_inviteresult.setText("拒绝参加|" + activityBaseModel.getNotJoinAc().get(position).getName());
                                } else {
                                    f_callresult_tv_inviteresult.setText("招揽失败|" + activityBaseModel.getNotJoinAc().get(position).getName());
                                }
                            } catch (Exception e) {
                                if (activityBaseModel.getAcType() == 0) {
                                    f_callresult_tv_inviteresult.setText("拒绝参加");
                                } else {
                                    f_callresult_tv_inviteresult.setText("招揽失败");
                                }
                            }
                        }
                    });
                }
                break;
            // Date picker showing only year, month and day, limited to the range from today to
            // three years ahead. The chosen date is formatted by DateUtils.StringToCalendar into
            // both the label and NextContactTime.
            case R.id.genjin_date:
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, 3);
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        genjin_datetv.setText(DateUtils.StringToCalendar(date));
                        requestContactLogModel.setNextContactTime(DateUtils.StringToCalendar(date));
                        pvTime.dismiss();
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).isCenterLabel(false).setDividerColor(Color.DKGRAY).setContentTextSize(21).setRangDate(startDate, endDate).
                        isCyclic(false).setDecorView(null).build();
                pvTime.show();
                break;
        }
    }


    /**
     * Starts the loading image's frame animation; if the view or its drawable is missing, the
     * NullPointerException is ignored and the image stays still.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = this.findViewById(R.id.data_v);
        loading_v = this.findViewById(R.id.loading_v);
        loading_iv = this.findViewById(R.id.loading_iv);
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) loading_iv.getDrawable();
            animationDrawable.start();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Sets up the screen from intent extras and the cached activity model. The model must be read
     * before getBaseActivityInfo and getData, because both build their requests from it. Those
     * requests return later and may replace activityBaseModel and bean after this method has
     * already used the cached copy.
     */
    @Override
    protected void initData() {

        // The boolean extra is decides whether the back arrow shows.
        if (getIntent().getBooleanExtra("is", false)) {
            f_customerstatus_back.setVisibility(View.VISIBLE);
        } else {
            f_customerstatus_back.setVisibility(View.GONE);
        }
        initAdapter();
        // Extra type 101 reads the cached model saved under models; any other value reads the one
        // under activityBaseModel.
        if (getIntent().getIntExtra("type", 0) == 101) {
            activityBaseModel = (ActivityBaseModel) ObjectWriter.read(getApplicationContext(), "models");
        } else {
            activityBaseModel = (ActivityBaseModel) ObjectWriter.read(getApplicationContext(), "activityBaseModel");
        }
        getBaseActivityInfo();
        getData(false, 0);
        requestContactLogModel = new RequestContactLogModel();
        carBrandModel = new CarBrandModel();
        carSeriesModel = new CarSeriesModel();
        duration = getIntent().getLongExtra("duration", 0L);
        customerModel = (ApiCustomerModel) getIntent().getSerializableExtra("data");
        requestContactLogModel.setContactType(getIntent().getIntExtra("ContactType", 0));
        // ContactType 0 is the phone-call case; its call status depends on duration.
        if (requestContactLogModel.getContactType() == 0) {
            if (duration == 0) {
                f_callresult_title_tv_inviteresult.setText("拨出失败");
                // A customer whose stored call status is already CallStatus.未接通 is sent straight
                // to NewFailCallUploadImmediatelyActivity with its id, and this screen closes. The
                // return skips all later setup.
                if (customerModel.getCallStatus().equals(CallStatus.未接通)) {
                    Bundle b = new Bundle();
                    b.putSerializable("id", customerModel.getId());
                    openActivityAndCloseThis(NewFailCallUploadImmediatelyActivity.class, b);
                    return;
                } else {
                    // Otherwise the join option is hidden unless the customer's current result is
                    // ContactResult.参加.
                    if (customerModel.getResult() == null || !customerModel.getResult().equals(ContactResult.参加)) {
                        f_callresult_rb_join.setVisibility(View.GONE);
                    }
                    requestContactLogModel.setCallStatus(CallStatus.未接通);
                }

            } else if (duration == -1) {
                // Unknown duration: until the box changes, no call status is set. Each change sets
                // the title, call status and join visibility the same way as the fixed branches
                // do.
                activtiy_callresult_rl_issucess.setVisibility(View.VISIBLE);
                activtiy_callresult_cb_issucess.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked && buttonView.getId() == R.id.activtiy_callresult_cb_issucess) {
                            f_callresult_title_tv_inviteresult.setText("拨出失败");
                            requestContactLogModel.setCallStatus(CallStatus.未接通);
                            if (customerModel.getResult() == null || !customerModel.getResult().equals(ContactResult.参加)) {
                                f_callresult_rb_join.setVisibility(View.GONE);
                            }
                        } else if (isChecked && buttonView.getId() == R.id.activtiy_callresult_cb_issucess) {
                            f_callresult_title_tv_inviteresult.setText("拨出成功");
                            f_callresult_rb_join.setVisibility(View.VISIBLE);
                            requestContactLogModel.setCallStatus(CallStatus.已接通);
                        }
                    }
                });
            } else {
                // Connected call: the recording is read from the intent extras as recordFile.
                recordFile = (RecordFile) getIntent().getExtras().getSerializable("recordFile");
                requestContactLogModel.setCallStatus(CallStatus.已接通);
            }
        } else {
            // Non-call contacts: types 2 and 1 get their own titles and any other value a generic
            // one, and every one of them counts as connected.
            switch (requestContactLogModel.getContactType()) {
                case 2:
                    f_callresult_title_tv_inviteresult.setText("客户来电");
                    break;
                case 1:
                    f_callresult_title_tv_inviteresult.setText("微信");
                    break;
                default:
                    f_callresult_title_tv_inviteresult.setText("其它");
            }
            requestContactLogModel.setCallStatus(CallStatus.已接通);
        }
        requestContactLogModel.setCustomerID(customerModel.getId());
        // ContactLong takes duration as an int, so the 0 and -1 markers are stored in the request
        // unchanged.
        requestContactLogModel.setContactLong(duration.intValue());
        // Brand and series are applied in two passes. The label ends up as brand, a space and
        // series when both exist, series alone when only series exists, and brand alone when only
        // brand exists.
        if (!TextUtils.isEmpty(customerModel.getSeries())) {
            f_callresult_car_tv.setText(customerModel.getSeries());
            requestContactLogModel.setSeries(customerModel.getSeries());
            carSeriesModel.setName(customerModel.getSeries());
        }
        if (!TextUtils.isEmpty(customerModel.getBrand())) {
            f_callresult_car_tv.setText(customerModel.getBrand());
            requestContactLogModel.setBrand(customerModel.getBrand());
            carBrandModel.setName(customerModel.getBrand());
            if (!TextUtils.isEmpty(customerModel.getSeries())) {
                f_callresult_car_tv.setText(customerModel.getBrand() + " " + customerModel.getSeries());
                requestContactLogModel.setSeries(customerModel.getSeries());
                carSeriesModel.setName(customerModel.getSeries());

            }
        }
        // Focus defaults to FocusCusStatus.非重点客户 unless the customer is already
        // FocusCusStatus.重点客户.
        if (customerModel.getFocusCus() != null && customerModel.getFocusCus().equals(FocusCusStatus.重点客户)) {
            f_callresult_tv_isfocus.setText("是");
            requestContactLogModel.setFocusCus(FocusCusStatus.重点客户);
        } else {
            f_callresult_tv_isfocus.setText("否");
            requestContactLogModel.setFocusCus(FocusCusStatus.非重点客户);
        }
        // AcType 0 shows the focus and car rows and hides mileage. Any other AcType does the
        // reverse, also hides the focus divider, and uses different wording on the join and
        // not-join buttons.
        requestContactLogModel.setAcType(activityBaseModel.getAcType());
        if (activityBaseModel.getAcType() == 0) {
            f_callresult_rb_join.setText("应邀参加");
            f_callresult_not_join.setText("拒绝参加");
            lichengshu_ll.setVisibility(View.GONE);
            lichengshu_view.setVisibility(View.GONE);
            f_callresult_isfocus.setVisibility(View.VISIBLE);
            f_callresult_car_ll.setVisibility(View.VISIBLE);
            yixiangchexi_view.setVisibility(View.VISIBLE);
        } else {
            f_callresult_rb_join.setText("招揽成功");
            f_callresult_not_join.setText("招揽失败");
            f_callresult_isfocus.setVisibility(View.GONE);
            lichengshu_ll.setVisibility(View.VISIBLE);
            lichengshu_view.setVisibility(View.VISIBLE);
            guanzhu_view.setVisibility(View.GONE);
            f_callresult_car_ll.setVisibility(View.GONE);
            yixiangchexi_view.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the latest activity definition and replaces activityBaseModel on success, so later
     * dialogs use its join, pending and not-join lists. A failed response only shows the server
     * message; errors and cancels do nothing.
     */
    private void getBaseActivityInfo() {
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getactivity(ContextData.getToken(), activityBaseModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                ResultOfActivityBaseModel rm = JsonParser.getJSONObject(result, ResultOfActivityBaseModel.class);
                if (rm.isSuccess()) {
                    activityBaseModel = rm.getData();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), rm.getMsg());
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
        });
    }

    /**
     * Registers listeners. The radio buttons get both click and checked-change listeners, because
     * each handles a different step of choosing a result.
     */
    @Override
    protected void setEvent() {
        chex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // iismg follows the box. The check below may untick it again; setChecked(false)
                // re-enters this listener with false and sets the label to the unselected text.
                iismg = isChecked;
                if (isChecked) {
                    // beanLis is filled by getData, so ticking the box before that request returns
                    // sees an empty list and the box is unticked.
                    if (beanLis.size() >= 1) {
                        if (bean == null) {
                            duanxinmb_tv.setText("未选择");
                        } else {
                            if (TextUtils.isEmpty(bean.getName())) {
                                duanxinmb_tv.setText("未选择");
                            } else {
                                duanxinmb_tv.setText(bean.getName());
                            }
                        }
                    } else {
                        ToastUtils.ShowToast(NewCallResultActivity.this, "管理员暂未设置短信模板");
                        chex.setChecked(false);
                        iismg = false;
                    }
                } else {
                    duanxinmb_tv.setText("未选择");
                }
            }
        });
        genjin_date.setOnClickListener(this);
        f_callresult_bt.setOnClickListener(this);
        f_callresult_car_ll.setOnClickListener(this);
        f_callresult_rb_join.setOnClickListener(this);
        f_callresult_rb_join.setOnCheckedChangeListener(this);
        f_callresult_wait.setOnClickListener(this);
        f_callresult_wait.setOnCheckedChangeListener(this);
        f_callresult_not_join.setOnClickListener(this);
        f_callresult_not_join.setOnCheckedChangeListener(this);
        f_callresult_tv_isfocus.setOnClickListener(this);
        f_callresult_isfocus_iv.setOnClickListener(this);
        Intent intent = new Intent();
        intent.setClass(this, RecordService.class);
        context.startService(intent);
        context.stopService(intent);
    }

    /**
     * Each time the screen comes to the front, re-enables the car row that was disabled when the
     * brand picker opened, broadcasts action.exit and closes any DialogActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        f_callresult_car_ll.setClickable(true);
        sendBroadcast(new Intent("action.exit"));
        DialogActivity.finishDialogActivityctivity();
    }

    /**
     * When a radio becomes checked, clears any earlier second result and sets main result 1, 2 or
     * 0 with its default label. It fires only on a change to checked. Tapping an already checked
     * radio skips this and runs only onClick, so the old second result stays unless a new one is
     * picked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            switch (compoundButton.getId()) {

                case R.id.f_callresult_rb_join:
                    requestContactLogModel.setSecondResult(null);
                    requestContactLogModel.setResult(ContactResult.parse("1"));
                    if (activityBaseModel.getAcType() == 0) {
                        f_callresult_tv_inviteresult.setText("应邀参加");
                    } else {
                        f_callresult_tv_inviteresult.setText("招揽成功");
                    }
                    break;
                case R.id.f_callresult_not_join:
                    requestContactLogModel.setSecondResult(null);
                    requestContactLogModel.setResult(ContactResult.parse("2"));
                    if (activityBaseModel.getAcType() == 0) {
                        f_callresult_tv_inviteresult.setText("拒绝参加");
                    } else {
                        f_callresult_tv_inviteresult.setText("招揽失败");
                    }

                    break;
                case R.id.f_callresult_wait:
                    requestContactLogModel.setSecondResult(null);
                    requestContactLogModel.setResult(ContactResult.parse("0"));
                    f_callresult_tv_inviteresult.setText(ContactResult.待定.name());
                    break;
            }

        }
    }


    /**
     * Handles request 0 from CarBrandSelectActivity and request 101 from SmgActivity, and forwards
     * every result to TakePhoto; exceptions from TakePhoto are reported to Bugly instead of
     * propagating.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            carBrandModel = (CarBrandModel) data.getSerializableExtra("carBrandModel");
            carSeriesModel = (CarSeriesModel) data.getSerializableExtra("carSeriesModel");
            // The label becomes the picked brand, a space and the picked series.
            f_callresult_car_tv.setText(carBrandModel.getName() + " " + carSeriesModel.getName());
            requestContactLogModel.setBrand(carBrandModel.getName());
            requestContactLogModel.setSeries(carSeriesModel.getName());
        }
        // A null model leaves the label unchanged but still clears bean.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ResultOfListOfApiSMGmouldModel.DataBean model = (ResultOfListOfApiSMGmouldModel.DataBean) data.getExtras().getSerializable("model");
            bean = model;
            if (bean != null) {
                duanxinmb_tv.setText(bean.getName());
            }
        }
        try {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Photos picked or captured go through showImg; failed and cancelled takes are ignored.
     */
    @Override
    public void takeSuccess(TResult result) {
        showImg(result.getImages());
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }


    /**
     * Only a main result is required; every other field may stay empty.
     */
    private boolean check() {
        if (requestContactLogModel.getResult() == null) {
            Toast.makeText(getApplicationContext(), "邀约结果必填", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    /**
     * Broadcasts action.exit after the normal back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendBroadcast(new Intent("action.exit"));

    }


    /**
     * Last step of saving: copies mileage and the whitespace-free remark into the request, marks
     * the save as running and posts the contact log. On a successful response it may open the SMS
     * composer, then broadcasts android.guestcount.choice.action and finishes. On a failed
     * response it stays and resets its guards.
     */
    private void saveData(final boolean isUploadImg) {
        sendBroadcast(new Intent("action.exit"));
        requestContactLogModel.setMileage(lichengshu_tv.getText().toString());
        this.isSaveClicked = true;
        // strip all whitespace from the remark text
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(f_callresult_et_remark.getText().toString());
        requestContactLogModel.setTalkRecord(m.replaceAll(""));
        x.http().post(XhttpRequstParamsUtils.post_SaveContactLog(ContextData.getToken(), requestContactLogModel), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loading_v.setVisibility(View.GONE);
                Return rm = JsonParser.getJSONObject(result, Return.class);
                if (rm.isSuccess()) {
                    // With SMS enabled but no template, it shows the server message, broadcasts
                    // and finishes without opening the composer. Otherwise the composer opens
                    // addressed to the customer's phone, with the template content as sms_body.
                    if (iismg) {
                        if (bean == null) {
                            Toast.makeText(getApplicationContext(), rm.getMsg(), Toast.LENGTH_SHORT).show();
                            Intent intents = new Intent();
                            intents.setAction("android.guestcount.choice.action");
                            sendBroadcast(intents);
                            finish();
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + customerModel.getPhone()));
                        intent.putExtra("sms_body", bean.getContent());
                        startActivity(intent);
                    }
                    // An empty server message falls back to a fixed success toast.
                    if (!rm.getMsg().toString().trim().equals("")) {
                        Toast.makeText(getApplicationContext(), rm.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    }
                    Intent intents = new Intent();
                    intents.setAction("android.guestcount.choice.action");
                    sendBroadcast(intents);
                    finish();
                } else {
                    // A rejected save clears the in-flight guard so save can be tapped again; the
                    // retry runs the whole chain again, photo uploads included.
                    isSaveClicked = false;
                    isUploadResultRan.set(false);
                    loading_v.setVisibility(View.GONE);
                    ToastUtils.ShowToast(getApplicationContext(), "保存失败" + rm.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loading_v.setVisibility(View.GONE);
                // Only error text containing both 401 and the specific refusal phrase counts as an
                // expired login; any other error goes to handlers for the retry dialog.
                if (
                        (ex.toString().contains("401") && ex.toString().contains("已拒绝为此请求授权"))) {
                    LogUtils.LogofDebug("fatal_Post", context.getClass().getName() + "——就是这个类——000");
                    Toast.makeText(context.getApplicationContext(), "当前登录状态已失效，请重新登录", Toast.LENGTH_SHORT).show();
                    // The MyApplication isToLogin flag keeps several failing requests from each
                    // opening the login screen; it is set after the first one starts it.
                    if (!((MyApplication) context.getApplication()).isToLogin()) {
                        Intent i = new Intent(context, NewLoginActivity.class);
                        i.putExtra("type", 1);
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(i);
                        ((MyApplication) context.getApplication()).setToLogin(true);
                    }
                } else {
                    handlers.sendEmptyMessage(1);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handlers.sendEmptyMessage(1);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Shared failure handler for the photo, recording and log requests. msg.what is not inspected,
     * so messages 1 and 2 behave the same. It hides the spinner, clears isSaveClicked and shows a
     * dialog whose second button reruns check and the same save branching as onClick.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loading_v.setVisibility(View.GONE);
            isSaveClicked = false;
            AlertViewHelpUtils.showAlertViewWithCancel("网络连接异常", "请检查您的网络配置",
                    null, new String[]{"取消", "重新提交"}, null, context, null, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    AlertViewHelpUtils.dismissAlertView();
                                    loading_v.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    loading_v.setVisibility(View.VISIBLE);
                                    AlertViewHelpUtils.dismissAlertView();
                                    if (check()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            if (requestContactLogModel.getContactType() == 0 && requestContactLogModel.getContactLong() > 0) {
                                                requestContactLogModel.setContactLong(requestContactLogModel.getContactLong());
                                            }
                                            loading_v.setVisibility(View.VISIBLE);
                                            submitImage(true);
                                        } else {
                                            if (recordFile != null) {
                                                loading_v.setVisibility(View.VISIBLE);
                                                submitRecord();
                                            } else {
                                                loading_v.setVisibility(View.VISIBLE);
                                                submitImage(true);
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    });
        }
    };

    /**
     * Photo limit; the add tile is shown in addition to the photos only while fewer than MAXSIZE
     * photos are listed.
     */
    private static final int MAXSIZE = 6;
    /**
     * Updates the photo counter from showImg's message 101; for example obj 3 shows 3/6.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                num.setText(msg.obj + "/" + MAXSIZE);
            }
        }
    };
    @ViewInject(R.id.chex)
    CheckBox chex;
    /**
     * Templates from the last getData call. It starts empty, so the SMS box cannot stay ticked
     * until a request returns with entries.
     */
    private List<ResultOfListOfApiSMGmouldModel.DataBean> beanLis = new ArrayList<>();
    /**
     * Chosen SMS template: the default picked by getData or the one returned by SmgActivity; its
     * content becomes the SMS body.
     */
    ResultOfListOfApiSMGmouldModel.DataBean bean;
    /**
     * True while the SMS box is ticked; submitImage and submitRecord stop with a toast if it is
     * set and no template is chosen.
     */
    private boolean iismg = false;
    /**
     * Number of real photos counted in submitImage; submitFile compares the upload counter with it
     * to know when every upload has finished.
     */
    private int photo_all = 0;
    /**
     * Counts finished photo uploads; a fresh counter replaces it each time an OSS token arrives,
     * so a retry starts from zero.
     */
    private AtomicInteger photo_hasBeenSent = new AtomicInteger(0);
    /**
     * OSS keys of the photos in the current upload round; cleared each round and set as ImageList
     * once all uploads succeed.
     */
    private ArrayList<String> imageNamelist = new ArrayList<>();

    /**
     * Tapping the add tile offers album or camera; tapping a local photo opens BigPhotoActivity on
     * the whole list at that position. The album limit is MAXSIZE minus size plus 1, because size
     * includes the tile: with only the tile 6 may be picked, and with three photos and the tile 3.
     */
    @Override
    public void imageSelectBack(int postion, Image image) {

        if (17 == image.getType_which()) {
            if (Magelist.size() > MAXSIZE) {
                Toast.makeText(getApplicationContext(), "最多只能上传" + MAXSIZE + "张", Toast.LENGTH_SHORT).show();
            } else {
                final TakePhoto takePhoto = getTakePhoto();
                final Uri imageUri = InitTakePhotoUtils.initTakePhotoDirectory();
                InitTakePhotoUtils.initconfigCompress(takePhoto);
                InitTakePhotoUtils.initConfigTakePhotoOption(takePhoto);
                AlertViewHelpUtils.showAlertView("选择图片", null, "取消", null, new String[]{"相册", "拍照"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            takePhoto.onPickMultiple(MAXSIZE - Magelist.size() + 1);
                        } else if (position == 1) {
                            takePhoto.onPickFromCapture(imageUri);
                        }
                    }
                });
            }
        } else if (18 == image.getType_which() && 1 == image.getType_from()) {
            Intent intent = new Intent(this, BigPhotoActivity.class);
            intent.putExtra("data_list", (Serializable) Magelist);
            intent.putExtra("position", postion);
            startActivity(intent);
        }

    }

    /**
     * Sets the counter to size - 1 over MAXSIZE; for example size 4 shows 3/6.
     */
    @Override
    public void imageDeletBack(int postion, Image image, int size) {
        num.setText(size - 1 + "/" + MAXSIZE);
        if (18 == image.getType_which() && image.getType_from() == 1) {
            deletTakePhotoCacheFile(image.getCompressPath());
        }
    }

    @Override
    public void imagePlayBack(int postion, Image image) {
        if (18 == image.getType_which()) {
            image.getType_from();
        }
    }

    private void deletTakePhotoCacheFile(String path) {
    }

    /**
     * TakePhoto permission hook: while permissions are still being requested (WAIT), the pending
     * call is saved so onRequestPermissionsResult can pass it back to TakePhoto.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Hands the grant result and the saved invokeParam to TakePhoto's PermissionManager, which
     * deals with the pending pick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }

    /**
     * Created once and wrapped by TakePhotoInvocationHandler, so TakePhoto calls go through invoke
     * for permission checks; this activity receives the take results.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private InvokeParam invokeParam;

    /**
     * Uploads every local photo to OSS and then saves, or saves at once when there are none.
     * photo_all counts items other than the add tile. Because the tile is always last, indexes 0
     * to photo_all - 1 are exactly the photos. A failure to get a token goes to handlers.
     */
    private void submitImage(final boolean isUploadResult) {
        // An enabled SMS box with no template stops here with a toast and the spinner hidden;
        // isSaveClicked has not been set yet at this point.
        if (iismg) {
            if (bean == null) {
                Toast.makeText(this, "请选择短信模板", Toast.LENGTH_SHORT).show();
                loading_v.setVisibility(View.GONE);
                return;
            }
        }
        // A list of size 1 holds only the add tile, so it saves without uploading.
        if (Magelist != null && Magelist.size() > 1) {
            photo_all = Magelist.size();
            for (Image image : Magelist) {
                if (image.getType_which() == 17) {
                    photo_all--;
                }
            }
            if (photo_all > 0) {
                OssUtils.getOssToken(new OssUtils.OssTokenCallBack() {
                    @Override
                    public void onSuccessCallBack(ReturnStsResult returnStsResult) {
                        // The counter and key list are reset inside the token callback, just
                        // before the uploads start, so a resubmit does not count results from an
                        // earlier round.
                        photo_hasBeenSent = new AtomicInteger(0);
                        if (null != imageNamelist) {
                            imageNamelist.clear();
                        }
                        for (int i = 0; i < photo_all; i++) {
                            submitFile(Magelist.get(i), returnStsResult, isUploadResult);
                        }
                    }

                    @Override
                    public void onFailCallBack(String msg) {
                        handlers.sendEmptyMessage(1);
                    }
                });
            } else {
                saveData(true);
            }
        } else {
            saveData(true);
        }

    }


    /**
     * Uploads one photo from its compressed file, using its id as the key and recording the key
     * first. Uploads finish on OSS threads in any order. incrementAndGet lets only the callback
     * that brings the count to photo_all call saveData; with three photos, only the third
     * completion saves. Any failure sends message 1 to handlers.
     */
    private void submitFile(final Image image, final ReturnStsResult returnStsResult, final boolean isUploadResult) {
        PutObjectRequest put = new PutObjectRequest(DataInterface.BucketName, image.getId(), image.getCompressPath());
        imageNamelist.add(image.getId());
        task = OssUtils.getOSS(returnStsResult.getData(), this).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                image.setDealed(true);
                if (photo_hasBeenSent.incrementAndGet() == photo_all) {
                    requestContactLogModel.setImageList(imageNamelist);
                    saveData(isUploadResult);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                handlers.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Uploads the call recording to OSS, then continues with submitImage(false). For a call with a
     * positive ContactLong, it attaches one AppFileLogModel holding the seconds and the key as
     * FileLogList. Token or upload failure sends message 2 to handlers.
     */
    private void submitRecord() {
        if (iismg) {
            if (bean == null) {
                Toast.makeText(this, "请选择短信模板", Toast.LENGTH_SHORT).show();
                loading_v.setVisibility(View.GONE);
                return;
            }
        }
        loading_v.setVisibility(View.VISIBLE);
        // Key prefix example: activity id 42 gives 42/, the year-month text and a slash, followed
        // by the recording's file name.
        final String name = activityBaseModel.getId() + "/" + DateUtils.CalendarToStringYYMM(Calendar.getInstance()) + "/";
        recordFile.setOriginPath(name + recordFile.getFileName());
        recordFile.setAbsolutePath(recordFile.getFilePath());
        final AtomicBoolean isSucceed = new AtomicBoolean(false);
        OssUtils.getOssToken(new OssUtils.OssTokenCallBack() {
            @Override
            public void onSuccessCallBack(ReturnStsResult returnStsResult) {
                PutObjectRequest put = new PutObjectRequest(DataInterface.BucketName, recordFile.getOriginPath(), recordFile.getAbsolutePath());
                OssUtils.getOSS(returnStsResult.getData(), NewCallResultActivity.this).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        isSucceed.set(true);
                        if (requestContactLogModel.getContactType() == 0 && requestContactLogModel.getContactLong() > 0) {
                            AppFileLogModel appFileLogModel = new AppFileLogModel();
                            appFileLogModel.setSeconds(requestContactLogModel.getContactLong());
                            appFileLogModel.setFilePath(recordFile.getOriginPath());

                            ArrayList<AppFileLogModel> appFileLogModels = new ArrayList<>();
                            appFileLogModels.add(appFileLogModel);
                            requestContactLogModel.setFileLogList(appFileLogModels);
                        }

                        // Photos and the log are sent only after the recording succeeds, so the
                        // recording key is already in FileLogList when saveData posts.
                        submitImage(false);
                        // OSS calls back on its own worker thread, which has no Looper for a toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "录音上传成功", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        handlers.sendEmptyMessage(2);
                    }
                });
            }

            @Override
            public void onFailCallBack(String msg) {
                handlers.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Clicks bound by xUtils: the back arrow finishes the screen, and the template label reloads
     * templates with type 101, which opens SmgActivity.
     */
    @Event({R.id.duanxinmb_tv, R.id.duanxinmb_tv, R.id.f_customerstatus_back})
    private void onClickc(View view) {
        switch (view.getId()) {
            case R.id.f_customerstatus_back:
                finish();
                break;
            case R.id.duanxinmb_tv:
                getData(false, 101);
                break;
        }
    }
}
