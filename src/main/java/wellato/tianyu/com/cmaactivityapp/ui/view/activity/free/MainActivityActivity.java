/*
 * Main screen for one ActivityBaseModel: the model from the launching intent is refreshed from the
 * server, and the screen then builds either four tabbed fragments or, for an ended activity
 * (ActivityStatus.已结束), a statistics fragment alone. Until getBaseData succeeds, fragmentList
 * stays null, so every tab, search and add action first checks it. The drawer handles account
 * actions such as logout, rename, password change and a manual update check. On each resume the
 * screen starts an automatic version check and refreshes the pending-application badge. The
 * SharedPreferences field sp is set in initData, and onResume and logout depend on it.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseFragment;
import wellato.tianyu.com.cmaactivityapp.service.UpVersonService;
import wellato.tianyu.com.cmaactivityapp.ui.model.ApiCusParaModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AuditmessageActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.HelpActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.PrivacyActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.SearchCustomerActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.SplashActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.AddCusFragment;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.CustomerFragment;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.CustomerFreeSubFragment;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.RankFragment;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.StaticsNewFragment;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.AndPermissionUtilsHelper;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpNetUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.VersionUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_f_mainactivity)
public class MainActivityActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.drawer_layout)
    private DrawerLayout mDrawerLayout;

    @ViewInject(R.id.f_main_left_feedback_rl)
    private RelativeLayout f_main_left_feedback_rl;
    @ViewInject(R.id.f_main_left_aboutus_rl)
    private RelativeLayout f_main_left_aboutus_rl;
    @ViewInject(R.id.f_main_left_name_tv)
    private TextView f_main_left_name_tv;
    @ViewInject(R.id.f_main_left_logout_bt)
    private Button f_main_left_logout_bt;
    @ViewInject(R.id.f_main_left_main_rl)
    private RelativeLayout f_main_left_main_rl;
    @ViewInject(R.id.f_main_left_checkupdate_rl)
    private RelativeLayout f_main_left_checkupdate_rl;
    @ViewInject(R.id.f_main_left_version_tv)
    private TextView f_main_left_version_tv;
    @ViewInject(R.id.ystiaokuan)
    private RelativeLayout ystiaokuan;
    @ViewInject(R.id.f_main_left_new_guide_rl)
    private RelativeLayout f_main_left_new_guide_rl;
    @ViewInject(R.id.f_main_left_changename_rl)
    private RelativeLayout f_main_left_changename_rl;
    @ViewInject(R.id.f_main_left_changepassword_rl)
    private RelativeLayout f_main_left_changepassword_rl;
    @ViewInject(R.id.f_main_drawlayout_iv)
    private ImageView f_main_drawlayout_iv;
    @ViewInject(R.id.f_main_left_mybought_rl)
    RelativeLayout f_main_left_mybought_rl;
    @ViewInject(R.id.f_main_tv_title_tv)
    private TextView f_main_tv_title_tv;
    @ViewInject(R.id.serch)
    private ImageView serch;
    @ViewInject(R.id.shenpi)
    RelativeLayout shenpi;
    @ViewInject(R.id.f_main_statics_help_iv)
    private ImageView f_main_statics_help_iv;

    /**********************main layout*******************************************/

    @ViewInject(R.id.f_main_top_rl)
    RelativeLayout f_main_top_rl;
    @ViewInject(R.id.f_main_tv_name_tv)
    TextView f_main_tv_name_tv;

    @ViewInject(R.id.f_main_right_rl)
    RelativeLayout f_main_right_rl;
    @ViewInject(R.id.re)
    LinearLayout re;

    @ViewInject(R.id.f_main_add_tv)
    private TextView f_main_add_tv;

    @ViewInject(R.id.num_tv)
    TextView num_tv;
    @ViewInject(R.id.nums_tv)
    TextView nums_tv;
    /*****************************fragment content*****************************/
    @ViewInject(R.id.activity_main_fl)
    private FrameLayout activity_main_fl;

    @ViewInject(R.id.activity_main_rl_customer)
    private RelativeLayout activity_main_rl_customer;
    @ViewInject(R.id.activity_main_iv_customer)
    private ImageView activity_main_iv_customer;
    @ViewInject(R.id.activity_main_rl_customer_add)
    private RelativeLayout activity_main_rl_customer_add;
    @ViewInject(R.id.activity_main_iv_customer_add)
    private ImageView activity_main_iv_customer_add;
    @ViewInject(R.id.activity_main_rl_rank)
    private RelativeLayout activity_main_rl_rank;
    @ViewInject(R.id.activity_main_iv_rank)
    private ImageView activity_main_iv_rank;
    @ViewInject(R.id.activity_main_rl_statistics)
    private RelativeLayout activity_main_rl_statistics;
    @ViewInject(R.id.activity_main_iv_statistics)
    private ImageView activity_main_iv_statistics;
    @ViewInject(R.id.activity_main_bottom)
    private LinearLayout activity_main_bottom;

    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;


    /**
     * Holds the fragments shown in activity_main_fl. Positions 0 to 3 match the CUSTOMER to
     * STATICS constants when initFragment built the list; when initOnlyStaticFragment built it,
     * position 0 holds the statistics fragment.
     */
    private List<BaseFragment> fragmentList;


    /**
     * Tab indices serve as positions in fragmentList and as the cases in setImageView, so they
     * must follow the order in which initFragment adds the fragments.
     */
    private final int CUSTOMER = 0;
    private final int CUSTOMER_ADD = 1;
    private final int RANK = 2;
    private final int STATICS = 3;

    /**
     * Set in initData from "user_pref"; it holds the user's name, login data and the per-user flag
     * for the one-time manager guide.
     */
    private SharedPreferences sp;


    /**
     * Starts as the model passed in the intent, and getBaseData replaces it with the server copy
     * once the request succeeds.
     */
    private ActivityBaseModel activityBaseModel;
    private Dialog mDialog;
    private TextView managerguide_tv;
    private ImageView managerguide_iv;
    private final int REQUEST_INSTALL_PACKAGES = 10010;
    private final int REQUEST_ACTION_MANAGE_UNKNOWN = 10012;

    /**
     * Filled by the second request in getUrlPackageCode, then read by startSendService to build
     * the service's url and file-name extras.
     */
    private String appDownLoadPath = "";
    private final int REQUSET_CODE = 10020;

    /**
     * Starts as an empty model; CustomerFragment's data callback replaces it, and the search
     * action passes the current value to SearchCustomerActivity.
     */
    private ApiCusParaModel apiCusParaModels = new ApiCusParaModel();

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; each branch returns, so at most one action runs per
        // tap.
        int id = v.getId();
        if (id == R.id.f_main_drawlayout_iv) {
            // Toggles the left drawer: closes it when any part is visible, otherwise opens it.
            if (mDrawerLayout.isDrawerVisible(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
            return;
        }


        if (id == R.id.shenpi) {
            openActivity(AuditmessageActivity.class);
            return;
        }

        // Tab handlers do nothing before getBaseData has built the fragments; the customer tab
        // also refreshes CustomerFragment before showing it.
        if (id == R.id.activity_main_rl_customer) {
            if (fragmentList == null) {
                return;
            }
            ((CustomerFragment) fragmentList.get(0)).refreshAll();
            showContentPosition(fragmentList, CUSTOMER);
            setImageView(CUSTOMER);
            return;

        }
        if (id == R.id.activity_main_rl_customer_add) {
            if (fragmentList == null) {
                return;
            }
            showContentPosition(fragmentList, CUSTOMER_ADD);
            setImageView(CUSTOMER_ADD);
            return;

        }
        if (id == R.id.activity_main_rl_rank) {
            if (fragmentList == null) {
                return;
            }
            showContentPosition(fragmentList, RANK);
            setImageView(RANK);
            return;
        }
        if (id == R.id.activity_main_rl_statistics) {
            if (fragmentList == null) {
                return;
            }
            showContentPosition(fragmentList, STATICS);
            setImageView(STATICS);
            return;
        }


        if (id == R.id.f_main_left_main_rl) {
            // NEW_TASK with CLEAR_TASK drops the current task, including this screen, so the new
            // screen becomes the only one in the back stack.
            Intent intent = new Intent(this, MainActivitysActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }


        if (id == R.id.f_main_left_changepassword_rl) {
            Intent intent = new Intent(this, ChangePasswordActivity.class);
            startActivity(intent);
            return;
        }

        if (id == R.id.f_main_left_feedback_rl) {
            Intent intent1 = new Intent(this, HelpActivity.class);
            startActivity(intent1);
            return;
        }


        if (id == R.id.f_main_left_aboutus_rl) {
            openActivity(AboutUsActivity.class);
            return;

        }


        if (id == R.id.f_main_left_logout_bt) {
            logout();
            return;

        }

        if (id == R.id.f_main_left_checkupdate_rl) {
            getUrlPackageCode(1);
            return;

        }

        if (id == R.id.ystiaokuan) {
            openActivity(PrivacyActivity.class);
            return;

        }

        if (id == R.id.f_main_left_new_guide_rl) {
            openActivity(NewGuideActivity.class);
            return;

        }

        if (id == R.id.f_main_left_changename_rl) {
            // SingleInputActivity receives a title and type 0; onResume then re-reads
            // UserInfoModel_Name from sp, so a changed name shows in the drawer on return.
            Bundle bundle = new Bundle();
            bundle.putString("title", "修改姓名");
            bundle.putInt("type", 0);

            openActivity(SingleInputActivity.class, bundle);
            return;
        }

        //我的购买
        if (id == R.id.f_main_left_mybought_rl) {
            openActivity(MyBoughtActivity.class);
            return;
        }

        if (id == R.id.serch) {

            if (fragmentList == null) {
                return;
            }
            // Search opens only once the model exists, and its result returns under REQUSET_CODE,
            // which onActivityResult forwards to the first fragment.
            if (activityBaseModel != null) {
                Intent intent = new Intent(this, SearchCustomerActivity.class);
                intent.putExtra("apiCusParaModel", apiCusParaModels);
                intent.putExtra("activityBaseModel", activityBaseModel);
                startActivityForResult(intent, REQUSET_CODE);
            }
            return;
        }

        if (id == R.id.f_main_statics_help_iv) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("activityBaseModel", activityBaseModel);
            openActivity(StaticsHelpActivity.class, bundle);
            return;
        }
        if (id == R.id.f_main_add_tv) {
            if (fragmentList == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("activityBaseModel", activityBaseModel);
            openActivity(EditActivity.class, bundle);
            return;
        }
    }

    /**
     * 退出登陆
     */
    private void logout() {
        // Local user and record data are deleted first, then each stored login field is blanked.
        // commit() writes synchronously, so the values are cleared before SplashActivity starts in
        // a fresh task and this screen finishes.
        ContextData.deletDBUser();
        ContextData.deletDBRecode();
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("USER_PASSWORD", "");
        edit.putString("UserInfoModel_id", "");
        edit.putString("UserInfoModel_LoginName", "");
        edit.putString("UserInfoModel_Name", "");
        edit.putString("UserInfoModel_UniqeId", "");
        edit.putString("UserInfoModel_CreateTime", "");
        edit.putString("UserInfoModel_Type", "");


        edit.commit();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 初始化所有fragment
     */
    private void initFragment() {
        Log.e("tage", "zxxsss");
        // Adds all four fragments to the same container, then shows index 0. The CustomerFragment
        // touch callback calls getnums so the badge refreshes from inside the list.
        fragmentList = new ArrayList<>();
        fragmentList.add(CustomerFragment.newInstance(activityBaseModel, new CustomerFragment.ontouch() {
            @Override
            public void ontouch() {
                getnums();
            }
        }));
        fragmentList.add(AddCusFragment.newInstance(activityBaseModel));
        fragmentList.add(RankFragment.newInstance(activityBaseModel));
        fragmentList.add(StaticsNewFragment.newInstance(activityBaseModel));

        addContent(R.id.activity_main_fl, fragmentList.get(0), false);
        addContent(R.id.activity_main_fl, fragmentList.get(1), false);
        addContent(R.id.activity_main_fl, fragmentList.get(2), false);
        addContent(R.id.activity_main_fl, fragmentList.get(3), false);

        showContentPosition(fragmentList, 0);
        setImageView(CUSTOMER);
        ((CustomerFragment) fragmentList.get(0)).setDatas(new CustomerFragment.Data() {
            @Override
            public void setdata(CustomerFreeSubFragment customerFreeSubFragment, ApiCusParaModel apiCusParaModel) {
                apiCusParaModels = apiCusParaModel;
            }
        });

    }

    /**
     * 设置底部下标下的图片
     *
     * @param which
     */
    private void setImageView(int which) {
        // Search is made visible first and then hidden by every case except CUSTOMER. Each case
        // highlights one icon and greys the other three; only STATICS shows the help icon and
        // hides the add button.
        serch.setVisibility(View.VISIBLE);
        switch (which) {
            case CUSTOMER:
                activity_main_iv_customer.setImageResource(R.mipmap.qiankehong);
                activity_main_iv_customer_add.setImageResource(R.mipmap.kehuhui);
                activity_main_iv_rank.setImageResource(R.mipmap.paihanghui);
                activity_main_iv_statistics.setImageResource(R.mipmap.tongjihui);
                f_main_statics_help_iv.setVisibility(View.GONE);
                f_main_add_tv.setVisibility(View.VISIBLE);
                break;

            case CUSTOMER_ADD:
                activity_main_iv_customer.setImageResource(R.mipmap.qiankehui);
                activity_main_iv_customer_add.setImageResource(R.mipmap.kehuhong);
                activity_main_iv_rank.setImageResource(R.mipmap.paihanghui);
                activity_main_iv_statistics.setImageResource(R.mipmap.tongjihui);
                serch.setVisibility(View.GONE);
                f_main_statics_help_iv.setVisibility(View.GONE);
                f_main_add_tv.setVisibility(View.VISIBLE);
                break;

            case RANK:
                activity_main_iv_customer.setImageResource(R.mipmap.qiankehui);
                activity_main_iv_customer_add.setImageResource(R.mipmap.kehuhui);
                activity_main_iv_rank.setImageResource(R.mipmap.paihanghong);
                activity_main_iv_statistics.setImageResource(R.mipmap.tongjihui);
                serch.setVisibility(View.GONE);
                f_main_statics_help_iv.setVisibility(View.GONE);
                f_main_add_tv.setVisibility(View.VISIBLE);
                break;

            case STATICS:
                activity_main_iv_customer.setImageResource(R.mipmap.qiankehui);
                activity_main_iv_customer_add.setImageResource(R.mipmap.kehuhui);
                activity_main_iv_rank.setImageResource(R.mipmap.paihanghui);
                activity_main_iv_statistics.setImageResource(R.mipmap.tongjihong);
                serch.setVisibility(View.GONE);
                f_main_statics_help_iv.setVisibility(View.VISIBLE);
                f_main_add_tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化统计一个fragment
     */
    private void initOnlyStaticFragment() {
        // Used for an ended activity; getBaseData also hides the bottom bar, so the list holds
        // only the statistics fragment at index 0 and no tab click reaches the other indices.
        f_main_add_tv.setVisibility(View.GONE);
        f_main_statics_help_iv.setVisibility(View.VISIBLE);

        fragmentList = new ArrayList<>();
        fragmentList.add(StaticsNewFragment.newInstance(activityBaseModel));
        addContent(R.id.activity_main_fl, fragmentList.get(0), false);
        showContentPosition(fragmentList, 0);
    }

    @Override
    protected void initData() {
        // Sets up preferences and the drawer name, then takes the model from the extras. finish()
        // only marks the screen to close, so the method still goes on to getBaseData, using a
        // fresh ActivityBaseModel when the extra was missing or of another type.
        f_main_left_version_tv.setText("2.7.2.0");

        sp = getSharedPreferences("user_pref", MODE_PRIVATE);
        f_main_left_name_tv.setText(sp.getString("UserInfoModel_Name", "用户名"));
        activityBaseModel = new ActivityBaseModel();
        Bundle bundle = getIntent().getExtras();
        Serializable serializable = bundle.getSerializable("activityBaseModel");
        if (serializable != null && serializable instanceof ActivityBaseModel) {
            activityBaseModel = (ActivityBaseModel) serializable;
        } else {
            finish();
        }
        getBaseData();

    }

    @Override
    protected void setEvent() {
        // Each listener routes to onClick, which picks the action by view id.
        f_main_drawlayout_iv.setOnClickListener(this);
        shenpi.setOnClickListener(this);
        activity_main_rl_customer.setOnClickListener(this);
        activity_main_rl_customer_add.setOnClickListener(this);
        activity_main_rl_rank.setOnClickListener(this);
        activity_main_rl_statistics.setOnClickListener(this);
        serch.setOnClickListener(this);
        f_main_add_tv.setOnClickListener(this);
        f_main_left_main_rl.setOnClickListener(this);
        f_main_left_changepassword_rl.setOnClickListener(this);
        f_main_left_feedback_rl.setOnClickListener(this);
        f_main_left_aboutus_rl.setOnClickListener(this);
        f_main_left_logout_bt.setOnClickListener(this);
        f_main_left_version_tv.setOnClickListener(this);
        f_main_left_checkupdate_rl.setOnClickListener(this);
        ystiaokuan.setOnClickListener(this);
        f_main_left_new_guide_rl.setOnClickListener(this);
        f_main_left_changename_rl.setOnClickListener(this);
        f_main_left_mybought_rl.setOnClickListener(this);
        f_main_statics_help_iv.setOnClickListener(this);
    }


    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * 初始化申请权限
     */
    private void initCheckPermission() {
        // Asks for phone, storage and contacts permissions with an explanatory message; both
        // callbacks are empty, so the result changes nothing here.
        AndPermissionUtilsHelper.requestPermissions(this, "打开读写权限，否者部分功能无法正常使用", new AndPermissionUtilsHelper.Oncli() {
            @Override
            public void ok() {

            }

            @Override
            public void diss() {

            }
        }, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
    }

    public void showDialog() {
        // Builds a full-screen, untitled guide dialog. The layout parameters copied from its
        // window are applied after show(), and setCancelable(false) means only the two views wired
        // in initDialogListener close it. initDialogView must run before initDialogListener
        // because the listener uses the fields it sets.
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(this).inflate(R.layout.managerguide_dialog, null);
        mDialog.setContentView(inflate);
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        Window dialogWindow = mDialog.getWindow();
        mLayoutParams.copyFrom(dialogWindow.getAttributes());
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
        mDialog.show();
        dialogWindow.setAttributes(mLayoutParams);
        mDialog.setCancelable(false);
        initDialogView(inflate);
        initDialogListener();
    }

    private void initDialogView(View inflate) {
        managerguide_tv = inflate.findViewById(R.id.managerguide_tv);
        managerguide_iv = inflate.findViewById(R.id.managerguide_iv);

    }

    private void initDialogListener() {

        // Tapping the text opens EditActivity with the current model and closes the dialog;
        // tapping the image only closes it.
        managerguide_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("activityBaseModel", activityBaseModel);
                openActivity(EditActivity.class, bundle);
                mDialog.dismiss();
            }
        });
        managerguide_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        // Runs an automatic version check (mode 0) and a badge refresh on every resume. It needs
        // sp and activityBaseModel set by initData, and it adds the ended suffix to the title when
        // the status is ActivityStatus.已结束.
        super.onResume();
        getUrlPackageCode(0);
        getnums();
        f_main_left_name_tv.setText(sp.getString("UserInfoModel_Name", "用户名"));
        if (activityBaseModel.getActivityStatus().equals(ActivityStatus.已结束)) {
            f_main_tv_title_tv.setText(activityBaseModel.getName() + " (已结束)");
        }
    }

    private void getnums() {


        // The server returns a count as a string in Return.getData(). Counts of 1 to 9 are shown
        // as-is on both badges, 10 or more show "•••", and 0, an empty value, an unsuccessful
        // reply, an error or a cancel hide both. For example, "3" shows 3 and "12" shows "•••".
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.GetAppJoinApplyCount(ContextData.getToken()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tage", result);
                Return returnmessage = JsonParser.getJSONObject(result, Return.class);
                if (returnmessage.isSuccess()) {
                    if (!TextUtils.isEmpty(returnmessage.getData())) {
                        if (Integer.valueOf(returnmessage.getData()) >= 1) {
                            num_tv.setVisibility(View.VISIBLE);
                            nums_tv.setVisibility(View.VISIBLE);

                            if (Integer.valueOf(returnmessage.getData()) >= 10) {
                                nums_tv.setText("•••");
                                num_tv.setText("•••");
                            } else {
                                nums_tv.setText(returnmessage.getData());
                                num_tv.setText(returnmessage.getData());
                            }
                        } else {
                            num_tv.setVisibility(View.GONE);
                            nums_tv.setVisibility(View.GONE);
                        }
                    } else {
                        num_tv.setVisibility(View.GONE);
                        nums_tv.setVisibility(View.GONE);
                    }
                } else {
                    num_tv.setVisibility(View.GONE);
                    nums_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                num_tv.setVisibility(View.GONE);
                nums_tv.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                num_tv.setVisibility(View.GONE);
                nums_tv.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getBaseData() {
        // Shows the loading overlay and starts its animated drawable, and every callback that can
        // end the request stops it again. The loading_iv drawable must be Animatable or the cast
        // throws.
        loading_v.setVisibility(View.VISIBLE);
        ((Animatable) loading_iv.getDrawable()).start();
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getactivity(ContextData.getToken(), activityBaseModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tage", "sssssssssss" + result);
                loading_v.setVisibility(View.GONE);
                ((Animatable) loading_iv.getDrawable()).stop();
                ResultOfActivityBaseModel returnmessage = JsonParser.getJSONObject(result, ResultOfActivityBaseModel.class);

                if (returnmessage.isSuccess()) {
                    // On success the server model replaces the intent copy, and its brand list and
                    // the full model are saved through ObjectWriter under the keys
                    // "list_carbrand_activity" and "activityBaseModel" for other screens to read.
                    activityBaseModel = returnmessage.getData();
                    Log.d("get_activities_001", activityBaseModel.toString());

                    ObjectWriter.write(getApplicationContext(), activityBaseModel.getBrandList(), "list_carbrand_activity");
                    ObjectWriter.write(getApplicationContext(), activityBaseModel, "activityBaseModel");

                    Log.d("get_activities_002", activityBaseModel.getBrandList().toString());

                    f_main_tv_title_tv.setText(activityBaseModel.getName());

                    // An ended activity hides the tab bar and search and gets only the statistics
                    // fragment; otherwise all four tabs are built.
                    if (activityBaseModel.getActivityStatus().equals(ActivityStatus.已结束)) {
                        activity_main_bottom.setVisibility(View.GONE);
                        serch.setVisibility(View.GONE);
                        initOnlyStaticFragment();

                    } else {
                        // For EmpRole.超管 the guide dialog appears once per login name. The flag is
                        // stored under the USER_NAME value with "manager" appended, so another
                        // account on the same device sees the guide again.
                        if (activityBaseModel.getEmpRole().equals(EmpRole.超管)) {
                            String username = sp.getString("USER_NAME", "");
                            String manager = sp.getString(username + "manager", "");
                            if (TextUtils.isEmpty(manager)) {
                                showDialog();
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString(username + "manager", "manager");
                                editor.commit();
                            }
                        }
                        initFragment();
                    }
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), returnmessage.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loading_v.setVisibility(View.GONE);
                ((Animatable) loading_iv.getDrawable()).stop();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                loading_v.setVisibility(View.GONE);
                ((Animatable) loading_iv.getDrawable()).stop();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 1。获取后台地址版本号
     * 2。获取本地版本好
     * 3。进行比较 如果有新版本 提示用户下载
     * 4。如果没有 弹出Toast已是最新版本
     *
     * @param i 0：代表自动更新 1：手动更新
     */
    private void getUrlPackageCode(final int i) {

        // Mode i is 0 for the automatic check and 1 for the manual one. The first request fetches
        // the server version. In manual mode a version equal to the installed versionName shows a
        // toast and stops there. In every other case a second request fetches the download path,
        // and both values go to VersionUtils.checkVer.
        x.http().get(XhttpRequstParamsUtils.getVerCodeParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.   d("result_ver", result.toString());

                Return aReturn = JsonParser.getJSONObject(result, Return.class);
                if (aReturn.isSuccess()) {
                    try {
                        String versionName = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                        final String ver = aReturn.getData();
                        if (i == 1 && versionName.equals(ver)) {
                            Toast.makeText(MainActivityActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        x.http().get(XhttpRequstParamsUtils.getAPPpathParams(), new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Return aReturn = JsonParser.getJSONObject(result, Return.class);
                                if (aReturn.isSuccess()) {
                                    Log.d("result_ver", result.toString());
                                    appDownLoadPath = aReturn.getData();
                                    VersionUtils.checkVer(MainActivityActivity.this, ver,ver, appDownLoadPath);
                                }
                            }

                            // Failures of the path request are only reported to CrashReport; the
                            // user gets no message.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                CrashReport.postCatchedException(ex);

                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                CrashReport.postCatchedException(cex);

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.ShowToast(MainActivityActivity.this.getApplication(), aReturn.getMsg());
                }
            }

            // A failed or cancelled version request is reported to CrashReport and shows an alert.
            // Position 0 ("重新加载") retries with the same mode i, and -1 (the cancel button) just
            // closes the alert.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CrashReport.postCatchedException(ex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消",
                        new String[]{"重新加载"}, null, MainActivityActivity.this.context, null,
                        new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case -1:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        getUrlPackageCode(i);
                                        break;
                                    default:
                                }
                            }
                        });
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                CrashReport.postCatchedException(cex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消",
                        new String[]{"重新加载"}, null, MainActivityActivity.this.context, null,
                        new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case -1:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        getUrlPackageCode(i);
                                        break;
                                    default:
                                }
                            }
                        });
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 检查存储 和安装应用权限
     */
    private void checkStorPer() {
        // If install and phone permissions are granted, the download continues through
        // checkWifiState; if refused, the screen finishes.
        AndPermissionUtilsHelper.requestPermissions(MainActivityActivity.this, "打开安装权限，否者app无法升级",
                new AndPermissionUtilsHelper.Oncli() {
                    @Override
                    public void ok() {
                        checkWifiState();
                    }

                    @Override
                    public void diss() {
                        finish();
                    }
                }, Manifest.permission.CALL_PHONE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for REQUSET_CODE and 101 go to the fragment at index 0. That is CustomerFragment
        // in the full layout and StaticsNewFragment for an ended activity.
        if (requestCode == REQUSET_CODE) {
            if (fragmentList != null)
                fragmentList.get(0).onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 101) {
            if (fragmentList != null)
                fragmentList.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 检查wifi 状态
     */
    private void checkWifiState() {

        // HttpNetUtils.getAPNType returns a code. -1 shows a toast, 1 starts the download at once,
        // and 2, 3 and 4 ask first. Any other value does nothing.
        int apnType = HttpNetUtils.getAPNType(MainActivityActivity.this);
        switch (apnType) {
            // 无网络
            case -1:
                Toast.makeText(getApplicationContext(), "请检查你的网络", Toast.LENGTH_SHORT).show();
                break;
            // wifi
            case 1:
                startSendService();
                break;
            // 移动网络
            case 2:
            case 3:
            case 4:
                sendEnterDialog();
                break;
        }
    }

    /**
     * 启动service 进行 下载更新
     */
    private void startSendService() {
        // The file name is the text after the last '/' in appDownLoadPath. For example,
        // "dl/app-release.apk" gives "app-release.apk"; with no '/', lastIndexOf returns -1, so
        // the whole path is used.
        Intent intent = new Intent();
        intent.putExtra("url", appDownLoadPath);
        intent.putExtra("appname",
                appDownLoadPath.substring(appDownLoadPath.lastIndexOf("/") + 1));
        intent.setClass(MainActivityActivity.this, UpVersonService.class);
        startService(intent);
    }

    /**
     * 弹出网络出示未链接 提示
     */
    private void sendEnterDialog() {
        // The dialog can't be dismissed by back or an outside tap. "继续" starts the download
        // service, and "稍后更新" closes the dialog and finishes this screen.
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(MainActivityActivity.this);
        downloadDialog.setTitle("是否下载?");
        downloadDialog.setCancelable(false);
        downloadDialog.setMessage("当前不是WIFI网络，继续后将使用流量哦，建议连接wifi后继续下载！");
        downloadDialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startSendService();
            }

        });
        downloadDialog.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        downloadDialog.create().show();
    }


    /**
     * 判断版本是否更新
     *
     * @param curVersion  本地版本号
     * @param serVercode  服务器版本号
     * @return
     */
    private int checkVerState(String curVersion, String serVercode) {
        // 0 版本相同或格式不符 1 本地版本低 2 本地版本高
        int returnState = 0;
        String curstr[] = curVersion.split("\\.");
        String verstr[] = serVercode.split("\\.");


        if (verstr.length == 4) {
            if (Integer.valueOf(curstr[0]) < Integer.valueOf(verstr[0])) {
                returnState = 1;

            } else if (Integer.valueOf(curstr[0]) > Integer.valueOf(verstr[0])) {
                returnState = 2;
            } else if (Integer.valueOf(curstr[1]) < Integer.valueOf(verstr[1])) {
                returnState = 1;
            } else if (Integer.valueOf(curstr[1]) > Integer.valueOf(verstr[1])) {
                returnState = 2;
            } else if (Integer.valueOf(curstr[2]) < Integer.valueOf(verstr[2])) {
                returnState = 1;
            } else if (Integer.valueOf(curstr[2]) > Integer.valueOf(verstr[2])) {
                returnState = 2;
            } else if (Integer.valueOf(curstr[3]) < Integer.valueOf(verstr[3])) {
                returnState = 1;
            } else if (Integer.valueOf(curstr[3]) > Integer.valueOf(verstr[3])) {
                returnState = 2;
            } else {
                returnState = 0;
            }
        }

        return returnState;
    }


}
