/*
 * Shows one activity passed in through the intent extra "activityBaseModel" and lets the user
 * either join it or, if already a member, go on to its main screen. initData reads the model, and
 * setBaseDataToView fills the title, dates, creator and stamp views from it, setting the button
 * label and isGotBaseData from the model's role. When the role is 未参加, tapping the button asks for
 * confirmation in a DialoUts dialog; confirming runs joinActivity, which posts a join request and
 * swaps the data_v and datas_v panels by the reply. The joined flag set by that reply decides
 * whether onBackPressed reports RESULT_OK to the caller.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.AppJoinApplyModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUts;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 让用户加入加入项目，显示基本信息
 */
@ContentView(R.layout.activity_f_joinactivity_join)

public class JoinJoinActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.f_joinactivity_back_iv)
    private ImageView f_joinactivity_back_iv;//返回键
    @ViewInject(R.id.enter_activity_code_bt)
    private Button enter_activity_code_bt;

    @ViewInject(R.id.item_f_main_lv_begin_time_tv)
    private TextView item_f_main_lv_begin_time_tv;
    @ViewInject(R.id.item_f_main_lv_begin_time_suffix_tv)
    private TextView item_f_main_lv_begin_time_suffix_tv;

    @ViewInject(R.id.item_f_main_lv_end_time_tv)
    private TextView item_f_main_lv_end_time_tv;
    @ViewInject(R.id.item_f_main_lv_end_time_suffix_tv)
    private TextView item_f_main_lv_end_time_suffix_tv;

    @ViewInject(R.id.item_f_main_lv_title_tv)
    private TextView item_f_main_lv_title_tv;
    @ViewInject(R.id.item_f_main_lvdeltime_tv)
    TextView item_f_main_lvdeltime_tv;

    @ViewInject(R.id.item_f_main_lv_createuser_tv)
    private TextView item_f_main_lv_createuser_tv;

    @ViewInject(R.id.item_f_main_lv_title_iv)
    private ImageView item_f_main_lv_title_iv;
    @ViewInject(R.id.item_f_main_lv_rl)
    RelativeLayout item_f_main_lv_rl;

    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.datas_v)
    LinearLayout datas_v;
    @ViewInject(R.id.f_joinactivity_title_tv)
    TextView f_joinactivity_title_tv;

    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;

    @ViewInject(R.id.yinzhang_jieshu_iv)
    ImageView yinzhang_jieshu_iv;

    private SharedPreferences sp;
    /**
     * Read by onClick, joinActivity and getBaseData; getBaseData replaces it with the server's
     * copy when its reply succeeds.
     */
    private ActivityBaseModel model;//传进来的项目

    /**
     * Set true only by setBaseDataToView, when the role is anything other than 未参加; onClick needs
     * it before opening MainActivityActivity.
     */
    private boolean isGotBaseData = false;//是否已加入活动
    /**
     * Set only by the join request's success callback; onBackPressed reads it to decide whether to
     * send RESULT_OK.
     */
    private boolean joined = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looked up again with findViewById; the cast below needs loading_iv to hold an
        // AnimationDrawable.
        data_v= findViewById(R.id.data_v);
        loading_v= findViewById(R.id.loading_v);
        loading_iv= findViewById(R.id.loading_iv);
        // A null drawable raises a NullPointerException that is swallowed, so the screen opens
        // without the spinner; a drawable of another type throws ClassCastException, which is not
        // caught here.
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) loading_iv.getDrawable();
            animationDrawable.start();
        }catch (NullPointerException e){

        }
    }

    //进来的时候有数据就是已经获取到
    @Override
    protected void initData() {
        // joinActivity reads the UserInfoModel_id entry from this preferences file.
        sp = getSharedPreferences("user_pref", MODE_PRIVATE);
        model = new ActivityBaseModel();
        // The empty model from the line above is overwritten at once; the caller must supply the
        // extra, since a missing extras bundle throws here and a missing key leaves model null for
        // setBaseDataToView.
        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("activityBaseModel");
        setBaseDataToView(model);
    }

    @Override
    protected void setEvent() {
        enter_activity_code_bt.setOnClickListener(this);
        f_joinactivity_back_iv.setOnClickListener(this);
    }

    /**
     * Needs non-null begin and end values at least ten characters long: substring(0, 10) keeps the
     * first ten characters of each, so a 19-character value shows only its first 10, and a shorter
     * one throws.
     */
    private void setBaseDataToView(ActivityBaseModel model) {
        item_f_main_lv_title_tv.setText(model.getName());
        item_f_main_lv_begin_time_tv.setText(model.getBeginDate().substring(0, 10));
        item_f_main_lv_end_time_tv.setText(model.getEndDate().substring(0, 10));
        item_f_main_lv_createuser_tv.setText("创建人：" + model.getCreatedUser());
        item_f_main_lv_title_iv.setImageResource(R.mipmap.huodong_hong);

        // Any role other than 未参加 counts as joined. Nothing here resets the label or the flag, so
        // a later call with role 未参加 keeps whatever an earlier call set.
        if (model.getEmpRole() != EmpRole.未参加) {
            enter_activity_code_bt.setText("已加入，进入活动");
            isGotBaseData = true;
        }

        // getAcType is unboxed, so a null type throws; 0 picks the shouqianyaoyue stamp and every
        // other value the shouhouzhaolan stamp.
        if (model.getAcType().intValue() == 0) {
            yinzhang_jieshu_iv.setImageResource(R.mipmap.shouqianyaoyue);
        } else {
            yinzhang_jieshu_iv.setImageResource(R.mipmap.shouhouzhaolan);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_joinactivity_back_iv:
                onBackPressed();
                break;
            case R.id.enter_activity_code_bt:
                // The role is read from model at each tap; joinActivity updates joined and the
                // panels but does not change model.
                if (model.getEmpRole() == EmpRole.未参加) {
                    final DialoUts dialoUts = new DialoUts(this);
                    dialoUts.getOk().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog closes as soon as the request is started, before any
                            // reply arrives.
                            joinActivity();
                            dialoUts.dismiss();
                        }
                    });
                    dialoUts.getDiss().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialoUts.dismiss();
                        }
                    });
                    dialoUts.getData().setText("确定提交吗？");
                    dialoUts.getOk().setText("确定");
                    dialoUts.show();
                } else {
                    // With a role other than 未参加, setBaseDataToView has already set this flag; the
                    // model is passed on under the same key this screen reads.
                    if(isGotBaseData){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("activityBaseModel", model);
                        openActivityAndCloseThis(MainActivityActivity.class,bundle);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches finish; only after a successful join is RESULT_OK set first.
        if (joined) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Builds the request from the activity id and the token from ContextData; the reply is parsed
     * as Return, and its success flag sets joined and picks which of data_v and datas_v is
     * visible.
     */
    private void joinActivity() {
        AppJoinApplyModel appJoinApplyModel = new AppJoinApplyModel();
        ArrayList list = new ArrayList<String>();
        list.add(sp.getString("UserInfoModel_id", ""));
        appJoinApplyModel.setActivityId(model.getId());
        HttpLoadUtils.HttpPostLoad(JoinJoinActivity.this, XhttpRequstParamsUtils.JoinApply(ContextData.getToken(), appJoinApplyModel), new HttpLoadUtils.CallBack() {

            @Override
            public void onSuccess(String result) {
                Log.d("getactivity_joinAct", result);
                Return aReturn = JsonParser.getJSONObject(result, Return.class);
                if (aReturn.isSuccess()) {
                    // Success hides the information panel and shows datas_v; a failure shows the
                    // server's message and restores the reverse.
                    data_v.setVisibility(View.GONE);
                    datas_v.setVisibility(View.VISIBLE);
                    joined = true;
                } else {
                    joined = false;
                    ToastUtils.ShowToast(getApplicationContext(), aReturn.getMsg());
                    data_v.setVisibility(View.VISIBLE);
                    datas_v.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors show a toast and cancels are only logged: joined and the panels stay as they were.
                Log.d("getactivity_joinAct_e", ex.toString());
                ToastUtils.ShowToast(getApplicationContext(), "网络错误，加入失败");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.d("getactivity_joinAct_ce", cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 从后台获取基本信息
     */
    private void getBaseData() {
        // Fetches the activity by the current model; on success it replaces model and redraws the
        // views, so isGotBaseData becomes true if the new role is not 未参加. A failed reply shows
        // its message; errors and cancels are only logged.
        HttpLoadUtils.HttpGetLoad(true,this,XhttpRequstParamsUtils.get_getactivity(ContextData.getToken(), model), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("getactivity_getbaseda0", result);
                ResultOfActivityBaseModel aReturn = JsonParser.getJSONObject(result, ResultOfActivityBaseModel.class);
                Log.d("getactivity_getbaseda1", aReturn.toString());
                if (aReturn.isSuccess()) {
                    model = aReturn.getData();
                    setBaseDataToView(model);
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), aReturn.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("getactivity_getbaseda_e", ex.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                Log.d("getactivity_getbaseda_c", cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
