/*
 * Home screen for a signed-in user, showing their ongoing and ended activities in a list, a
 * banner, a side drawer menu and an add-menu popup. Each onResume starts several server loads: the
 * activity index, the pending join-apply count and an app version check. The index load, when it
 * succeeds, chains into the car-brand load and the user's order load. The order result decides
 * whether the create entry reads as "create activity" or "use activation code", and only then is
 * the add-menu popup built. Fields such as managerIndexModel, activitiesList_v,
 * orderEmpModel_dingdan and mPopWindow are shared between these callbacks and the click handlers,
 * so several handlers return early while those fields are still null.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.service.UpVersonService;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.PopUpWindowAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.MainActivitysBottomAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ManagerIndexModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.OrderEmpModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfIEnumerableOfCarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfManagerIndexModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfOrderEmpModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AuditmessageActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.HelpActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.PrivacyActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.SplashActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.VpSwipeRefreshLayout;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.AndPermissionUtilsHelper;
import wellato.tianyu.com.cmaactivityapp.utils.ChineseCharToEnUtil;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUtsjhuo;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpNetUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.VersionUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;
import wellato.tianyu.com.cmaactivityapp.utils.staticFunctions;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound through the xUtils ContentView annotation, and every ViewInject field below
 * is filled from the view id it names; the ids for the drawer items must exist in that one layout
 * for the onClick switch to see them.
 */
@ContentView(R.layout.activity_f_mainacitvitys)
public class MainActivitysActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.drawer_layout)
    private DrawerLayout mDrawerLayout;
    @ViewInject(R.id.f_main_add_iv)
    private ImageView f_main_add_iv;
    @ViewInject(R.id.f_main_drawlayout_iv)
    private ImageView f_main_drawlayout_iv;
    @ViewInject(R.id.f_main_rv)
    private RecyclerView f_main_rv;
    /**
     * List adapter for the bottom RecyclerView; created in initData and fed a fresh copy of the
     * ongoing or ended list whenever data or the selected tab changes.
     */
    private MainActivitysBottomAdapter adapter;
    @ViewInject(R.id.f_main_create_rl)
    private RelativeLayout f_main_create_rl;
    @ViewInject(R.id.f_main_join_rl)
    private RelativeLayout f_main_join_rl;
    @ViewInject(R.id.f_main_create_join_ll)
    private LinearLayout f_main_create_join_ll;
    /**
     * Several injected views are package-private rather than private, but they are used only
     * inside this activity.
     */
    @ViewInject(R.id.f_main_rv_ll)
    LinearLayout f_main_rv_ll;
    @ViewInject(R.id.shenpi)
    RelativeLayout shenpi;
    @ViewInject(R.id.yisntiaok)
    private RelativeLayout yisntiaok;
    @ViewInject(R.id.f_main_top_rl)
    RelativeLayout f_main_top_rl;
    @ViewInject(R.id.f_main_tv_title_tv)
    TextView f_main_tv_title_tv;
    @ViewInject(R.id.f_main_tv_name_tv)
    TextView f_main_tv_name_tv;
    @ViewInject(R.id.banner_guide_content)
    BGABanner banner_guide_content;
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.f_main_rv_yijieshu_rb)
    RadioButton fMainRvYijieshuRb;
    @ViewInject(R.id.f_main_rv_jinxingzhong_rb)
    RadioButton fMainRvJinxingzhongRb;

    private Dialog mDialog;
    /**
     * Asks for a fixed set of runtime permissions, throttled by a timestamp kept in the user_pref
     * preferences under qxdate, so the prompt appears on first run and then again only once at
     * least two days have passed since the last prompt.
     */
    private void initCheckPermission() {
        // Local preferences handle, captured by the anonymous callbacks below; it is separate from
        // the sp field, which is assigned in initData.
        final SharedPreferences sp = getSharedPreferences("user_pref",MODE_PRIVATE);
        long qx = sp.getLong("qxdate",0);
        // A stored value of 0 is the default returned when no timestamp has been written yet, so
        // this branch is the first-run case.
        if (qx==0){
            // The same permission set is requested in both branches; CALL_PHONE here is what the
            // ACTION_CALL intent in the activation dialog's phone link needs.
            AndPermissionUtilsHelper.requestPermissions(this,
                    "打开相关权限，否则app无法使用",
                    new AndPermissionUtilsHelper.Oncli() {
                        @Override
                        public void ok() {
                            // The timestamp is saved whether the user grants or dismisses, so
                            // declining does not cause a prompt on every launch; the next prompt
                            // waits out the same two-day window.
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putLong("qxdate",new Date().getTime());
                            edit.commit();
                        }

                        @Override
                        public void diss() {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putLong("qxdate",new Date().getTime());
                            edit.commit();
                        }
                    },
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES
            );
        }else {
            Date date=new Date();
            date.setTime(sp.getLong("qxdate",0));
            // Elapsed milliseconds since the last prompt, measured against the current wall-clock
            // time.
            long ms=new Date().getTime()-sp.getLong("qxdate",0);
            // Two days is 1000*60*60*24*2 = 172,800,000 ms, which still fits in an int, so the
            // product does not overflow before being widened for the comparison with the long ms.
            if (ms>=1000*60*60*24*2){
                AndPermissionUtilsHelper.requestPermissions(this,
                        "打开相关权限，否则app无法使用",
                        new AndPermissionUtilsHelper.Oncli() {
                            @Override
                            public void ok() {
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putLong("qxdate",new Date().getTime());
                                edit.commit();
                            }

                            @Override
                            public void diss() {
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putLong("qxdate",new Date().getTime());
                                edit.commit();
                            }
                        },
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES
                );
            }

        }
    }

    /**
     * Builds a fixed-size, non-cancelable guide dialog from newguide_dialog, sized relative to the
     * screen, then wires its close image and its button to dismiss or to open the new-user guide.
     */
    public void showDialog() {
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
        View inflate = LayoutInflater.from(this).inflate(R.layout.newguide_dialog, null);
        mDialog.setContentView(inflate);
        // Screen size comes from the default display of the window service, looked up through the
        // inherited context field.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        final Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Worked example: on a 1080x1920 screen the dialog becomes (int)(1080*0.72)=777 px wide
        // and (int)(1920*0.6)=1152 px high.
        lp.width = (int)(point.x * 0.72);//设置宽度
        lp.height = (int)(point.y*0.6);// 设置高度
        // The dialog is shown first and its window attributes are applied afterwards, so the
        // computed width and height are set on the live window.
        mDialog.show();
        dialogWindow.setAttributes(lp);
        // Non-cancelable, so back or an outside tap cannot close it; only the two listeners set in
        // initDialogListener dismiss it.
        mDialog.setCancelable(false);
        initDialogView(inflate);
        initDialogListener();

    }
    private ImageView newguide_iv;
    private Button newguide_button;

    /**
     * Looks up the two guide dialog views; initDialogListener dereferences them, so this must run
     * first.
     */
    private void initDialogView(View inflate) {
        newguide_iv = inflate.findViewById(R.id.newguide_iv);
        newguide_button = inflate.findViewById(R.id.newguide_button);
    }

    private void initDialogListener() {
        newguide_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The guide button opens NewGuideActivity and then dismisses the dialog.
        newguide_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(NewGuideActivity.class);
                mDialog.dismiss();
            }
        });
    }
    /**
     * Single click handler for the main screen, the drawer items and the popup's backdrop,
     * dispatched on the clicked view's id; the listeners are attached in setEvent and
     * initPopWindow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yisntiaok:
                openActivity(PrivacyActivity.class);
                break;
            case R.id.f_main_left_new_guide_rl:
                openActivity(NewGuideActivity.class);
                break;
            case R.id.shenpi:
                openActivity(AuditmessageActivity.class);
                break;
            case R.id.f_main_add_iv:
                // mPopWindow stays null until the order request succeeds and initPopWindow runs,
                // so taps on the add icon before then do nothing.
                if (mPopWindow==null){
                    return;
                }
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                } else {
                    // Toggles the popup, anchoring it below the add icon with zero offsets through
                    // the staticFunctions helper.
                    staticFunctions.showAsDropDown(mPopWindow,f_main_add_iv,0,0);
                }
                break;
            case R.id.f_main_drawlayout_iv:
                if (mDrawerLayout.isDrawerVisible(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.f_main_create_rl:
                // The label on cj_tv is set by getOrderInfoByUser: with no order on record it
                // reads as the activation-code label and opens the code entry dialog, otherwise it
                // opens the activity editor.
                if (cj_tv.getText().toString().equals("使用激活码")) {
                    showInputDialog();
                } else {
                    // Returns without navigating when no order has been loaded yet, since the
                    // editor bundle needs the order's end date and limits type.
                    if (orderEmpModel_dingdan==null){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The bundle passes the order's end date and its limits type converted to a
                    // String; the flag needToMainActivity is handed to CreateEditActActivity as it
                    // stands.
                    bundle.putBoolean("needToMainActivity", true);
                    bundle.putString("EndDate", orderEmpModel_dingdan.getEndDate());
                    bundle.putString("type", "" + orderEmpModel_dingdan.getLimitsType());
                    openActivity(CreateEditActActivity.class, bundle);
                }
                break;
            case R.id.f_main_join_rl:
                openActivity(JoinCodeActivity.class);
                break;
            // The home-page drawer item toggles the drawer in the same way as the drawer icon.
            case R.id.f_main_left_main_rl:
                if (mDrawerLayout.isDrawerVisible(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.f_main_left_changename_rl:
                // Reuses SingleInputActivity as a rename screen, passing a title and type 0.
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "修改姓名");
                bundle1.putInt("type", 0);
                openActivity(SingleInputActivity.class, bundle1);
                break;
            case R.id.f_main_left_changepassword_rl:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.f_main_left_feedback_rl:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.f_main_left_aboutus_rl:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.f_main_left_logout_bt:
                logout();
                break;
            case R.id.f_main_left_checkupdate_rl:
                // Passing 1 marks the version check as started by the user, which makes
                // getUrlPackageCode report when the installed version already matches.
                getUrlPackageCode(1);
                break;
            // A tap on the popup's full-screen backdrop layout closes the popup.
            case R.id.pop_rl:
                if (mPopWindow==null){
                    return;
                }
                mPopWindow.dismiss();
                break;
            case R.id.f_main_left_mybought_rl:
                    openActivity(MyBoughtActivity.class);
                break;
            default:
                break;
        }
    }
    @ViewInject(R.id.f_main_right_ll)
    private LinearLayout f_main_right_ll;


    /**
     * Starts the frame animation of the loading image; the ViewInject fields are looked up again
     * here with findViewById.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // If the image has no drawable the cast receiver is null and start throws
        // NullPointerException, which is caught so the screen still opens without the animation.
        try {
            AnimationDrawable bg = (AnimationDrawable) loading_iv.getDrawable();
            bg.start();
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Preferences file user_pref, assigned in initData and read again in onResume and logout.
     */
    private SharedPreferences sp;

    /**
     * Sets up the list, its scroll and item listeners, the pull-to-refresh action and the drawer
     * labels, then runs the permission check.
     */
    @Override
    protected void initData() {
        sp = getSharedPreferences("user_pref", MODE_PRIVATE);
        // Shows the stored user name, falling back to a default label when none is saved.
        f_main_left_name_tv.setText(sp.getString("UserInfoModel_Name", "用户名"));
        // An empty model is put in place so the tab and popup handlers have an object to call
        // before the first server response arrives.
        managerIndexModel = new ManagerIndexModel();
        activitiesList_v = new ArrayList<>();
        //设置纵向RecyclerView
        f_main_rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts out with the empty activitiesList_v; later updates go through
        // setActivityBaseModels.
        adapter = new MainActivitysBottomAdapter(this
                , activitiesList_v);
        f_main_rv.setAdapter(adapter);
        // Pull-to-refresh is enabled only while the list is scrolled to its top, so dragging down
        // inside a scrolled list scrolls it instead of refreshing.
        f_main_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView mrecyclerView, int dx, int dy) {
                int firstVisibleItem;
                // getChildAt(0) is the first visible child; its top is negative once the list is
                // scrolled partway, for example -40 px after scrolling 40 px, which disables
                // refresh, while 0 or more means the list is at the top.
                if (mrecyclerView != null && mrecyclerView.getChildCount() != 0) {
                    firstVisibleItem = mrecyclerView.getChildAt(0).getTop();
                } else {
                    firstVisibleItem = 0;
                }
                //列表滚动到顶部时才允许下拉刷新
                f_main_refresh_layout.setEnabled(firstVisibleItem >= 0);
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.notifyDataSetChanged();
        // The position is an index into activitiesList_v, which is the same list last handed to
        // the adapter, so it matches the visible row.
        adapter.setItemClickListener(new MainActivitysBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ActivityBaseModel modelVvv = activitiesList_v.get(position);
                Bundle bundle1 = new Bundle();
                // The whole activity model is passed as a Serializable extra to the
                // single-activity screen.
                bundle1.putSerializable("activityBaseModel", modelVvv);
                openActivity(MainActivityActivity.class, bundle1);
            }
        });
        f_main_left_version_tv.setText("2.7.2.0");
        // A pull refresh reloads the join-apply count and the activity index; the index callback
        // in turn reloads the car brands and the order info.
        f_main_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getnums();
                getCurrentActivity();
            }
        });
        // The permission prompt is started here, after the views are set up, and is throttled by
        // its stored timestamp.
        initCheckPermission();
    }

    @ViewInject(R.id.f_main_left_rl)
    private RelativeLayout f_main_left_rl;//左侧菜单整体

    @ViewInject(R.id.f_main_left_main_rl)
    private RelativeLayout f_main_left_main_rl;//回到主页

    @ViewInject(R.id.f_main_left_new_guide_rl)
    private RelativeLayout f_main_left_new_guide_rl;//新手引导

    @ViewInject(R.id.f_main_left_changename_rl)
    private RelativeLayout f_main_left_changename_rl;//修改姓名

    @ViewInject(R.id.f_main_left_changepassword_rl)
    private RelativeLayout f_main_left_changepassword_rl;//修改密码

    @ViewInject(R.id.f_main_left_feedback_rl)
    private RelativeLayout f_main_left_feedback_rl;//反馈意见

    @ViewInject(R.id.f_main_left_aboutus_rl)
    private RelativeLayout f_main_left_aboutus_rl;//关于我们

    @ViewInject(R.id.f_main_left_checkupdate_rl)
    private RelativeLayout f_main_left_checkupdate_rl;//检查更新

    @ViewInject(R.id.f_main_left_name_tv)
    private TextView f_main_left_name_tv;//用户名

    @ViewInject(R.id.f_main_left_version_tv)
    private TextView f_main_left_version_tv;

    @ViewInject(R.id.f_main_left_logout_bt)
    private Button f_main_left_logout_bt;//退出

    @ViewInject(R.id.f_main_left_mybought_rl)
    RelativeLayout f_main_left_mybought_rl;
    /**
     * Attaches this activity as the click and checked-change listener and configures the banner's
     * tap action.
     */
    @Override
    protected void setEvent() {
        shenpi.setOnClickListener(this);
        f_main_add_iv.setOnClickListener(this);
        f_main_create_rl.setOnClickListener(this);
        f_main_join_rl.setOnClickListener(this);
        f_main_drawlayout_iv.setOnClickListener(this);
        f_main_left_main_rl.setOnClickListener(this);
        f_main_left_new_guide_rl.setOnClickListener(this);
        f_main_left_changename_rl.setOnClickListener(this);
        f_main_left_changepassword_rl.setOnClickListener(this);
        f_main_left_feedback_rl.setOnClickListener(this);
        f_main_left_aboutus_rl.setOnClickListener(this);
        f_main_left_logout_bt.setOnClickListener(this);
        f_main_left_version_tv.setOnClickListener(this);
        f_main_left_checkupdate_rl.setOnClickListener(this);
        fMainRvJinxingzhongRb.setOnCheckedChangeListener(this);
        fMainRvYijieshuRb.setOnCheckedChangeListener(this);
        // Checking the ongoing tab here, after its listener is attached, fires onCheckedChanged at
        // once, so the list starts on the ongoing tab even before any data has loaded.
        fMainRvJinxingzhongRb.setChecked(true);
        f_main_left_mybought_rl.setOnClickListener(this);
        yisntiaok.setOnClickListener(this);
        // Any banner tap, whatever the image, opens SaveContactActivity.
        banner_guide_content.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                openActivity(SaveContactActivity.class);
            }
        });
    }

    /**
     * Switches the list between ongoing and ended activities; only the newly checked button acts,
     * so the uncheck event of the other radio button is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.f_main_rv_jinxingzhong_rb:
                    // Copying a null list throws NullPointerException; the catch keeps the
                    // previous rows when the model has no data yet, as with the empty model
                    // created in initData.
                    try {
                        activitiesList_v = new ArrayList<>(managerIndexModel.getActivities());
                        adapter.setActivityBaseModels(activitiesList_v);
                        adapter.notifyDataSetChanged();
                    } catch (Exception ign) {

                    }
                    // With no ongoing list yet, the panel's visibility is left unchanged.
                    if (managerIndexModel.getActivities() == null) {
                        return;
                    }
                    // The create/join panel is shown only when the ongoing list is empty.
                    if (managerIndexModel.getActivities().size() == 0) {
                        f_main_create_join_ll.setVisibility(View.VISIBLE);
                    } else {
                        f_main_create_join_ll.setVisibility(View.GONE);
                    }
                    break;
                // The ended tab always hides the create/join panel, whether or not the ended list
                // has rows.
                case R.id.f_main_rv_yijieshu_rb:
                    try {
                        activitiesList_v = new ArrayList<>(managerIndexModel.getEndActivities());
                        adapter.setActivityBaseModels(activitiesList_v);
                        adapter.notifyDataSetChanged();
                    } catch (Exception ignns) {

                    }
                    f_main_create_join_ll.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Last index returned by the server, replaced on each successful activity load; the tab
     * switch, setDataToView and the data-comparison menu item read it.
     */
    private ManagerIndexModel managerIndexModel;

    /**
     * Loads the activity index, refreshes the banner and the list, and on success starts the
     * car-brand and order loads.
     */
    private void getCurrentActivity() {
        // The spinner is reset before the request starts; success turns it back on, and
        // getOrderInfoByUser's onFinished turns it off again once the chain completes.
        f_main_refresh_layout.setRefreshing(false);
        HttpLoadUtils.HttpGetLoad(false, this, XhttpRequstParamsUtils.get_activities(ContextData.getToken()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                f_main_refresh_layout.setRefreshing(true);
                LogUtils.LogofDebug("get_activities_0", result);
                ResultOfManagerIndexModel resultOfManagerIndexModel = JsonParser.getJSONObject(result, ResultOfManagerIndexModel.class);
                // On a failed result the server message is toasted, the spinner is stopped and
                // none of the follow-up loads run.
                if (!resultOfManagerIndexModel.isSuccess()) {
                    f_main_refresh_layout.setRefreshing(false);
                    ToastUtils.ShowToast(MainActivitysActivity.this, resultOfManagerIndexModel.getMsg());
                    return;
                }
                LogUtils.LogofDebug("get_activities_1", resultOfManagerIndexModel.toString());
                // Banner data is replaced on every success; the adapter below is replaced only
                // when the paths differ from the last set.
                banner_guide_content.setData(resultOfManagerIndexModel.getData().getBannerImagePaths(), null);
                boolean change = false;
                // The paths count as changed when the count differs or when any position holds a
                // different string; for example [a, b] against [a, c] is changed, while [a, b]
                // against [a, b] keeps the current adapter.
                if (list.size() == resultOfManagerIndexModel.getData().getBannerImagePaths().size()){
                    for (int i = 0;i<list.size();i++){

                        if (list.get(i).equals(resultOfManagerIndexModel.getData().getBannerImagePaths().get(i))){
                        }else {
                            Log.e("Tage","1111xxx");
                            change = true;
                        }
                    }
                }else {
                    change = true;
                }
                // list keeps the last applied paths, so the next load compares against them.
                if (change){
                    list.clear();
                    list.addAll(resultOfManagerIndexModel.getData().getBannerImagePaths());
                    banner_guide_content.setAdapter(new BGABanner.Adapter<ImageView, Object>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
                            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.image_plac)
                                    .error(R.mipmap.image_loadfail);
                            // Memory caching is skipped for banner images, so the images are not
                            // held in the memory cache between loads.
                            options.skipMemoryCache(true);
                            Glide.with(context)
                                    .load(model)
                                    .apply(options)
                                    .into(itemView);
                        }
                    });
                }

                // The model must be stored before setDataToView, which reads it to fill the list.
                managerIndexModel = resultOfManagerIndexModel.getData();
                setDataToView();
                // Car-brand and order requests are issued one after another without waiting on
                // each other; only the order result decides the create label and rebuilds the
                // popup.
                getCarBrandBaseData();
                getOrderInfoByUser();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LogofDebug("get_activities_e", ex.toString());
                f_main_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.LogofDebug("get_activities_ce", cex.toString());
                f_main_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shows the add icon and reloads the list from managerIndexModel for whichever tab is checked,
     * toggling the create/join panel the same way the tab handler does.
     */
    private void setDataToView() {
        f_main_add_iv.setVisibility(View.VISIBLE);
        // Unlike the tab handler this reads the ongoing list without a null check, relying on a
        // successful response that carries the list.
        if (managerIndexModel.getActivities().size() == 0) {
            f_main_create_join_ll.setVisibility(View.VISIBLE);
        } else {
            f_main_create_join_ll.setVisibility(View.GONE);
        }
        // Copies the list so later changes to the model's list do not reach the adapter directly.
        if (fMainRvJinxingzhongRb.isChecked()) {
            activitiesList_v = new ArrayList<>(managerIndexModel.getActivities());
            adapter.setActivityBaseModels(activitiesList_v);
            adapter.notifyDataSetChanged();
        } else {
            // The panel decision above is overridden on the ended tab, which never shows it.
            f_main_create_join_ll.setVisibility(View.GONE);
            activitiesList_v = new ArrayList<>(managerIndexModel.getEndActivities());
            adapter.setActivityBaseModels(activitiesList_v);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The list currently shown by the adapter, always a fresh copy of the model's ongoing or ended
     * list; the item click handler indexes into it.
     */
    private ArrayList<ActivityBaseModel> activitiesList_v;

    /**
     * Each return to this screen reloads the activities, the join-apply count, the displayed name
     * and the version check, with 0 marking that check as automatic.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCurrentActivity();
        getnums();
        f_main_left_name_tv.setText(sp.getString("UserInfoModel_Name", "用户名"));
        getUrlPackageCode(0);
    }

    /**
     * num_tv and nums_tv display the same count in two places and are always shown or hidden
     * together.
     */
    @ViewInject(R.id.num_tv)
    TextView num_tv;
    @ViewInject(R.id.nums_tv)
    TextView nums_tv;
    /**
     * Banner image paths from the last applied load, used to decide whether to rebuild the banner
     * adapter.
     */
    List<String> list = new ArrayList<>();
    /**
     * Fetches the pending join-apply count and shows it as a badge; any failure, a non-success
     * result or an empty value hides both badges.
     */
    private void getnums() {
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.GetAppJoinApplyCount(ContextData.getToken()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tage",result);
                Return aReturn = JsonParser.getJSONObject(result, Return.class);
                // The count arrives as a string in the data field and is parsed with
                // Integer.valueOf.
                if (aReturn.isSuccess()){
                    if (!TextUtils.isEmpty(aReturn.getData())){
                        if (Integer.valueOf(aReturn.getData())>=1){
                            num_tv.setVisibility(View.VISIBLE);
                            nums_tv.setVisibility(View.VISIBLE);
                            // Counts of 10 or more are shown as three dots, so a count of 3 shows
                            // "3" while 12 shows the dots; 0 or less hides both badges.
                            if (Integer.valueOf(aReturn.getData())>=10){
                                nums_tv.setText("•••");
                                num_tv.setText("•••");
                            }else {
                                nums_tv.setText(aReturn.getData());
                                num_tv.setText(aReturn.getData());
                            }

                        }else {
                            num_tv.setVisibility(View.GONE);
                            nums_tv.setVisibility(View.GONE);
                        }
                    }else {
                        num_tv.setVisibility(View.GONE);
                        nums_tv.setVisibility(View.GONE);
                    }
                }else {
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

    /**
     * Fetches the car-brand list, tags each brand with the first letter of its name, sorts by that
     * letter and saves the result under the key list_carbrand_all.
     */
    private void getCarBrandBaseData() {
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getcarbrandlist(ContextData.getToken()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                ResultOfIEnumerableOfCarBrandModel resultOfIEnumerableOfCarBrandModel = JsonParser.getJSONObject(result, ResultOfIEnumerableOfCarBrandModel.class);
                if (resultOfIEnumerableOfCarBrandModel.isSuccess()) {
                    // An empty list is neither sorted nor written, so any earlier stored list
                    // stays as it was.
                    if (resultOfIEnumerableOfCarBrandModel.getData().size() > 0) {
                        // getFirstLetter is applied to each brand name, and the result is stored
                        // on the model for the sort below.
                        ChineseCharToEnUtil chineseCharToEnUtil = new ChineseCharToEnUtil();
                        for (CarBrandModel carBrandModel : resultOfIEnumerableOfCarBrandModel.getData()) {
                            carBrandModel.setFirstLetter(chineseCharToEnUtil.getFirstLetter(carBrandModel.getName()));
                        }
                        // A new Chinese-locale Collator is fetched inside compare on every
                        // comparison; brands sharing a first letter keep their server order, since
                        // Collections.sort is stable.
                        Collections.sort(resultOfIEnumerableOfCarBrandModel.getData(), new Comparator<CarBrandModel>() {
                            @Override
                            public int compare(CarBrandModel lhs, CarBrandModel rhs) {
                                Comparator<Object> comparator = Collator.getInstance(Locale.CHINA);
                                return comparator.compare(lhs.getFirstLetter(), (rhs).getFirstLetter());
                            }
                        });
                        // Persisted through ObjectWriter with the application context, so the
                        // write does not hold on to this activity.
                        ObjectWriter.write(getApplicationContext(), resultOfIEnumerableOfCarBrandModel.getData(), "list_carbrand_all");
                    }
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), resultOfIEnumerableOfCarBrandModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("getcarbrandlist_ex", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.d("getcarbrandlist_cex", cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The user's current order, or null when the server reports none; the create entry and popup
     * item 0 read its end date and limits type.
     */
    private OrderEmpModel orderEmpModel_dingdan;

    /**
     * cj_tv's text doubles as state: the click handlers and initPopWindow compare it with the
     * activation-code label to decide what create means.
     */
    @ViewInject(R.id.cj_tv)
    TextView cj_tv;
    @ViewInject(R.id.jhuo_iv)
    ImageView jhuo_iv;

    /**
     * Loads the user's order, sets the create label and icon from it, and rebuilds the popup menu
     * to match.
     */
    private void getOrderInfoByUser() {
        // The old popup is dismissed before the request so a stale menu is not left open while the
        // label may change.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_GetOrderInfoByUser(ContextData.getToken()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                ResultOfOrderEmpModel resultOfOrderEmpModel = JsonParser.getJSONObject(result, ResultOfOrderEmpModel.class);
                if (resultOfOrderEmpModel.isSuccess()) {
                    // A successful result with no data means the user has no order, which switches
                    // the create entry to the activation-code path.
                    if (resultOfOrderEmpModel.getData() != null) {
                        Log.d("resultOfOrderEmpModel", result);
                        orderEmpModel_dingdan = resultOfOrderEmpModel.getData();
                        cj_tv.setText("创建活动");
                        jhuo_iv.setImageResource(R.mipmap.shoudongxinzeng);
                        // The order is also saved through ObjectWriter under
                        // orderEmpModel_dingdan.
                        ObjectWriter.write(getApplicationContext(), orderEmpModel_dingdan, "orderEmpModel_dingdan");
                    } else {
                        cj_tv.setText("使用激活码");
                        jhuo_iv.setImageResource(R.mipmap.jihuozhanghao);
                    }
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                    // The popup is rebuilt only after cj_tv has its new text, since initPopWindow
                    // copies that text into the first menu item.
                    initPopWindow();
                } else {
                    ToastUtils.ShowToast(MainActivitysActivity.this, resultOfOrderEmpModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LogofDebug("getOrderInfoByUser", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.LogofDebug("getOrderInfoByUser", cex.toString());
            }

            @Override
            public void onFinished() {
                // Ends the refresh spinner after the order call completes, whether it succeeded or
                // failed.
                f_main_refresh_layout.setRefreshing(false);
            }
        });
    }

    /**
     * Shows the activation result dialog and, on OK, opens the activity editor with the freshly
     * activated order.
     */
    private void showjih(final String limitsType, String managerNum, String endDate) {
        final DialoUtsjhuo dialoUtsjhuo = new DialoUtsjhuo(MainActivitysActivity.this);
        // limitsType is parsed from its string form: a value of 1 shows the allowed creation count
        // with permanent validity, while any other value shows unlimited creations with the end
        // date.
        if (Integer.valueOf(limitsType) != 1) {
            dialoUtsjhuo.getCjtv().setText("可创建活动次数：不限");
            dialoUtsjhuo.getJz_tv().setText("有效截止日期：" + endDate);
        } else {
            dialoUtsjhuo.getCjtv().setText("可创建活动次数：" + managerNum);
            dialoUtsjhuo.getJz_tv().setText("有效截止日期：永久有效");
        }
        dialoUtsjhuo.getOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoUtsjhuo.dismiss();
                // The OK handler reads the end date from resultOfOrderEmpModel, which getCheckCode
                // assigns before calling this method; any exception while building the bundle is
                // swallowed.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needToMainActivity", true);
                    bundle.putString("EndDate", resultOfOrderEmpModel.getData().getEndDate());
                    // Here the type goes in with putSerializable as the String parameter, while
                    // the other editor launches use putString.
                    bundle.putSerializable("type", limitsType);
                    openActivity(CreateEditActActivity.class, bundle);
                } catch (Exception ignss) {

                }
            }
        });
        dialoUtsjhuo.getDiss().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoUtsjhuo.dismiss();
            }
        });
        dialoUtsjhuo.show();
    }

    /**
     * Sends an activation code through the ActivatedUser request built by XhttpRequstParamsUtils;
     * on success it refreshes the order, shows the result dialog and closes the input dialog,
     * otherwise it shows the server message inside the input dialog.
     */
    private void getCheckCode(String codes) {
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.post_ActivatedUser(ContextData.getToken(), codes), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // The parsed result is kept in a field because showjih's OK handler reads it after
                // this callback has returned.
                resultOfOrderEmpModel = JsonParser.getJSONObject(result, ResultOfOrderEmpModel.class);
                if (resultOfOrderEmpModel.isSuccess()) {
                    // Reloading the order switches cj_tv to the create label and rebuilds the
                    // popup.
                    getOrderInfoByUser();
                    Log.d("resultOfOrderEmpModel", resultOfOrderEmpModel.toString());
                    // The end date is converted from the server string to a Calendar and then back
                    // to a formatted date string for display.
                    showjih("" + resultOfOrderEmpModel.getData().getLimitsType(), "" + resultOfOrderEmpModel.getData().getManagerNum(), DateUtils.CalendarToStringYYMMDD(DateUtils.StringToCalendar(resultOfOrderEmpModel.getData().getEndDate())));
                    if (mInputDialog != null) {
                        mInputDialog.dismiss();
                    }
                } else {
                    // The error text goes to ts, the hint view inside the input dialog, and the
                    // dialog stays open so the user can retry.
                    if (mInputDialog != null) {
                        ts.setText(resultOfOrderEmpModel.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LogofDebug("getOrderInfoByUser", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.LogofDebug("getOrderInfoByUser", cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Result of the last activation attempt, assigned in getCheckCode.
     */
    private ResultOfOrderEmpModel resultOfOrderEmpModel;
    /**
     * Signs out: deletes the stored user and record data, blanks the saved account fields, and
     * restarts at the splash screen on a new task.
     */
    private void logout() {
        ContextData.deletDBUser();
        ContextData.deletDBRecode();

        // The fields are overwritten with empty strings rather than removed, and committed
        // synchronously before the splash screen starts.
        final SharedPreferences.Editor edit_tmp = sp.edit();
        edit_tmp.putString("USER_PASSWORD", "");
        edit_tmp.putString("UserInfoModel_id", "");
        edit_tmp.putString("UserInfoModel_LoginName", "");
        edit_tmp.putString("UserInfoModel_Name", "");
        edit_tmp.putString("UserInfoModel_UniqeId", "");
        edit_tmp.putString("UserInfoModel_CreateTime", "");
        edit_tmp.putString("UserInfoModel_Type", "");
        edit_tmp.commit();
        Intent intents = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so back
        // from the splash screen cannot return here.
        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intents);
        finish();
    }

    /**
     * Set by the first back press and cleared by a Timer after 2000 ms; the second press counts
     * only while it is set.
     */
    private boolean mBackKeyPressed = false;//记录是否有首次按键
    private boolean canShowJoinActivity = true;
    private boolean checkedUpgradeStatus = false;



    /**
     * An open popup takes priority over the exit logic, and every path returns true so
     * BaseActivity treats the back press as handled.
     */
    @Override
    protected boolean onBackPressedByBaseActivity() {//捕获back键：弹出菜单显示时先关闭菜单，否则两次按键退出
        if (mPopWindow != null && mPopWindow.isShowing()){
            mPopWindow.dismiss();
            return true;
        }
        if (!mBackKeyPressed) {
            Toast.makeText(getApplicationContext(), getText(R.string.double_press_back_to_exit), Toast.LENGTH_SHORT).show();
            mBackKeyPressed = true;
            // A new Timer is created per first press, and its task runs on the Timer's own thread,
            // which writes mBackKeyPressed off the main thread.
            Timer timer_back = new Timer();
            TimerTask tt_back = new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }
            };
            timer_back.schedule(tt_back, 2000);
            return true;
        } else {
            // A second back press within two seconds of the first runs exitLogic.
            exitLogic();
            return true;
        }
    }

    /**
     * Add-menu popup, null until the first successful order load and rebuilt after each one.
     */
    private PopupWindow mPopWindow;
    @ViewInject(R.id.f_main_refresh_layout)
    private VpSwipeRefreshLayout f_main_refresh_layout;//刷新控件

    /**
     * pop_data backs the popup list, and its order fixes the positions handled in onItemClick.
     */
    private ListView listView;
    List<String> pop_data = new ArrayList<>();

    /**
     * Inflates a full-screen popup whose list holds three items, the first mirroring the create
     * label, and whose backdrop layout routes clicks to onClick to close it.
     */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_cusintent_layout, null);
        mPopWindow = new PopupWindow(contentView);
        // The popup fills the screen so taps outside the list land on pop_rl, whose click closes
        // the popup.
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        listView = contentView.findViewById(R.id.pop_eventoffer_lv);
        pop_data.clear();
        // Item 0 copies cj_tv's current text, so it reads the same as the main create button.
        if (cj_tv.getText().toString().equals("使用激活码")) {
            pop_data.add("使用激活码");
        } else {
            pop_data.add("创建活动");
        }
        pop_data.add("加入活动");
        pop_data.add("数据对标");
        PopUpWindowAdapter adapter = new PopUpWindowAdapter(pop_data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        RelativeLayout rl_pop = contentView.findViewById(R.id.pop_rl);
        rl_pop.setOnClickListener(this);
    }

    /**
     * Handles the popup rows by position: 0 is create or activate, 1 is join, 2 is data
     * comparison.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (position) {
            case 0:
                if (cj_tv.getText().toString().equals("使用激活码")) {
                    showInputDialog();
                } else {
                    // Unlike the main create button this path has no null check on
                    // orderEmpModel_dingdan; the popup exists only after an order load, and a
                    // non-activation label is set only when that load returned an order.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needToMainActivity", true);
                    bundle.putString("EndDate", orderEmpModel_dingdan.getEndDate());
                    bundle.putString("type", "" + orderEmpModel_dingdan.getLimitsType());
                    openActivity(CreateEditActActivity.class, bundle);
                }
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                break;
            case 1:
                openActivity(JoinCodeActivity.class);
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                break;
            case 2:
                // Data comparison opens only if the index holds at least one ongoing or ended
                // activity; otherwise a no-data toast is shown and the popup stays open.
                if (managerIndexModel.getActivities().size() < 1 && managerIndexModel.getEndActivities().size() < 1) {
                    ToastUtils.ShowToast(MainActivitysActivity.this, "暂无数据");
                    return;
                }
                Intent in = new Intent(this, DbActivity.class);
                startActivity(in);
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private String appDownLoadPath = "";

    /**
     * 获取url APP版本号
     * @param downState 0--用户第一次进入本界面下载 1--用户手动点击下载
     */
    private void getUrlPackageCode(final int downState) {
        // First asks the server for the latest version string; if the check was manual and it
        // equals the installed versionName, a toast ends the flow, otherwise a second request
        // fetches the download path and hands both to VersionUtils.checkVer.
        org.xutils.http.RequestParams paramsVer = XhttpRequstParamsUtils.getVerCodeParams();
        x.http().get(paramsVer, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result_ver", result.toString());
                //解析数据
                Return returns = JsonParser.getJSONObject(result, Return.class);
                if (returns.isSuccess()) {
                    try {
                        //获取当前安装的版本号
                        String version = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                        //获取服务器上的最新版本号
                        final String serVersion = returns.getData();
                        // For an automatic check, downState 0, an equal version does not stop the
                        // flow, so the download path is still fetched and checkVer is still
                        // called.
                        if (downState == 1 && version.equals(serVersion)) {
                            //用户手动检查且已是最新版本
                            Toast.makeText(MainActivitysActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The nested request runs only after the version response, and serVersion
                        // is final so this inner callback can capture it.
                        org.xutils.http.RequestParams params_apkInfo = XhttpRequstParamsUtils.getAPPpathParams();
                        x.http().get(params_apkInfo, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Return returns = JsonParser.getJSONObject(result, Return.class);
                                if (returns.isSuccess()) {
                                    //得到APP下载地址
                                    appDownLoadPath = returns.getData();
                                    // The server version is passed for both version arguments of
                                    // checkVer, and the download path is kept in appDownLoadPath
                                    // for startSendService.
                                    VersionUtils.checkVer(MainActivitysActivity.this, serVersion, serVersion, appDownLoadPath);
                                }
                            }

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
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    ToastUtils.ShowToast(getApplication(), returns.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CrashReport.postCatchedException(ex);
                // A network failure is reported to the crash reporter and shows a retry alert;
                // choosing reload calls this method again with the same downState, so a manual
                // check stays manual.
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消",
                        new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case AlertView.CANCELPOSITION:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        // Each retry starts a fresh request, and a new failure
                                        // shows the alert again.
                                        getUrlPackageCode(downState);
                                        break;
                                }
                            }
                        });
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                CrashReport.postCatchedException(cex);
                AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消",
                        new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case AlertView.CANCELPOSITION:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        getUrlPackageCode(downState);
                                        break;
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
     * Requests the install-packages permission, then goes on to the network check; refusing it
     * finishes this activity.
     */
    private void checkStorPer() {
        AndPermissionUtilsHelper.requestPermissions(this,
                "打开相关权限，否则app相关功能无法使用",
                new AndPermissionUtilsHelper.Oncli() {
                    @Override
                    public void ok() {
                        checkWifiState();
                    }

                    @Override
                    public void diss() {
                        finish();
                    }
                },
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    public static final int REQUEST_INSTALL_PACKAGES = 10010;
    public static final int REQUEST_ACTION_MANAGE_UNKNOWN = 10012;

    /**
     * Adds nothing beyond the default result handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picks a download path by connection type from HttpNetUtils.getAPNType: no network shows a
     * toast, mobile types 2 to 4 ask first, and Wi-Fi starts the download at once.
     */
    private void checkWifiState() {
        int type = HttpNetUtils.getAPNType(this);
        // Type values not listed here fall through the switch and nothing happens.
        switch (type) {
            //无网络
            case -1:
                Toast.makeText(getApplicationContext(), "请检查你的网络", Toast.LENGTH_SHORT).show();
                break;
            //移动网络
            case 4:
            case 3:
            case 2:
                sendEnterDialog();
                break;
            //WiFi网络
            case 1:
                startSendService();
                break;
        }
    }

    /**
     * Starts UpVersonService with the download URL and a file name taken from the URL.
     */
    private void startSendService() {
        Intent updateIntent = new Intent();
        updateIntent.putExtra("url", appDownLoadPath);
        // The name is everything after the last '/': a path ending in /files/app.apk gives
        // app.apk, and a path with no '/' gives lastIndexOf -1, so substring(0) keeps the whole
        // string.
        updateIntent.putExtra("appname", appDownLoadPath.substring(appDownLoadPath.lastIndexOf("/") + 1));
        updateIntent.setClass(MainActivitysActivity.this, UpVersonService.class);
        startService(updateIntent);
    }

    /**
     * Asks for confirmation before downloading over mobile data; the dialog cannot be canceled, so
     * the user must pick one of its two buttons.
     */
    private void sendEnterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否下载?");
        builder.setCancelable(false);
        builder.setMessage("当前不是WIFI网络，继续后将使用流量哦，建议连接wifi后继续下载！");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startSendService();
            }
        });
        builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Choosing to update later finishes this activity, not just the dialog.
                finish();
            }
        });
        AlertDialog alertDailog = builder.create();
        alertDailog.show();
    }

    /**
     * Compares two dotted version strings part by part as integers: 1 means the first is lower, 2
     * means it is higher, and 0 means equal.
     */
    private int checkVerState(String verBen, String verSer) {
        String[] bens = verBen.split("\\.");
        String[] sers = verSer.split("\\.");
        int k = 0;
        // Only a server string with exactly four parts is compared; any other part count returns
        // 0, the same as equal.
        if (sers.length == 4) {
            if (Integer.valueOf(bens[0]) < Integer.valueOf(sers[0])) {
                k = 1;
            } else {
                if (Integer.valueOf(bens[0]) > Integer.valueOf(sers[0])) {
                    k = 2;
                } else {
                    if (Integer.valueOf(bens[1]) < Integer.valueOf(sers[1])) {
                        k = 1;
                    } else {
                        if (Integer.valueOf(bens[1]) > Integer.valueOf(sers[1])) {
                            k = 2;
                        } else {
                            if (Integer.valueOf(bens[2]) < Integer.valueOf(sers[2])) {
                                k = 1;
                            } else {
                                if (Integer.valueOf(bens[2]) > Integer.valueOf(sers[2])) {
                                    k = 2;
                                } else {
                                    if (Integer.valueOf(bens[3]) < Integer.valueOf(sers[3])) {
                                        k = 1;
                                    } else {
                                        if (Integer.valueOf(bens[3]) > Integer.valueOf(sers[3])) {
                                            k = 2;
                                        } else {
                                            k = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return k;
    }

    /**
     * Activation-code dialog, created by showInputDialog(listener) and dismissed by cancel, the
     * phone link or a successful activation.
     */
    private Dialog mInputDialog;

    /**
     * Wires the code entry dialog: an empty code shows a prompt in ts, and any other input is sent
     * to getCheckCode.
     */
    private void showInputDialog() {
        CustomInputDialogInterface customInputDialogInterface = new CustomInputDialogInterface() {
            @Override
            public void onPositiveClick(View confirmView, Editable editable) {
                // TextUtils.isEmpty covers both null and zero-length input, so neither reaches the
                // server.
                if (TextUtils.isEmpty(editable)) {
                    if (ts != null) {
                        ts.setText("请输入激活码");
                    }
                } else {
                    getCheckCode(editable.toString());
                }
            }

            @Override
            public void onNegativeClick(View canelView) {
                mInputDialog.dismiss();
            }
        };
        showInputDialog(customInputDialogInterface);
    }

    /**
     * Message line inside the activation dialog, rebound on each showInputDialog call and used for
     * prompts and server errors.
     */
    private TextView ts;

    /**
     * Inflates the bottom-styled, non-cancelable activation dialog, opens the soft keyboard and
     * routes confirm and cancel through the listener.
     */
    public void showInputDialog(final CustomInputDialogInterface listener) {
        mInputDialog = new Dialog(this, R.style.custom_bottom_dialog);
        mInputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_chuangjianhuodong_jihuoma, null);

        mInputDialog.setContentView(inflate);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to be shown when the dialog window gains
        // focus.
        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputDialog.show();
        // The dialog is made non-cancelable only after show, but no input can arrive before this
        // line runs on the main thread.
        mInputDialog.setCancelable(false);
        final EditText et = inflate.findViewById(R.id.et);//编辑框
        TextView title_tv = inflate.findViewById(R.id.title_tv);//标题
        final TextView cancel_tv = inflate.findViewById(R.id.cancel_tv);//取消
        final TextView confirm_tv = inflate.findViewById(R.id.confirm_tv);//确定
        TextView phone_tv = inflate.findViewById(R.id.phone_tv);//电话
        ts = inflate.findViewById(R.id.ts);

        // Clearing ts before each edit removes the last error as soon as the user changes the
        // code.
        et.addTextChangedListener(new TextWatcher() {//输入时清空提示信息
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ts.setText("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {//确定按钮
            @Override
            public void onClick(View view) {
                // The live Editable from the field is passed, so the listener sees exactly what is
                // typed at the moment of the tap.
                listener.onPositiveClick(confirm_tv, et.getText());
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View view) {
                // Cancel clears the field before delegating, although the dialog itself is then
                // dismissed by the listener.
                et.setText("");
                listener.onNegativeClick(cancel_tv);
            }
        });
        phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("tel:13000000000");
                // ACTION_CALL dials directly rather than opening the dialer, which depends on the
                // CALL_PHONE permission asked for in initCheckPermission.
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                context.startActivity(intent);
                mInputDialog.dismiss();
            }
        });
    }

    /**
     * Callback pair for the activation dialog, letting showInputDialog(listener) leave what
     * confirm and cancel do to the caller.
     */
    public interface CustomInputDialogInterface {
        void onPositiveClick(View confirmView, Editable editable);

        void onNegativeClick(View canelView);
    }
}
